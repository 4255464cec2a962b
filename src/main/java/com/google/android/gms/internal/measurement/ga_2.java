package com.google.android.gms.internal.measurement;

/** A set of measurement flags with one numeric flag (W). */
public interface ga_2 {
    long W();
}
