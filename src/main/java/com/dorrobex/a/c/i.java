package com.dorrobex.a.c;

import com.dorrobex.a.h.c.b;

/**
 * Receives a view event by name with its data.
 */
public interface i {
    void a(String eventName, b data);
}
