/*
 * Collects the permissions the context has not been granted and asks for all of them in one system
 * request under the caller's code. When every one is already granted, no request is made, so no
 * permission result callback arrives for that code.
 */
package com.ox.widget.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Asks for the permissions that are not granted yet, if any.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!permissionChecking(activity, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    public static boolean permissionChecking(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
