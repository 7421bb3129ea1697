/*
 * Robolectric tests of the camera screen that YJOxVideoRecorder places on the page. A style JSON
 * sets which buttons appear and where. The tests cover reopening and waiting for the camera
 * permission, taps that become script events or act on the camera, tap and hold recording up to a
 * maximum time, and deleting segments. They also check that the recorded segments are joined at
 * their speeds with optional music, and that show, hide, pause, resume and remove follow the
 * camera. Inner state such as the camera, recorder and segment list is read by reflection through
 * the base class. Each reply is a JSON object whose eventType names the event.
 */
package com.ox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ox.oxcamerarecord.R;
import com.ox.widget.CameraPreview;
import com.ox.widget.widget.RecordProgressView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest extends RecorderTestBase {
    /**
     * Gives every button a rect, with sizes in dp. The maxTime of 10 seconds is the limit that the
     * recording test waits past.
     */
    private static final String FULL_STYLE = "{\"maxTime\":10,\"closeBtn\":\"\","
            + "\"progress\":{\"x\":0,\"y\":0,\"w\":300,\"h\":4,\"color\":\"#00ff00\"},"
            + "\"recordTime\":{\"hidden\":false,\"x\":10,\"y\":10,\"w\":60,\"h\":20},"
            + "\"musicBtn\":{\"y\":30,\"h\":30},\"recordBtn\":{\"x\":110,\"y\":500,\"w\":80,\"h\":80,\"color\":\"#0000ff\"},"
            + "\"switchBtn\":{\"x\":250,\"y\":60,\"w\":40,\"h\":50},\"beautyBtn\":{\"x\":250,\"y\":120,\"w\":40,\"h\":50},"
            + "\"effectBtn\":{\"x\":250,\"y\":180,\"w\":40,\"h\":50},\"speedBtn\":{\"x\":250,\"y\":240,\"w\":40,\"h\":50},"
            + "\"flashBtn\":{\"x\":250,\"y\":300,\"w\":40,\"h\":50},\"cutDownBtn\":{\"x\":250,\"y\":360,\"w\":40,\"h\":50},"
            + "\"uploadBtn\":{\"x\":20,\"y\":500,\"w\":50,\"h\":50},\"deleteBtn\":{\"x\":200,\"y\":520,\"w\":40,\"h\":40},"
            + "\"nextBtn\":{\"x\":250,\"y\":520,\"w\":40,\"h\":40}}";

    /**
     * Looks the id up in the whole activity, so this finds the buttons of the preview the module
     * has placed there.
     */
    private View view(int id) {
        return activity.findViewById(id);
    }

    private CameraPreview preview() throws Exception {
        return (CameraPreview) field(module, "preview");
    }

    private Camera camera() throws Exception {
        return (Camera) field(preview(), "camera");
    }

    private MediaRecorder recorder() throws Exception {
        return (MediaRecorder) field(preview(), "recorder");
    }

    /**
     * Collects the eventType of every reply so far, in order of arrival.
     */
    private List<String> events() throws Exception {
        List<String> types = new ArrayList<>();
        for (int k = 0; k < results.size(); k++) {
            types.add(results.get(k).getString("eventType"));
        }
        return types;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void openShowsTheStyledButtonsAtTheirPlaces() throws Exception {
        // Adds a rect in front of maxTime. Under xhdpi one dp is two pixels, so x 10, y 20 and w
        // 300 become margins 20 and 40 and width 600. The missing h gives the full display height.
        module.jsmethod_open(call(FULL_STYLE.replace("{\"maxTime\"", "{\"rect\":{\"x\":10,\"y\":20,\"w\":300},\"maxTime\"")));
        assertNotNull(camera());
        ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams) preview().getLayoutParams();
        assertEquals(20, place.leftMargin);
        assertEquals(40, place.topMargin);
        assertEquals(600, place.width);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, place.height);
        // Every id here must be visible after opening with the full style.
        int[] shown = {R.id.btn_close, R.id.btn_record, R.id.btn_music, R.id.btn_switch, R.id.btn_effect, R.id.btn_sticker,
                R.id.btn_speed, R.id.btn_flash, R.id.btn_count_down, R.id.btn_upload, R.id.record_time, R.id.max_time};
        for (int id : shown) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        // The flash button's rect x 250, y 300, w 40 doubles to margins 500 and 600 and width 80.
        ViewGroup.MarginLayoutParams flash = (ViewGroup.MarginLayoutParams) view(R.id.btn_flash).getLayoutParams();
        assertEquals(500, flash.leftMargin);
        assertEquals(600, flash.topMargin);
        assertEquals(80, flash.width);
    }

    @Test
    public void openWithoutStyleShowsOnlyCloseAndRecord() throws Exception {
        module.jsmethod_open(call("{}"));
        assertNotNull(camera());
        assertEquals(View.VISIBLE, view(R.id.btn_close).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btn_record).getVisibility());
        // Without a style, these optional controls stay GONE, and only close and record are
        // visible.
        for (int id : new int[]{R.id.btn_music, R.id.btn_switch, R.id.btn_effect, R.id.btn_flash, R.id.btn_upload, R.id.btn_goto_edit}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
    }

    @Test
    public void openAgainReplacesTheViewAndOpenBeforeTheGrantWaitsForIt() throws Exception {
        module.jsmethod_open(call("{}"));
        CameraPreview first = preview();
        Camera camera = camera();
        // Denying the permission before the second open checks that the old preview is torn down
        // first: its camera is released and it is detached. The new preview does not open a camera
        // yet.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        module.jsmethod_open(call("{\"maxTime\":10}"));
        assertTrue(shadowOf(camera).isReleased());
        assertNull(first.getParent());
        assertNull(camera());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission dialog closes and the page's window gets its focus back.
        activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        assertNotNull(camera());
        assertEquals(View.VISIBLE, view(R.id.max_time).getVisibility());
    }

    @Test
    public void overlayTapsReachJsOrTheCamera() throws Exception {
        // Registers a front camera as id 0 and a back camera as id 1, and the open that follows
        // uses id 1.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 1 : 0, info);
        }
        module.jsmethod_open(call(FULL_STYLE));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // These taps go to the script, and events() expects them in this order. Music is reported
        // from tv_music, not from btn_music.
        for (int id : new int[]{R.id.btn_close, R.id.tv_music, R.id.btn_effect, R.id.btn_sticker, R.id.btn_count_down, R.id.btn_upload}) {
            view(id).performClick();
        }
        assertEquals("[close, music, filter, sticker, countDown, upload]", events().toString());

        // The flash button turns on the torch of the open camera.
        view(R.id.btn_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        Camera first = camera();
        // Switching releases camera 1 and opens camera 0.
        view(R.id.btn_switch).performClick();
        assertTrue(shadowOf(first).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The shadow keeps a camera's parameters across opens; a device's released camera drops its torch.
        first.getParameters().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        // Switching back reopens id 1 and turns the torch on again, even though the released
        // camera's own setting was cleared.
        view(R.id.btn_switch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        view(R.id.btn_flash).performClick();
        // Six replies means flash and switch taps send no events to the script.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        assertEquals(6, results.size());
    }

    @Test
    public void recordStopsAtMaxTimeAndDeleteRemovesTheSegment() throws Exception {
        module.jsmethod_open(call(FULL_STYLE));
        RecordProgressView progress = (RecordProgressView) view(R.id.record_progress);
        // A tap starts the MediaRecorder and hides the close button while recording.
        view(R.id.btn_record).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder()).getState());
        assertEquals(View.GONE, view(R.id.btn_close).getVisibility());

        // Eleven seconds passes the ten-second maxTime, so recording stops on its own. The
        // recorder is cleared, progress is full, and close shows again.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(recorder());
        assertEquals(1f, progress.getTotalProgress(), 0.01f);
        assertEquals(View.VISIBLE, view(R.id.btn_close).getVisibility());
        // With the time used up, a further tap does not start a new recording.
        view(R.id.btn_record).performClick();
        assertNull(recorder());
        assertFalse((Boolean) field(view(R.id.btn_record), "recording"));

        List<?> segments = (List<?>) field(preview(), "segments");
        File file = new File((String) field(segments.get(0), "path"));
        // The segment's file is created by hand so its deletion can be seen.
        assertTrue(file.createNewFile());
        view(R.id.btn_record_delete).performClick();
        // The 200 ms idle lets the posted delete work run, after which the file, the progress and
        // the segment entry are all gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(file.exists());
        assertEquals(0f, progress.getTotalProgress(), 0.001f);
        assertTrue(segments.isEmpty());
    }

    @Test
    public void holdToRecordRecordsWhileHeldAndZooms() throws Exception {
        // With holdToRecord, recording runs while the button is held.
        module.jsmethod_open(call("{\"holdToRecord\":true}"));
        View button = view(R.id.btn_record);
        // The shadow camera is made zoomable with a maximum zoom of 10 so a drag can change the
        // zoom.
        Camera.Parameters zoomable = camera().getParameters();
        zoomable.set("zoom-supported", "true");
        zoomable.set("max-zoom", 10);
        camera().setParameters(zoomable);
        long now = SystemClock.uptimeMillis();
        // Pressing the button starts the recorder.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 300, 0));
        assertNotNull(recorder());
        // Dragging from y 300 up to y 0 raises the zoom above 0.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 0, 0));
        assertTrue(camera().getParameters().getZoom() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds, releasing the button stops the recorder and keeps one segment.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40, 0, 0));
        assertNull(recorder());
        assertEquals(1, ((List<?>) field(preview(), "segments")).size());
    }

    @Test
    public void nextJoinsTheSegmentsAtTheirSpeedsWithTheMusic() throws Exception {
        module.jsmethod_open(call(FULL_STYLE));
        ViewGroup speeds = (ViewGroup) view(R.id.record_speed_bar);
        // Picks the speed bar's children 2 and 3 in turn, recording one second with each.
        for (int fast : new int[]{2, 3}) {
            speeds.getChildAt(fast).performClick();
            view(R.id.btn_record).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            view(R.id.btn_record).performClick();
        }
        List<?> segments = (List<?>) field(preview(), "segments");
        for (Object segment : segments) {
            // Replaces each recorded file with a real 2-second video with sound, so the join can
            // be measured.
            video(new File((String) field(segment, "path")), 2, true);
        }
        view(R.id.btn_goto_edit).performClick();
        waitForResults(1);
        assertEquals("next", results.get(0).getString("eventType"));
        // The expected 3 seconds is one segment at its full 2 seconds plus one shortened to half,
        // so the two segments are joined at different speeds.
        assertEquals(2 + 2 / 2.0, duration(results.get(0).getString("path")), 0.3);

        // Silent segments: the sound can only come from the music, and without music the join fails.
        for (Object segment : segments) {
            video(new File((String) field(segment, "path")), 2, false);
        }
        // Sets music from a widget path, so the joined silent segments take their sound from the
        // music.
        module.jsmethod_updateMusic(call("{\"path\":\"widget://res/music.mp3\",\"name\":\"Song\"}"));
        view(R.id.btn_goto_edit).performClick();
        waitForResults(2);
        String out = results.get(1).getString("path");
        assertEquals(3.0, duration(out), 0.3);
        // ffprobe lists only the audio streams, and exactly one must be present.
        assertEquals("audio", run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
                "stream=codec_type", "-of", "csv=p=0", out).trim());
        // With the music removed and the segments silent, the join replies with code -1.
        view(R.id.iv_music_delete).performClick();
        view(R.id.btn_goto_edit).performClick();
        waitForResults(3);
        assertEquals(-1, results.get(2).getInt("code"));
    }

    @Test
    public void showHideRemoveResumeAndPauseFollowTheCamera() throws Exception {
        module.jsmethod_open(call("{}"));
        CameraPreview preview = preview();
        // Hiding the preview releases the camera, and showing it opens the camera again.
        module.jsmethod_hide(call("{}"));
        assertEquals(View.GONE, preview.getVisibility());
        assertNull(camera());
        module.jsmethod_show(call("{}"));
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(camera());
        // Pause and resume release the camera and open it again.
        module.jsmethod_pause(call("{}"));
        assertNull(camera());
        module.jsmethod_resume(call("{}"));
        assertNotNull(camera());
        // Remove releases the camera and detaches the preview from the page.
        module.jsmethod_remove(call("{}"));
        assertNull(camera());
        assertNull(preview.getParent());
    }
}
