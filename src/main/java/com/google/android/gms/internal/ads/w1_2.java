package com.google.android.gms.internal.ads;

/** What ey1.g makes. */
public interface w1_2 {
}
