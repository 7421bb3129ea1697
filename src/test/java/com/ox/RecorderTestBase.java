/*
 * Shared setup for the recorder tests. Before each test it grants the camera, audio and storage
 * permissions, then builds the start screen and creates the module on a web view. Every reply's
 * ret object goes into results in order of arrival. Helpers read private fields, copy widget
 * assets, and make and measure real videos by running ffmpeg and ffprobe as external processes.
 */
package com.ox;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The page as the engine sets it up: the start screen with its permissions granted, and the module. */
public abstract class RecorderTestBase {
    protected EntranceActivity activity;
    protected YJOxVideoRecorder module;
    protected final List<JSONObject> results = new ArrayList<>();

    @Before
    public void setUpPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built so that opening the camera finds
        // them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = new YJOxVideoRecorder(new UZWebView(activity));
    }

    protected UZModuleContext call(String json) throws Exception {
        // Only ret is kept and err is dropped, so the tests read success or failure from each
        // reply's code field.
        return new UZModuleContext(activity, new JSONObject(json), (ret, err, delete) -> results.add(ret));
    }

    protected void waitForResults(int count) throws InterruptedException {
        // Allows up to 3000 polls of 10 ms, about thirty seconds, because joins and watermarks run
        // ffmpeg. It returns without failing on timeout.
        for (int k = 0; k < 3000 && results.size() < count; k++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so fields inherited from a
        // superclass are not found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Copies an asset of the sample widget to where makeRealPath finds it, as the engine does. */
    protected String widgetFile(String name) throws Exception {
        // Copies the asset to files/widget/<name> and creates the parent folders first.
        File file = new File(activity.getFilesDir(), "widget/" + name);
        file.getParentFile().mkdirs();
        try (InputStream in = activity.getAssets().open("widget/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    /** A real video of the given seconds, with or without sound. */
    protected static File video(File file, int seconds, boolean sound) throws Exception {
        // Uses two generated inputs, a 160x120 test pattern at 15 fps and a sine tone, both
        // lasting the given seconds. With sound, the audio is AAC and -shortest ends the output
        // with the shorter stream. Without sound, -an drops the audio. -y overwrites an existing
        // file.
        run("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=160x120:rate=15", "-f", "lavfi", "-i", "sine=duration=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", sound ? "-shortest" : "-an", file.getPath());
        return file;
    }

    protected static double duration(String path) throws Exception {
        // Prints only the format duration in seconds, as one bare number such as 3.000000.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).trim());
    }

    protected static String run(String... command) throws Exception {
        // Stderr is merged into stdout, and the output is read to the end before waitFor so the
        // process cannot stall on a full pipe. A nonzero exit throws with that output as the
        // message.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IllegalStateException(out);
        }
        return out;
    }
}
