/*
 * Unpacks the zips listed in a JSONArray into folders under the app's files directory;
 * ResourceHelper reaches unzipAll with another folder name. Each entry is opened from the assets
 * or from storage and streamed entry by entry into its own folder. A zip that fails is logged and
 * skipped, so the rest still unpack.
 */
package com.ox.filter.glfilter.resource;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;

/**
 * Unpacks filter zips into the app's filters/ folder, one folder a zip.
 */
public class FilterHelper {
    /**
     * Marks a path inside the assets' widget folder.
     */
    private static final String WIDGET = "widget://";
    private static FilterHelper instance;

    public static FilterHelper instance() {
        if (instance == null) {
            instance = new FilterHelper();
        }
        return instance;
    }

    public void initAssetsFilter(Context context, JSONArray filters) {
        unzipAll(context, filters, "filters");
    }

    /**
     * Each entry is widget://... (the app's assets under widget/) or a file path of a zip, unpacked
     * into folder/name-of-the-zip in the app's storage.
     */
    static void unzipAll(Context context, JSONArray zips, String folder) {
        for (int k = 0; zips != null && k < zips.length(); k++) {
            String path = zips.optString(k);
            // The folder is named by the zip with .zip cut from the end: "/sdcard/a/beauty.zip"
            // unpacks into filters/beauty.
            String name = new File(path).getName().replaceFirst("\\.zip$", "");
            File dir = new File(context.getFilesDir(), folder + "/" + name);
            try (InputStream in = path.startsWith(WIDGET)
                    ? context.getAssets().open("widget/" + path.substring(WIDGET.length()))
                    : new FileInputStream(path)) {
                unzip(in, dir);
            } catch (IOException e) {
                // The loop goes on with the next zip.
                Log.e("FilterHelper", "unzip failed: " + path, e);
            }
        }
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            File file = new File(dir, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // A file's folder may not come before it in the zip, so each file's parent is made
            // first.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // Copied in 8 KB pieces; a file already there is overwritten.
                for (int n; (n = zip.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
