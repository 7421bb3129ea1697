package com.pelbeza.livepush.ws.filter.hardfilter.extra;

import com.pelbeza.livepush.filter.hardvideofilter.BaseHardVideoFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Lets any GPUImage filter stand in the push's filter chain.
 */
public class GPUImageCompatibleFilter extends BaseHardVideoFilter {
    private final GPUImageFilter filter;

    public GPUImageCompatibleFilter(GPUImageFilter filter) {
        this.filter = filter;
    }
}
