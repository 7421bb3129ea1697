/*
 * Drives the Camera API together with an RTMP connection. init stores the option, adds a
 * TextureView and opens the camera, and the preview starts on whichever comes last, the open
 * camera or the available surface. init must run before any other method, because option and
 * textureView are only set there. Connecting and closing run on one worker thread in call order,
 * and each result goes to the current listener, with 0 for success and -1 for failure.
 */
package com.pelbeza.livepush.ws;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.pelbeza.livepush.client.CallbackDelivery;
import com.pelbeza.livepush.core.listener.RESConnectionListener;
import com.pelbeza.livepush.core.rtmp.RtmpConnection;
import com.pelbeza.livepush.core.video.HardVideoRenderer;
import com.pelbeza.livepush.filter.hardvideofilter.BaseHardVideoFilter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a camera's preview and pushes it to an RTMP server. Connection results reach the
 * listener on the main thread.
 */
public class StreamLiveCameraView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "StreamLiveCameraView";

    /**
     * Copy-on-write, so the delivery loop can iterate while another thread replaces the listener,
     * without a ConcurrentModificationException.
     */
    private final List<RESConnectionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A single thread, so a stop queued after a start runs only once that connect has returned.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final HardVideoRenderer renderer = new HardVideoRenderer();
    private final RtmpConnection connection = new RtmpConnection();
    private StreamAVOption option;
    private TextureView textureView;
    private Camera camera;

    public StreamLiveCameraView(Context context) {
        super(context);
    }

    public void init(Context context, StreamAVOption option) {
        this.option = option;
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        openCamera();
    }

    private void openCamera() {
        camera = Camera.open(option.cameraIndex);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        for (int k = 0; sizes != null && k < sizes.size(); k++) {
            Camera.Size size = sizes.get(k);
            // Picks the supported size with the smallest sum of width and height differences,
            // keeping the first one on ties. For 1280x720, 1280x960 (240) beats 1024x768 (304) and
            // 1920x1080 (1000).
            if (best == null || Math.abs(size.width - option.previewWidth) + Math.abs(size.height - option.previewHeight)
                    < Math.abs(best.width - option.previewWidth) + Math.abs(best.height - option.previewHeight)) {
                best = size;
            }
        }
        // With no size list, the camera keeps its own preview size.
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        // If the surface isn't ready yet, onSurfaceTextureAvailable starts the preview later.
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
    }

    private void startPreview(SurfaceTexture surface) {
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field keeps later surface callbacks from using a released camera.
            camera = null;
        }
    }

    public void swapCamera() {
        releaseCamera();
        // Toggles only between indices 0 and 1.
        option.cameraIndex = option.cameraIndex == 0 ? 1 : 0;
        openCamera();
    }

    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        renderer.setHardVideoFilter(filter);
    }

    /**
     * Takes the place of the listener added before, so results reach the latest caller only.
     */
    public void addStreamStateListener(RESConnectionListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void startStreaming(final String url) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                try {
                    connection.open(url);
                } catch (IOException | IllegalArgumentException e) {
                    Log.e(TAG, "connect failed: " + url, e);
                    result = -1;
                }
                deliver(true, result);
            }
        });
    }

    /**
     * Closing a push that is not open reports a failed close.
     */
    public void stopStreaming() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Read before close, so the result tells whether the push was open when stopping
                // began.
                int result = connection.isOpen() ? 0 : -1;
                connection.close();
                deliver(false, result);
            }
        });
    }

    private void deliver(final boolean open, final int result) {
        CallbackDelivery.i().post(new Runnable() {
            @Override
            public void run() {
                for (RESConnectionListener listener : listeners) {
                    if (open) {
                        listener.onOpenConnectionResult(result);
                    } else {
                        listener.onCloseConnectionResult(result);
                    }
                }
            }
        });
    }

    /**
     * Whether the push is connected (or connecting).
     */
    public boolean isRecord() {
        return connection.isOpen();
    }

    public void destroy() {
        if (connection.isOpen()) {
            stopStreaming();
        }
        // shutdown lets the queued stop finish, but rejects any later startStreaming or
        // stopStreaming call.
        worker.shutdown();
        releaseCamera();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (camera != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (camera != null) {
            camera.stopPreview();
        }
        // Returning true lets the TextureView release the surface. The camera stays open, and a
        // new surface restarts its preview.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
