package com.google.android.gms.measurement.internal;

/** A supplier of one value, computed when asked. */
public interface ValueSource {
    Object zza_2();
}
