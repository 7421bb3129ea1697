// Stand-in for the hybrid web engine's web view (the host program, which no registry serves):
// it only carries the Activity that the page, and so each module, lives in.
package com.uzmap.pkg.uzcore;

import android.app.Activity;

public class UZWebView {
    private final Activity activity;

    public UZWebView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
