/*
 * Connects a view's clicks to a callback by either installing a listener or clearing it. The
 * listener carries the event name, the callback and view data read when it is attached. Each click
 * then sends that data, plus an index when one is found, to the callback.
 */
package com.dorrobex.a.h.c;

import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.a.h.c_2;
import com.dorrobex.a.h.d_2;

public class ClickEventHelper {

    /**
     * Attaches a click listener when listen is true; otherwise clears any click listener on v.
     */
    public static void a(View v, String eventType, boolean listen, com.dorrobex.a.c.i callback) {
        if (listen) {
            // The view data is read once here and reused for every click this listener reports.
            d_2 eventData = c_2.d(v);
            v.setOnClickListener(new ClickListener(eventType, callback, eventData));
        } else {
            v.setOnClickListener(null);
        }
    }

    // Dispatches click events and records the touch-down position
    private static class ClickListener implements View.OnClickListener, g {

        private final String eventName;
        private final com.dorrobex.a.c.i callback;
        private final d_2 info;

        private float[] lastTouch = new float[2];

        private ClickListener(String eventName, com.dorrobex.a.c.i callback, d_2 info) {
            this.eventName = eventName;
            this.callback = callback;
            this.info = info;
        }

        @Override
        public void a() {

        }

        @Override
        public void onClick(View v) {
            // With a null callback, clicks are accepted but nothing is reported.
            if (callback != null) {
                b jsonObject = new b();
                jsonObject.a(info);
                // The "index" key is only added when c_2.g returns a value, so the payload may
                // lack it.
                Integer index = c_2.g(v);
                if (index != null) {
                    jsonObject.b("index", index);
                }
                callback.a(eventName, jsonObject);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastTouch[0] = event.getX();
                lastTouch[1] = event.getY();
            }
            // Returning false leaves the touch unconsumed, so the view still handles it and can
            // raise a click.
            return false;
        }
    }
}
