/*
 * Runs the recording screen: the TextureView shows the camera preview, and the overlay's callbacks
 * start and stop MediaRecorder segments, delete the last one or join all of them with
 * CommandEditor. The camera is opened by initPreview or onResume and released by onPause, onStop
 * and onDestroy, and each release ends any recording first. segments and recorded track what is
 * kept, and progressTick, posted on the main handler, advances the overlay and ends a segment when
 * maxTime is full. Other overlay taps and the join's result reach JS as JSON through
 * OnActionListener.
 */
package com.ox.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ox.media.CommandEditor;
import com.ox.oxcamerarecord.R;
import com.ox.widget.utils.PathConstraints;
import com.ox.widget.utils.PermissionUtils;
import com.ox.widget.widget.CameraPreviewTopbar;
import com.ox.widget.widget.RecordButton;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recording screen: the camera's preview with CameraPreviewTopbar over it. It records
 * segments with MediaRecorder, joins them on Next and passes the overlay's other taps on to JS.
 */
public class CameraPreview extends FrameLayout implements TextureView.SurfaceTextureListener,
        CameraPreviewTopbar.OnCameraRecordListener, CameraPreviewTopbar.OnShowPanelListener {
    private static final String TAG = "CameraPreview";
    private static final int DEFAULT_MAX_TIME = 15;
    /**
     * How often progressTick redraws the segment bar and checks whether maxTime is full.
     */
    private static final long PROGRESS_INTERVAL_MS = 50;
    private static final int VIDEO_BIT_RATE = 4_000_000;
    private static final int VIDEO_FRAME_RATE = 30;

    public interface OnActionListener {
        void onClick(JSONObject callbackObj);
    }

    /**
     * One kept recording: its file, the speed it was taken at, which Next passes to the join, and
     * the part of maxTime it took.
     */
    private static class Segment {
        final String path;
        final float speed;
        final float progress;

        Segment(String path, float speed, float progress) {
            this.path = path;
            this.speed = speed;
            this.progress = progress;
        }
    }

    private final TextureView textureView;
    private final CameraPreviewTopbar topbar;
    private final RecordButton recordButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept segments in recording order; deleteSegment removes only from the end.
     */
    private final List<Segment> segments = new ArrayList<>();
    private final CommandEditor commandEditor = new CommandEditor();
    private Activity activity;
    private OnActionListener actionListener;
    /**
     * Which camera openCamera looks for; the switch flips it and reopens.
     */
    private boolean backCamera = true;
    private Camera camera;
    /**
     * Recording uses the same size, so it is set whenever a camera is open.
     */
    private Camera.Size previewSize;
    /**
     * Non-null exactly while a segment is being recorded; startRecord, stopRecord, deleteSegment
     * and next all test it.
     */
    private MediaRecorder recorder;
    private String recordingPath;
    private long recordStart;
    /**
     * The speed chosen on the overlay, used by segmentProgress and stored with each kept segment.
     */
    private float speed = 1f;
    /**
     * The part of maxTime that the kept segments fill, from 0 to 1.
     */
    private float recorded;
    /**
     * Seconds of finished video that the kept segments may fill.
     */
    private int maxTime = DEFAULT_MAX_TIME;
    private String musicPath;
    private TextView fpsView;
    /**
     * Set by initPreviewOnGrant and cleared when initPreview finally runs.
     */
    private JSONObject pendingParam;
    private UZModuleContext pendingContext;
    /**
     * Preview frames counted since fpsTick last showed them.
     */
    private int frames;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after recording ended finds no recorder and stops posting itself.
            if (recorder == null) {
                return;
            }
            topbar.updateRecordProgress(segmentProgress());
            // With recorded at 0.9, a tick that sees 0.1 or more ends the segment, so the kept
            // parts never pass maxTime.
            if (recorded + segmentProgress() >= 1f) {
                stopRecord();
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final Runnable fpsTick = new Runnable() {
        @Override
        public void run() {
            // Shows the frames of the last second, then starts the count again.
            fpsView.setText(frames + " fps");
            frames = 0;
            handler.postDelayed(this, 1000);
        }
    };

    public CameraPreview(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ox_camera_preview, this);
        textureView = findViewById(R.id.layout_camera_preview);
        textureView.setSurfaceTextureListener(this);
        topbar = findViewById(R.id.camera_preview_topbar);
        recordButton = findViewById(R.id.btn_record);
        topbar.addOnCameraRecordListener(this).addOnShowPanelListener(this)
                .addOnCameraSwitchListener(new CameraPreviewTopbar.OnCameraSwitchListener() {
                    @Override
                    public void onCameraSwitch() {
                        // Releasing ends any recording before the other camera opens.
                        backCamera = !backCamera;
                        releaseCamera();
                        openCamera();
                    }
                })
                .addOnCameraSpeedListener(new CameraPreviewTopbar.OnCameraSpeedListener() {
                    @Override
                    public void setSpeedMode(float mode) {
                        speed = mode;
                    }
                })
                .addOnCameraCloseListener(new CameraPreviewTopbar.OnCameraCloseListener() {
                    @Override
                    public void onCameraClose() {
                        sendEvent("close", null);
                    }
                });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Applies the style and maxTime (seconds) of the open call, and opens the camera that
     * PreviewEngine names.
     */
    public void initPreview(JSONObject param, UZModuleContext moduleContext) {
        topbar.setTopStyle(param, moduleContext);
        if (param.has("maxTime")) {
            // maxTime changes only when the call gives it; otherwise the last value stays, 15 at
            // first.
            maxTime = param.optInt("maxTime", DEFAULT_MAX_TIME);
            topbar.setMaxTime(maxTime);
        }
        if (param.optBoolean("holdToRecord", false)) {
            topbar.setOnTouch();
        }
        topbar.setShowingMusicBar(PreviewEngine.showMusic);
        // The fps label is added once, even if initPreview runs again.
        if (PreviewEngine.showFps && fpsView == null) {
            fpsView = new TextView(getContext());
            fpsView.setTextColor(Color.WHITE);
            addView(fpsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            handler.post(fpsTick);
        }
        backCamera = PreviewEngine.backCamera;
        openCamera();
        if (PreviewEngine.showUpload) {
            topbar.startLoadImage(activity);
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        // If no camera faces the wanted way, camera 0 is used.
        int wanted = backCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int k = 0; k < Camera.getNumberOfCameras(); k++) {
            Camera.getCameraInfo(k, info);
            if (info.facing == wanted) {
                id = k;
                break;
            }
        }
        try {
            // A camera that will not open leaves camera null, and startRecord then refuses.
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera " + id + " did not open", e);
            return;
        }
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        previewSize = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // A size matches when width to height equals cameraRatio's long to short side; with 16
            // and 9, 1920x1080 matches since 1920*9 equals 1080*16, and the widest match wins.
            boolean ratio = size.width * PreviewEngine.cameraRatio.shortSide == size.height * PreviewEngine.cameraRatio.longSide;
            if (ratio && (previewSize == null || size.width > previewSize.width)) {
                previewSize = size;
            }
        }
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        } else {
            // With no size of that ratio, the camera's current preview size is kept, so recording
            // still has one.
            previewSize = parameters.getPreviewSize();
        }
        // Torch stays on after a reopen when the overlay has flash on, but only for the back
        // camera.
        if (backCamera && topbar.getFlashEnable()) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        camera.setParameters(parameters);
        topbar.setFlashEnable(backCamera);
        // If the surface is not ready yet, onSurfaceTextureAvailable starts the preview later.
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
        // Recording must stop first: stopRecord locks the camera back from MediaRecorder, which
        // has to happen before release.
        stopRecord();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private float segmentProgress() {
        // The part of maxTime this segment fills, scaled by speed: at speed 2 with maxTime 15,
        // 3000 ms gives 3000 / 30000 = 0.1, so a faster speed allows a longer take that the join
        // then speeds up.
        return (SystemClock.elapsedRealtime() - recordStart) / (speed * maxTime * 1000f);
    }

    private void startRecord() {
        if (recorder != null) {
            return;
        }
        // With no camera or maxTime already full, nothing is recorded and the button is put back.
        if (camera == null || recorded >= 1f) {
            recordButton.reset();
            return;
        }
        recordingPath = PathConstraints.getVideoCachePath(getContext());
        // MediaRecorder can take the camera only after it is unlocked.
        camera.unlock();
        recorder = new MediaRecorder();
        try {
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
            recorder.setVideoFrameRate(VIDEO_FRAME_RATE);
            recorder.setVideoSize(previewSize.width, previewSize.height);
            recorder.setOrientationHint(backCamera ? 90 : 270);
            recorder.setOutputFile(recordingPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording did not start", e);
            recorder.release();
            recorder = null;
            camera.lock();
            recordButton.reset();
            return;
        }
        // Timing starts only once the recorder runs, so segmentProgress measures what was
        // recorded.
        recordStart = SystemClock.elapsedRealtime();
        topbar.hideAllView();
        handler.post(progressTick);
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(progressTick);
        // Clamped so recorded never passes 1: with 0.95 kept and 0.1 measured, 0.05 is kept.
        float progress = Math.min(segmentProgress(), 1f - recorded);
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // A segment too short to hold a frame is not kept.
            saved = false;
            new File(recordingPath).delete();
        }
        recorder.release();
        recorder = null;
        // Gives the camera back to the app, which a later startRecord or releaseCamera needs.
        camera.lock();
        if (saved) {
            segments.add(new Segment(recordingPath, speed, progress));
            // recorded, segments and the overlay's bar change together, so deleteSegment can undo
            // each step.
            recorded += progress;
            topbar.addProgressSegment(progress);
        } else {
            topbar.updateRecordProgress(0);
        }
        topbar.resetAllView();
    }

    private void deleteSegment() {
        // Nothing is deleted while recording or when nothing is kept.
        if (recorder != null || segments.isEmpty()) {
            return;
        }
        Segment last = segments.remove(segments.size() - 1);
        recorded -= last.progress;
        new File(last.path).delete();
        topbar.deleteProgressSegment();
    }

    private void next() {
        if (recorder != null || segments.isEmpty()) {
            return;
        }
        List<String> paths = new ArrayList<>();
        List<Float> speeds = new ArrayList<>();
        for (Segment segment : segments) {
            paths.add(segment.path);
            speeds.add(segment.speed);
        }
        // Each join writes a new cache file; the segment files stay where they are.
        final String out = PathConstraints.getVideoCachePath(getContext());
        // Music from setMusicPath replaces the segments' own sound in the join.
        commandEditor.execCommand(CommandEditor.mergeVideos(paths, speeds, musicPath, out),
                new CommandEditor.CommandProcessCallback() {
                    @Override
                    public void onProcessResult(int status) {
                        // Status 0 from FFmpeg sends the joined file; any other status sends a
                        // null path.
                        sendEvent("next", status == 0 ? out : null);
                    }
                });
    }

    private void sendEvent(String eventType, String path) {
        if (actionListener == null) {
            return;
        }
        try {
            JSONObject ret = new JSONObject();
            ret.put("eventType", eventType);
            // Only next gets code and path, code 0 with the file or -1 with a null path; other
            // events carry just eventType.
            if ("next".equals(eventType)) {
                ret.put("code", path != null ? 0 : -1);
                ret.put("path", path);
            }
            actionListener.onClick(ret);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onRecordClick() {
        // A single tap starts a segment when none runs and ends it otherwise.
        if (recorder == null) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    @Override
    public void onRecordStart() {
        startRecord();
    }

    @Override
    public void onRecordStop() {
        stopRecord();
    }

    @Override
    public void onZoom(float ratio) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // The ratio is taken over the camera's zoom steps: 0.5 with a max of 60 gives step 30.
            parameters.setZoom((int) (ratio * parameters.getMaxZoom()));
            camera.setParameters(parameters);
        }
    }

    @Override
    public void onShowPanel(int panel) {
        switch (panel) {
            case CameraPreviewTopbar.PanelMusic:
                sendEvent("music", null);
                break;
            case CameraPreviewTopbar.PanelFilter:
                sendEvent("filter", null);
                break;
            case CameraPreviewTopbar.PanelSticker:
                sendEvent("sticker", null);
                break;
            case CameraPreviewTopbar.PanelCountDown:
                sendEvent("countDown", null);
                break;
            case CameraPreviewTopbar.PanelUpload:
                sendEvent("upload", null);
                break;
            case CameraPreviewTopbar.PanelFlash:
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    // Applies the overlay's flash state at once; openCamera sets the torch again
                    // on a reopen.
                    parameters.setFlashMode(topbar.getFlashEnable() ? Camera.Parameters.FLASH_MODE_TORCH
                            : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                }
                break;
            case CameraPreviewTopbar.PanelDelete:
                deleteSegment();
                break;
            case CameraPreviewTopbar.PanelNext:
                next();
                break;
            case CameraPreviewTopbar.PanelMusicDel:
                // Removing the music clears both the path and the shown name.
                setMusicPath(null, null);
                break;
        }
    }

    /**
     * The music that Next lays under the video, its name shown on the overlay; null clears it.
     */
    public void setMusicPath(String path, String name) {
        musicPath = path;
        topbar.setSelectedMusic(name);
    }

    /**
     * For an open before the camera permission is granted: initPreview runs when the window gets
     * its focus back with the permission granted, as it does when the permission dialog closes.
     */
    public void initPreviewOnGrant(JSONObject param, UZModuleContext moduleContext) {
        // The open waits here until the window regains focus with the camera permission.
        pendingParam = param;
        pendingContext = moduleContext;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && pendingParam != null
                && PermissionUtils.permissionChecking(getContext(), Manifest.permission.CAMERA)) {
            JSONObject param = pendingParam;
            // Cleared before initPreview, so a later focus gain does not open again.
            pendingParam = null;
            initPreview(param, pendingContext);
        }
    }

    public void onResume() {
        openCamera();
    }

    public void onPause() {
        releaseCamera();
    }

    public void onStop() {
        // Stopping does what pausing does: any recording ends and the camera is released.
        onPause();
    }

    public void onDestroy() {
        releaseCamera();
        // Stops progressTick and fpsTick, which would otherwise keep posting themselves.
        handler.removeCallbacksAndMessages(null);
        topbar.destroyImageLoader();
        // The join thread ends after any join already queued.
        commandEditor.release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The preview starts here only when openCamera ran before the surface was ready.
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
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Each new preview frame counts toward the fps label.
        frames++;
    }
}
