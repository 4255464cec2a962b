package com.google.android.gms.measurement.internal;

/** A supplier of one value, computed when asked. */
public interface a1_2 {
    Object zza_2();
}
