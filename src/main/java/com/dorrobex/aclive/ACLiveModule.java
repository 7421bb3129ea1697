/*
 * Exposes live camera streaming to page scripts. open builds a camera view at the stored or given
 * rect, inserts it into the window and sets a plain filter. start pushes to a URL and reports
 * status codes through the caller's callback. end, close, switchCamera and beautyFace all act on
 * the single view kept in the base class. They report "no open" (or "no stream") when open has not
 * run. Reopening destroys and removes the previous view first.
 */
package com.dorrobex.aclive;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.dorrobex.aclive.Utils.MouleUtil;
import com.pelbeza.livepush.core.listener.RESConnectionListener;
import com.pelbeza.livepush.filter.hardvideofilter.BaseHardVideoFilter;
import com.pelbeza.livepush.filter.hardvideofilter.HardVideoGroupFilter;
import com.pelbeza.livepush.ws.StreamAVOption;
import com.pelbeza.livepush.ws.StreamLiveCameraView;
import com.pelbeza.livepush.ws.filter.hardfilter.GPUImageBeautyFilter;
import com.pelbeza.livepush.ws.filter.hardfilter.extra.GPUImageCompatibleFilter;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;

import org.json.JSONObject;

public class ACLiveModule extends BaseModule {


    public ACLiveModule(UZWebView webView) {
        super(webView);
    }

    /**
     * Builds a fixed 200x200 view at the top-left corner with an empty filter group. It is held
     * only in a local, so the other methods never reach it.
     */
    public void jsmethod_test(final UZModuleContext uzModuleContext) {
        StreamLiveCameraView testView = new StreamLiveCameraView(context());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200, 200);
        params.leftMargin = 0;
        params.topMargin = 0;

        String fixedOn = uzModuleContext.optString("fixedOn");
        boolean fixed = uzModuleContext.optBoolean("fixed");
        // A non-empty fixedOn selects the insert overload that also takes it and the fixed flag;
        // otherwise the plain overload is used.
        if (!TextUtils.isEmpty(fixedOn)) {
            insertViewToCurWindow(testView, params, fixedOn, fixed);
        } else {
            insertViewToCurWindow(testView, params);
        }
        StreamAVOption streamAVOption = new StreamAVOption();
        testView.init(context(), streamAVOption);

