package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the current measurement flags (c); until flags are set, every flag reads as off. */
public final class na_2 {
    public static final AtomicReference<Object> c = new AtomicReference<>((ma_2) () -> Boolean.FALSE);

    private na_2() {
    }
}
