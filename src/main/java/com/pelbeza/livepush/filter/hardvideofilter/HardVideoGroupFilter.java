package com.pelbeza.livepush.filter.hardvideofilter;

import java.util.List;

/**
 * A chain of filters, drawn in list order.
 */
public class HardVideoGroupFilter extends BaseHardVideoFilter {
    private final List<BaseHardVideoFilter> filters;

    public HardVideoGroupFilter(List<BaseHardVideoFilter> filters) {
        this.filters = filters;
    }
}
