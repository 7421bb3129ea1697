package com.pelbeza.livepush.ws;

/**
 * Settings of a camera view: which camera, and the preview size asked of it.
 */
public class StreamAVOption {
    public int cameraIndex = 0;
    public int previewWidth = 1280;
    public int previewHeight = 720;
}
