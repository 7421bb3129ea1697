// Stand-in for the hybrid web engine's utility class (the host program, which no registry serves).
package com.uzmap.pkg.uzkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class UZUtility {
    /** The decoded image of a file, or null when there is none. */
    public static Bitmap getLocalImage(String path) {
        return path == null || !new File(path).isFile() ? null : BitmapFactory.decodeFile(path);
    }
}
