package com.google.android.gms.internal.measurement;

/** A set of numeric measurement flags; each method reads one flag's value. */
public interface z9_2 {
    long A();

    long J();

    long a0();

    long c0();

    long d();

    long d0();

    long f();

    long f0();

    long g0();

    long j0();

    long l();

    long p();

    long s();

    long w();
}
