package com.pelbeza.livepush.filter.hardvideofilter;

/**
 * A filter that the video renderer draws the camera frames through.
 */
public abstract class BaseHardVideoFilter {
}
