/*
 * Keeps the default numeric flag set in an AtomicReference, so the whole set can be swapped in one
 * atomic step and read from any thread without locking.
 */
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the current numeric flags of this set (c); until flags are set, every flag reads as 0. */
public final class v9_2 {
    /**
     * The anonymous class must implement all fourteen z9_2 methods, and each of them returns 0L.
     */
    public static final AtomicReference<Object> c = new AtomicReference<>(new z9_2() {
        @Override public long A() { return 0L; }
        @Override public long J() { return 0L; }
        @Override public long a0() { return 0L; }
        @Override public long c0() { return 0L; }
        @Override public long d() { return 0L; }
        @Override public long d0() { return 0L; }
        @Override public long f() { return 0L; }
        @Override public long f0() { return 0L; }
        @Override public long g0() { return 0L; }
        @Override public long j0() { return 0L; }
        @Override public long l() { return 0L; }
        @Override public long p() { return 0L; }
        @Override public long s() { return 0L; }
        @Override public long w() { return 0L; }
    });

    private v9_2() {
    }
}
