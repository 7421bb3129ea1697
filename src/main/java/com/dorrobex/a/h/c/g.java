package com.dorrobex.a.h.c;

import android.view.View;

/**
 * An event listener that also sees the view's touches.
 */
public interface g extends View.OnTouchListener {
    void a();
}
