package com.google.android.gms.internal.ads;

/** The message schema registry that parsers share; c is its one instance. */
public final class wy2 {
    public static final wy2 c = new wy2();

    private wy2() {
    }
}
