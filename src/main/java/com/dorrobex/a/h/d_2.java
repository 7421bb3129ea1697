package com.dorrobex.a.h;

/**
 * The data of a view that its events carry: its id and its tag, or null.
 */
public class d_2 {
    public final int a;
    public final Object b;

    public d_2(int id, Object tag) {
        this.a = id;
        this.b = tag;
    }
}
