package com.ox.media;

import android.os.Handler;
import android.os.Looper;

import com.ox.ffmpeg.FFmpeg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs FFmpeg commands one after another off the main thread.
 */
public class CommandEditor {

    public interface CommandProcessCallback {
        /**
         * Called on the main thread; status 0 is success.
         */
        void onProcessResult(int status);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execCommand(final String[] command, final CommandProcessCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final int status = FFmpeg.run(command);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProcessResult(status);
                    }
                });
            }
        });
    }

    public void release() {
        executor.shutdown();
    }

    /**
     * Lays image, scaled to w x h, over video at x,y and writes out.
     */
    public static String[] addWaterMark(String video, String image, int x, int y, int w, int h, String out) {
        return new String[]{"-y", "-i", video, "-i", image, "-filter_complex",
                String.format(Locale.US, "[1:v]scale=%d:%d[wm];[0:v][wm]overlay=%d:%d", w, h, x, y),
                "-c:a", "copy", out};
    }

    /**
     * Joins the videos into out, each played at its speed (2 is twice as fast). With music, the
     * music is the sound, repeated or cut to the video's length; else each video's own sound, at its speed.
     */
    public static String[] mergeVideos(List<String> videos, List<Float> speeds, String music, String out) {
        List<String> command = new ArrayList<>();
        command.add("-y");
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        for (int k = 0; k < videos.size(); k++) {
            command.add("-i");
            command.add(videos.get(k));
            float speed = speeds.get(k);
            filter.append(String.format(Locale.US, "[%d:v]setpts=PTS/%f[v%d];", k, speed, k));
            concat.append("[v").append(k).append(']');
            if (music == null) {
                // atempo takes 0.5 to 100 at a time: slower speeds are chained.
                filter.append('[').append(k).append(":a]");
                float left = speed;
                for (; left < 0.5f; left /= 0.5f) {
                    filter.append("atempo=0.5,");
                }
                filter.append(String.format(Locale.US, "atempo=%f[a%d];", left, k));
                concat.append("[a").append(k).append(']');
            }
        }
        int audio = music == null ? 1 : 0;
        filter.append(concat).append(String.format(Locale.US, "concat=n=%d:v=1:a=%d[v]", videos.size(), audio));
        if (audio == 1) {
            filter.append("[a]");
        } else {
            command.add("-stream_loop");
            command.add("-1");
            command.add("-i");
            command.add(music);
        }
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[v]");
        command.add("-map");
        command.add(audio == 1 ? "[a]" : videos.size() + ":a");
        if (audio == 0) {
            command.add("-shortest");
        }
        command.add(out);
        return command.toArray(new String[0]);
    }
}
