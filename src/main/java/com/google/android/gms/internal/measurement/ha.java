package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the current flags of this set (c); until flags are set, the flag reads as 0. */
public final class ha {
    public static final AtomicReference<Object> c = new AtomicReference<>(new ga_2() {
        @Override public long W() { return 0L; }
    });

    private ha() {
    }
}
