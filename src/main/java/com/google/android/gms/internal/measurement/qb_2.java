package com.google.android.gms.internal.measurement;

/** A set of measurement flags; X() reads one flag's value. */
public interface qb_2 {
    Object X();
}
