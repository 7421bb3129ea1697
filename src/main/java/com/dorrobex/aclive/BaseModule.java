/*
 * Holds the state shared by the live module's methods: one camera view, the beauty toggle, and the
 * view rect, which defaults to 320 by 250 at the origin.
 */
package com.dorrobex.aclive;

import com.pelbeza.livepush.ws.StreamLiveCameraView;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;

public class BaseModule extends UZModule {


    protected StreamLiveCameraView cameraView;

    protected boolean isBeautiful = false;

    protected int x = 0;
    protected int y = 0;
    protected int w = 320;
    protected int h = 250;


    public BaseModule(UZWebView webView) {
        super(webView);
    }

}
