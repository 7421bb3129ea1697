// Stand-in for the push library's GL renderer, which would draw the camera frames through the
// filter chain into the encoder (a renderer: there is no GL here). It keeps the chain it is given.
package com.pelbeza.livepush.core.video;

import com.pelbeza.livepush.filter.hardvideofilter.BaseHardVideoFilter;

public class HardVideoRenderer {
    private BaseHardVideoFilter filter;

    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        this.filter = filter;
    }
}
