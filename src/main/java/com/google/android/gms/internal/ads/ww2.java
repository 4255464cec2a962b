package com.google.android.gms.internal.ads;

/** The extension registry passed to message parsers; this one knows no extensions. */
public final class ww2 {
    public static final ww2 b = new ww2();
    public static final ww2 c = b;

    private ww2() {
    }
}
