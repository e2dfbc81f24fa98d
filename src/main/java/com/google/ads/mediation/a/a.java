/*
 * Wraps a map that b() replaces with a new empty HashMap, returning this; the constructor calls
 * b().
 */
package com.google.ads.mediation.a;

import java.util.HashMap;
import java.util.Map;

public class a implements com.google.ads.a {

    private Map a;

    public a() {
        b();
    }

    public final Map c() {
        return this.a;
    }

    public a b() {
        this.a = new HashMap();
        return this;
    }
}
