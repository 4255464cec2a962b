package com.google.android.gms.internal.ads;

/** What ey1.i consumes. */
public interface q1_2 {
}
