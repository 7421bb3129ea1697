package com.ox.widget.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * New file paths in the cache folder that cleanCache empties: the external cache when storage is
 * mounted, else the internal one.
 */
public class PathConstraints {

    private static String newPath(Context context, String prefix, String suffix) {
        File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? context.getExternalCacheDir() : context.getCacheDir();
        dir.mkdirs();
        return new File(dir, prefix + System.nanoTime() + suffix).getAbsolutePath();
    }

    public static String getAudioCachePath(Context context) {
        return newPath(context, "audio_", ".mp3");
    }

    public static String getWaterMarkCachePath(Context context) {
        return newPath(context, "watermark_", ".png");
    }

    public static String getVideoCachePath(Context context) {
        return newPath(context, "video_", ".mp4");
    }

    public static String getMergeImageCachePath(Context context) {
        return newPath(context, "cover_", ".jpg");
    }
}
