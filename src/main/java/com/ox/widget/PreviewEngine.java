/*
 * Setters in builder style that write to static fields, so a value lasts for the whole process and
 * every object made by from() shares it. Each setter returns the same object, so calls can be
 * chained.
 */
package com.ox.widget;

import android.app.Activity;

import com.ox.widget.model.AspectRatio;

/**
 * The settings that the next CameraPreview opens with.
 */
public class PreviewEngine {
    /**
     * These defaults hold until a setter runs: 16:9, the back camera, and FPS, upload and music
     * all off.
     */
    static AspectRatio cameraRatio = AspectRatio.Ratio_16_9;
    static boolean showFps = false;
    static boolean backCamera = true;
    static boolean showUpload = false;
    static boolean showMusic = false;

    private PreviewEngine() {
    }

    public static PreviewEngine from(Activity activity) {
        return new PreviewEngine();
    }

    public PreviewEngine setCameraRatio(AspectRatio ratio) {
        cameraRatio = ratio;
        return this;
    }

    public PreviewEngine showFps(boolean show) {
        showFps = show;
        return this;
    }

    public PreviewEngine backCamera(boolean back) {
        backCamera = back;
        return this;
    }

    public PreviewEngine showUpload(boolean show) {
        showUpload = show;
        return this;
    }

    public PreviewEngine showMusic(boolean show) {
        showMusic = show;
        return this;
    }
}
