package com.ox;

import android.content.Context;
import android.content.res.Resources;

import com.ox.widget.utils.RUZUtility;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * Reads the "rect" argument {x, y, w, h}, given in dp, as pixels. x and y default to 0, w and h to
 * the screen's width and height.
 */
public class JsParamsUtil {
    private static JsParamsUtil instance;

    public static JsParamsUtil getInstance() {
        if (instance == null) {
            instance = new JsParamsUtil();
        }
        return instance;
    }

    private int rect(UZModuleContext moduleContext, Context context, String key, int fallback) {
        JSONObject rect = moduleContext.optJSONObject("rect");
        if (rect == null || !rect.has(key)) {
            return fallback;
        }
        // x and y are asked without a Context: the system's density is the screen's.
        return context == null ? (int) (rect.optInt(key) * Resources.getSystem().getDisplayMetrics().density + 0.5f)
                : RUZUtility.dipToPix(context, rect.optInt(key));
    }

    public int x(UZModuleContext moduleContext) {
        return rect(moduleContext, null, "x", 0);
    }

    public int y(UZModuleContext moduleContext) {
        return rect(moduleContext, null, "y", 0);
    }

    public int w(UZModuleContext moduleContext, Context context) {
        return rect(moduleContext, context, "w", context.getResources().getDisplayMetrics().widthPixels);
    }

    public int h(UZModuleContext moduleContext, Context context) {
        return rect(moduleContext, context, "h", context.getResources().getDisplayMetrics().heightPixels);
    }
}
