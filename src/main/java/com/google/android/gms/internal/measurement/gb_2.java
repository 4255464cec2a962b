package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the current flags of this set (c); until flags are set, the flag reads as off. */
public final class gb_2 {
    public static final AtomicReference<Object> c = new AtomicReference<>((jb_2) () -> Boolean.FALSE);

    private gb_2() {
    }
}
