/*
 * Tests for the module's file and media methods. They cover unzipping filter and effect packages
 * into their own folders, and setting the music from a URL, a widget path or a plain path. They
 * also cover emptying the video cache, writing a watermarked video, saving a cover frame, opening
 * the player activity, and onClean releasing the camera and the module's tools. Replies are read
 * from results by their code field, where 0 means success and -1 failure.
 */
package com.ox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.TextView;
import android.widget.VideoView;

import com.ox.oxcamerarecord.R;
import com.ox.widget.preview.VideoPlayerActivity;
import com.ox.widget.utils.PathConstraints;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class YJOxVideoRecorderTest extends RecorderTestBase {

    /**
     * Writes a zip to the cache folder with the one given entry, holding the two bytes "{}".
     */
    private String zip(String name, String entry) throws Exception {
        File file = new File(activity.getCacheDir(), name + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("{}".getBytes());
        }
        return file.getPath();
    }

    @Test
    public void unzipFilterAndEffectUnpackEachZipIntoItsFolder() throws Exception {
        // Each zip unpacks under filters or effects into a folder named after the zip without
        // ".zip", keeping the entry's inner path. So cool.zip with cool/filter.json gives
        // filters/cool/cool/filter.json, and stars.zip gives effects/stars/effect.json.
        module.jsmethod_unzipFilter(call("{\"filters\":[\"widget://res/filter_warm.zip\",\"" + zip("cool", "cool/filter.json") + "\"]}"));
        module.jsmethod_unzipEffect(call("{\"effects\":[\"widget://res/effect_hearts.zip\",\"" + zip("stars", "effect.json") + "\"]}"));
        File files = activity.getFilesDir();
        assertTrue(new File(files, "filters/filter_warm/filter.json").isFile());
        assertTrue(new File(files, "filters/cool/cool/filter.json").isFile());
        assertTrue(new File(files, "effects/effect_hearts/effect.json").isFile());
        assertTrue(new File(files, "effects/stars/effect.json").isFile());
    }

    @Test
    public void updateMusicDownloadsCopiesOrTakesThePath() throws Exception {
        module.jsmethod_open(call("{}"));
        TextView name = activity.findViewById(R.id.tv_music);
        byte[] song = Files.readAllBytes(new File(widgetFile("res/music.mp3")).toPath());
        // Port 0 picks a free port. Only /song.mp3 is served, so /missing.mp3 gets the server's
        // 404, and port 1 is expected to refuse the connection.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.mp3", exchange -> {
            exchange.sendResponseHeaders(200, song.length);
            exchange.getResponseBody().write(song);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            module.jsmethod_updateMusic(call("{\"path\":\"" + url + "/song.mp3\",\"name\":\"Song\"}"));
            waitForResults(1);
            module.jsmethod_updateMusic(call("{\"path\":\"" + url + "/missing.mp3\",\"name\":\"None\"}"));
            waitForResults(2);
            module.jsmethod_updateMusic(call("{\"path\":\"http://127.0.0.1:1/song.mp3\",\"name\":\"None\"}"));
            waitForResults(3);
        } finally {
            server.stop(0);
        }
        // The two failed downloads reply -1 and leave the name and file from the first download in
        // place.
        assertEquals(0, results.get(0).getInt("code"));
        assertEquals(-1, results.get(1).getInt("code"));
        assertEquals(-1, results.get(2).getInt("code"));
        assertEquals("Song", name.getText().toString());
        assertArrayEquals(song, Files.readAllBytes(((File) musicFile()).toPath()));

        // A widget path is copied to the music file, and the name updates without waiting for any
        // reply.
        module.jsmethod_updateMusic(call("{\"path\":\"widget://res/music.mp3\",\"name\":\"Widget\"}"));
        assertEquals("Widget", name.getText().toString());
        assertArrayEquals(song, Files.readAllBytes(((File) musicFile()).toPath()));
        module.jsmethod_updateMusic(call("{\"path\":\"/sdcard/a.mp3\",\"name\":\"Local\"}"));
        assertEquals("Local", name.getText().toString());
        // A plain path is kept as it is, without copying.
        assertEquals("/sdcard/a.mp3", field(field(module, "preview"), "musicPath"));
    }

    private Object musicFile() throws Exception {
        return new File((String) field(field(module, "preview"), "musicPath"));
    }

    @Test
    public void cleanCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(PathConstraints.getVideoCachePath(activity));
        // A file created at the cache path must be gone after cleanCache.
        assertTrue(cached.createNewFile());
        module.jsmethod_cleanCache(call("{}"));
        assertFalse(cached.exists());
    }

    @Test
    public void addWaterMarkWritesANewVideo() throws Exception {
        // A real 1-second video is used, and the watermark is copied where widget paths are
        // resolved.
        String video = video(new File(activity.getCacheDir(), "in.mp4"), 1, true).getPath();
        widgetFile("res/watermark.png");
        module.jsmethod_addWaterMark(call("{\"path\":\"" + video + "\",\"watermark\":\"widget://res/watermark.png\",\"w\":40,\"h\":40}"));
        waitForResults(1);
        // Calls with an empty video path or a missing watermark each reply -1.
        module.jsmethod_addWaterMark(call("{\"path\":\"\",\"watermark\":\"widget://res/watermark.png\"}"));
        waitForResults(2);
        module.jsmethod_addWaterMark(call("{\"path\":\"" + video + "\",\"watermark\":\"widget://res/no_such.png\"}"));
        waitForResults(3);
        assertEquals(0, results.get(0).getInt("code"));
        String out = results.get(0).getString("path");
        // Passing the output path as the message shows which file failed if the check does not
        // hold.
        assertTrue(out, duration(out) > 0.5);
        assertEquals(-1, results.get(1).getInt("code"));
        assertEquals(-1, results.get(2).getInt("code"));
    }

    @Test
    public void getCoverSavesAFrame() throws Exception {
        String video = "/sdcard/clip.mp4";
        // The retriever's no-argument frame is the one at 1 microsecond.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        module.jsmethod_getCover(call("{\"path\":\"" + video + "\"}"));
        assertEquals(0, results.get(0).getInt("code"));
        // A non-empty cover file shows the frame was written.
        assertTrue(new File(results.get(0).getString("cover")).length() > 0);
        // As on a device, the retriever refuses a path that names no file.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(""), new IllegalArgumentException());
        module.jsmethod_getCover(call("{\"path\":\"\"}"));
        assertEquals(-1, results.get(1).getInt("code"));
    }

    @Test
    public void previewPlaysTheFile() throws Exception {
        module.jsmethod_preview(call("{\"path\":\"/sdcard/clip.mp4\"}"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is handed to VideoPlayerActivity, whose VideoView must get the same
        // path and be started.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.my_video));
        assertEquals("/sdcard/clip.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void onCleanReleasesTheScreenAndTheTools() throws Exception {
        module.jsmethod_open(call("{}"));
        Camera camera = (Camera) field(field(module, "preview"), "camera");
        // onClean must release the camera and clear both tool fields.
        module.onClean();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(field(module, "mCommandEditor"));
        assertNull(field(module, "mMetadataRetriever"));
    }
}
