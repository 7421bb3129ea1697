package com.ox.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file, or the folder with all that is in it.
     */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
