// Stand-in for the hybrid web engine's WeChat pay module helper (part of the host program, which no
// registry serves): the same app id as the WeChat module's.
package com.uzmap.pkg.uzmodules.uzWxPay;

import android.content.Context;

public class Util {
    public static String getAppId(Context context) {
        return com.uzmap.pkg.uzmodules.uzWx.utils.Util.getAppId(context);
    }
}
