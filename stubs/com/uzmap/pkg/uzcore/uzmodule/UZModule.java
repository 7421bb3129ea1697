// Stand-in for the hybrid web engine's native module base class (the host program, which no
// registry serves). The stand-in has the one window: every fixedOn frame is the Activity's content.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Activity activity() {
        return webView.getActivity();
    }

    public Context context() {
        return activity();
    }

    public Context getContext() {
        return activity();
    }

    public void runOnUiThread(Runnable action) {
        activity().runOnUiThread(action);
    }

    public void startActivity(Intent intent) {
        activity().startActivity(intent);
    }

    /** The engine calls it when the page closes. */
    public void onClean() {
    }

    public void insertViewToCurWindow(View view, ViewGroup.MarginLayoutParams params) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params.width, params.height);
        lp.leftMargin = params.leftMargin;
        lp.topMargin = params.topMargin;
        ((ViewGroup) activity().findViewById(android.R.id.content)).addView(view, lp);
    }

    public void insertViewToCurWindow(View view, ViewGroup.MarginLayoutParams params, String fixedOn, boolean fixed) {
        insertViewToCurWindow(view, params);
    }

    public void insertViewToCurWindow(View view, ViewGroup.MarginLayoutParams params, String fixedOn, boolean fixed,
                                      boolean scroll) {
        insertViewToCurWindow(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
