package com.dorrobex.a.h.c;

import com.dorrobex.a.h.d_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of one view event.
 */
public class b extends JSONObject {

    /**
     * Copies the view's id and, when it has one, its tag.
     */
    public void a(d_2 info) {
        b("id", info.a);
        if (info.b != null) {
            b("tag", info.b);
        }
    }

    public void b(String key, Object value) {
        try {
            put(key, value);
        } catch (JSONException e) {
        }
    }
}
