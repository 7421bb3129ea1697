package com.dorrobex.a.h;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

/**
 * Reads the data of a view.
 */
public class c_2 {

    public static d_2 d(View v) {
        return new d_2(v.getId(), v.getTag());
    }

    /**
     * The view's position in the AdapterView that holds it, or null when it is in none.
     */
    public static Integer g(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AdapterView) {
                int position = ((AdapterView<?>) p).getPositionForView(v);
                return position == AdapterView.INVALID_POSITION ? null : position;
            }
        }
        return null;
    }
}
