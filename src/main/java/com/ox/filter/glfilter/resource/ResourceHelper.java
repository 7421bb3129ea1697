package com.ox.filter.glfilter.resource;

import android.content.Context;

import org.json.JSONArray;

/**
 * Unpacks effect zips into the app's effects/ folder, one folder a zip.
 */
public class ResourceHelper {
    private static ResourceHelper instance;

    public static ResourceHelper instance() {
        if (instance == null) {
            instance = new ResourceHelper();
        }
        return instance;
    }

    public void initAssetsResource(Context context, JSONArray effects) {
        FilterHelper.unzipAll(context, effects, "effects");
    }
}
