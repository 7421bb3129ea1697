/*
 * Converts dip to whole pixels, rounding half up: 10 dip at density 2.75 gives 28.
 */
package com.ox.widget.utils;

import android.content.Context;

public class RUZUtility {
    public static int dipToPix(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
