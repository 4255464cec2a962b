package com.google.android.gms.internal.measurement;

/** A set of measurement flags; V() reads one flag's value. */
public interface ma_2 {
    Object V();
}
