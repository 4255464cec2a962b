package com.google.android.gms.internal.ads;

/** A helper with a one-argument action a_7 and a no-argument action b. */
public interface w0_2 {
    void a_7(Object target);

    void b();
}