        LinkedList<BaseHardVideoFilter> baseHardVideoFilters = new LinkedList<>();
        testView.setHardVideoFilter(new HardVideoGroupFilter(baseHardVideoFilters));
        MouleUtil.succes(uzModuleContext);
    }

    public void jsmethod_open(final UZModuleContext uzModuleContext) {

        // The camera defaults to 1, and any value other than 0 is mapped to 1 below.
        int cameraIndex = uzModuleContext.optInt("camera", 1);
        JSONObject rectObj = uzModuleContext.optJSONObject("rect");
        // Keys missing from rect keep the previous values, so geometry persists across opens. For
        // example, opening with {x:10,y:20} gives 10,20,320,250, and a later open without a rect
        // reuses those same values.
        if (rectObj != null) {
            x = rectObj.optInt("x", x);
            y = rectObj.optInt("y", y);
            w = rectObj.optInt("w", w);
            h = rectObj.optInt("h", h);
        }

        // Tearing down the old view first keeps at most one view in the window.
        if (cameraView != null) {
            cameraView.destroy();
            removeViewFromCurWindow(cameraView);
            cameraView = null;
        }

        cameraView = new StreamLiveCameraView(context());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;

        String fixedOn = uzModuleContext.optString("fixedOn");
        boolean fixed = uzModuleContext.optBoolean("fixed");
        if (!TextUtils.isEmpty(fixedOn)) {
            insertViewToCurWindow(cameraView, params, fixedOn, fixed);
        } else {
            insertViewToCurWindow(cameraView, params);
        }
        StreamAVOption streamAVOption = new StreamAVOption();
        // For example, camera 5 falls into the else branch and becomes index 1.
        if (cameraIndex == 0) {
            streamAVOption.cameraIndex = 0;
        } else {
            streamAVOption.cameraIndex = 1;
        }
        cameraView.init(context(), streamAVOption);

        LinkedList<BaseHardVideoFilter> baseHardVideoFilters = new LinkedList<>();
        // The add-blend filter is the non-beauty state, and isBeautiful is reset so the next
        // beautyFace call switches to the beauty filter.
        baseHardVideoFilters.add(new GPUImageCompatibleFilter(new GPUImageAddBlendFilter()));
        cameraView.setHardVideoFilter(new HardVideoGroupFilter(baseHardVideoFilters));
        isBeautiful = false;
        MouleUtil.succes(uzModuleContext);
    }

    /**
     * close sends no result to the callback, whether or not a view existed.
     */
    public void jsmethod_close(final UZModuleContext uzModuleContext) {
        if (cameraView != null) {
            cameraView.destroy();
            removeViewFromCurWindow(cameraView);
            cameraView = null;
        }
    }

    public void jsmethod_start(final UZModuleContext uzModuleContext) {
        // An empty or absent url is rejected before checking for a view.
        String url = uzModuleContext.optString("url");
        if (TextUtils.isEmpty(url)) {
            MouleUtil.error(uzModuleContext, "url is empty");
            return;
        }
        if (cameraView != null) {
            // The listener keeps this call's context, so connection results and the later close
            // result from end all arrive through the start callback.
            cameraView.addStreamStateListener(new RESConnectionListener() {
                @Override
                public void onOpenConnectionResult(int result) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Status codes sent back are 2 for an opened connection, 4 for a failed open
                    // and 3 for a closed one.
                    if (result == 0) {//success
                        map.put("status", 2);
                    } else {//error
                        map.put("status", 4);
                    }
                    MouleUtil.succes(uzModuleContext, map, false);

                }

                @Override
                public void onWriteError(int error) {
                    MouleUtil.error(uzModuleContext, "push error");
                }

                @Override
                public void onCloseConnectionResult(int result) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    if (result == 0) {//success
                        map.put("status", 3);
                        MouleUtil.succes(uzModuleContext, map, false);
                    } else {//error
                        MouleUtil.error(uzModuleContext, "close error");
                    }
                }
            });
            // Streaming starts only after the listener is registered, so the open result is not
            // missed.
            cameraView.startStreaming(url);
        } else {
            MouleUtil.error(uzModuleContext, "no stream");
        }
    }


    public void jsmethod_end(final UZModuleContext uzModuleContext) {
        if (cameraView != null) {
            // isRecord false means streaming never started or already stopped, reported as "no
            // start".
            if (!cameraView.isRecord()) {
                MouleUtil.error(uzModuleContext, "no start");
                return;
            }
            // No result is sent here; success is reported as status 3 through
            // onCloseConnectionResult from start.
            cameraView.stopStreaming();
        } else {
            MouleUtil.error(uzModuleContext, "no open");
        }

    }

    public void jsmethod_switchCamera(final UZModuleContext uzModuleContext) {
        if (cameraView != null) {
            // Only a missing view is reported; a successful swap sends no result.
            cameraView.swapCamera();
        } else {
            MouleUtil.error(uzModuleContext,"no open");
        }
    }


    public void jsmethod_beautyFace(final UZModuleContext uzModuleContext) {
        if (cameraView != null) {
            // Each call replaces the whole filter group and flips isBeautiful, alternating between
            // the add-blend and beauty filters.
            if (isBeautiful) {
                LinkedList<BaseHardVideoFilter> baseHardVideoFilters = new LinkedList<>();
                baseHardVideoFilters.add(new GPUImageCompatibleFilter(new GPUImageAddBlendFilter()));
                cameraView.setHardVideoFilter(new HardVideoGroupFilter(baseHardVideoFilters));
                isBeautiful = false;
            } else {
                LinkedList<BaseHardVideoFilter> baseHardVideoFilters = new LinkedList<>();
                baseHardVideoFilters.add(new GPUImageCompatibleFilter(new GPUImageBeautyFilter()));
                cameraView.setHardVideoFilter(new HardVideoGroupFilter(baseHardVideoFilters));
                isBeautiful = true;
            }
        } else {
            MouleUtil.error(uzModuleContext,"no open");
        }

    }

}
