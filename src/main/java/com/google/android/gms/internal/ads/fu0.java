package com.google.android.gms.internal.ads;

/** A one-argument action that the app's R8-merged helper classes run on a given object. */
public interface fu0 {
    void a_7(Object target);
}
