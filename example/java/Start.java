/*
 * Drives the app's modules in a Robolectric test the way the engine would. It builds
 * EntranceActivity and copies its widget assets to storage. It then reads the calls file line by
 * line and either taps a view, waits, or calls a module's jsmethod_ method with a UZModuleContext
 * whose callback prints and counts each result. run and pass share the callback count: after each
 * call, pass runs the main looper until the count rises or the wait ends. Modules are made on
 * first use and cleaned at the end, and DeviceRecorder and DeviceRetriever stand in for
 * MediaRecorder and MediaMetadataRetriever for the whole run.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The start: does the engine's part for the calls in the file -Dcalls names, one a line:
 * "module-class method {json}", or "tap view-id" (a person's tap on the page) or "wait ms".
 * $WIDGET in a line is the app's widget folder on storage. Each callback is printed as one line.
 * The device's camera recorder and frame decoder are played by Debian's ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.DeviceRecorder.class, Start.DeviceRetriever.class})
public class Start {
    // How long a module call may take before its line is reported with no callback; pass counts it
    // in 10 ms steps, so 2000 ms is at most 200 steps.
    private static final long CALL_WAIT_MS = 2000;
    // Counts every callback of every call so far; run compares it with the count taken just before
    // each call.
    private int callbacks;

    @Test
    public void run() throws Exception {
        // setup takes the activity through create, start and resume, so its views exist before any
        // tap line looks them up.
        EntranceActivity activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // The person grants what the app asks for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File widget = new File(activity.getFilesDir(), "widget");
        // The widget assets become real files, so paths built from $WIDGET point at them.
        copyAssets(activity, "widget", widget);
        UZWebView webView = new UZWebView(activity);
        Map<String, UZModule> modules = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splitting into at most three parts keeps spaces inside the JSON: a line "com.x.M
            // open {"a": 1}" gives the class, "open" and the whole JSON text.
            String[] parts = line.trim().replace("$WIDGET", widget.getPath()).split("\\s+", 3);
            // Blank lines and lines that start with # are skipped.
            if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                continue;
            }
            if (parts[0].equals("tap")) {
                // The id is found by its resource name in the app's package.
                View view = activity.findViewById(activity.getResources().getIdentifier(parts[1], "id", activity.getPackageName()));
                System.out.println("tap " + parts[1]);
                view.performClick();
                // No callback count can pass Long.MAX_VALUE, so this always runs the looper the
                // full 100 ms, letting work posted by the click happen.
                pass(Long.MAX_VALUE, 100);
                continue;
            }
            if (parts[0].equals("wait")) {
                // Like a tap's wait, the full time passes: "wait 500" runs 50 steps of 10 ms.
                pass(Long.MAX_VALUE, Long.parseLong(parts[1]));
                continue;
            }
            UZModule module = modules.get(parts[0]);
            if (module == null) {
                // Built once per class name with the shared web view, so later lines for the same
                // class reach the same instance and its state.
                module = (UZModule) Class.forName(parts[0]).getConstructor(UZWebView.class).newInstance(webView);
                modules.put(parts[0], module);
            }
            final String name = module.getClass().getSimpleName() + " " + parts[1];
            // A line with no JSON calls the method with an empty object.
            UZModuleContext context = new UZModuleContext(activity, new JSONObject(parts.length > 2 ? parts[2] : "{}"),
                    (ret, err, delete) -> {
                        callbacks++;
                        // Each result prints under the module's simple name and method, as success
                        // with the return JSON or error with both objects; the delete flag is not
                        // used.
                        System.out.println(name + (err == null ? " success " + ret : " error " + ret + " " + err));
                    });
            int before = callbacks;
            module.getClass().getMethod("jsmethod_" + parts[1], UZModuleContext.class).invoke(module, context);
            // Waits until at least one new callback arrives or CALL_WAIT_MS pass; callbacks that
            // come later still print, during later waits.
            pass(before, CALL_WAIT_MS);
            if (callbacks == before) {
                System.out.println(name + " (no callback)");
            }
        }
        for (UZModule module : modules.values()) {
            // Modules are cleaned in the order they were first made, which the LinkedHashMap
            // keeps.
            module.onClean();
        }
    }

    /** Runs the main looper until a callback comes after the count before, or ms have passed. */
    private void pass(long before, long ms) throws InterruptedException {
        // Each step sleeps 10 ms of real time, so other threads can progress, and advances the
        // main looper's clock 10 ms, so delayed posts fall due.
        for (long t = 0; t < ms && callbacks <= before; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static void copyAssets(EntranceActivity activity, String asset, File to) throws Exception {
        String[] children = activity.getAssets().list(asset);
        // An asset path with no children is copied as a file; one with children is walked,
        // building the same tree under to.
        if (children == null || children.length == 0) {
            to.getParentFile().mkdirs();
            try (InputStream in = activity.getAssets().open(asset)) {
                Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return;
        }
        for (String child : children) {
            copyAssets(activity, asset + "/" + child, new File(to, child));
        }
    }

    private static void ffmpeg(String... args) throws Exception {
        // The fixed arguments come first, no stdin reading and only errors logged, then the
        // caller's arguments.
        String[] command = new String[args.length + 4];
        command[0] = "ffmpeg";
        command[1] = "-nostdin";
        command[2] = "-loglevel";
        command[3] = "error";
        System.arraycopy(args, 0, command, 4, args.length);
        // inheritIO sends ffmpeg's messages to the test output; waitFor blocks until ffmpeg ends,
        // so the caller can read its file right away.
        new ProcessBuilder(command).inheritIO().start().waitFor();
    }

    /** The device's recorder: a test picture with a tone, as long as the recording lasted. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        private long started;

        @Implementation
        protected void start() {
            super.start();
            // Read from the clock that pass advances, so the length follows the simulated time
            // between start and stop.
            started = SystemClock.elapsedRealtime();
        }

        @Implementation
        protected void stop() {
            super.stop();
            // Milliseconds become seconds, with at least 1 ms: 2500 ms gives "2.5" and 0 ms gives
            // "0.001".
            String seconds = String.valueOf(Math.max(1, SystemClock.elapsedRealtime() - started) / 1000.0);
            try {
                // Writes an H.264 and AAC file to the output path the app set, so the app finds a
                // playable segment after stop.
                ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=30:duration=" + seconds, "-f", "lavfi",
                        "-i", "sine=duration=" + seconds, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac",
                        getOutputPath());
            } catch (Exception e) {
                // A failure here makes stop throw a RuntimeException, which the app's own stop
                // handling sees.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The device's frame decoder. */
    @Implements(MediaMetadataRetriever.class)
    public static class DeviceRetriever extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        protected void setDataSource(String path) {
            // A path with no file is refused at once with IllegalArgumentException.
            if (!new File(path).isFile()) {
                throw new IllegalArgumentException("no file at " + path);
            }
            super.setDataSource(path);
            // Kept for getFrameAtTime, which decodes from this file.
            this.path = path;
        }

        @Implementation
        protected Bitmap getFrameAtTime() {
            try {
                File frame = File.createTempFile("frame", ".png");
                // ffmpeg writes the video's first frame to a temp PNG, which BitmapFactory then
                // reads into the returned Bitmap.
                ffmpeg("-y", "-i", path, "-frames:v", "1", frame.getPath());
                return BitmapFactory.decodeFile(frame.getPath());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
