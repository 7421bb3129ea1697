// Stand-in for the hybrid web engine's call context (the host program, which no registry serves):
// one JS call, its JSON arguments, and the results that go back to whoever made it.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

public class UZModuleContext {
    private static final String WIDGET = "widget://";

    /** Receives each result of the call; err is null for a success. */
    public interface Callback {
        void onResult(JSONObject ret, JSONObject err, boolean delete);
    }

    private final Context context;
    private final JSONObject args;
    private final Callback callback;

    public UZModuleContext(Context context, JSONObject args, Callback callback) {
        this.context = context;
        this.args = args;
        this.callback = callback;
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public String optString(String name, String fallback) {
        return args.optString(name, fallback);
    }

    public boolean optBoolean(String name) {
        return args.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return args.optBoolean(name, fallback);
    }

    public int optInt(String name, int fallback) {
        return args.optInt(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return args.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return args.optJSONArray(name);
    }

    public JSONObject asJSONObject() {
        return args;
    }

    /** widget://x is the file x of the app's widget folder on storage; other paths stay as they are. */
    public String makeRealPath(String path) {
        if (path == null || !path.startsWith(WIDGET)) {
            return path;
        }
        return new File(context.getFilesDir(), "widget/" + path.substring(WIDGET.length())).getAbsolutePath();
    }

    public void success(JSONObject ret, boolean delete) {
        callback.onResult(ret, null, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        callback.onResult(ret, err, delete);
    }
}
