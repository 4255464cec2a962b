package com.google.android.gms.internal.ads;

/** Something with one action, k(), that fu0 helpers run. */
public interface kv0 {
    void k();
}
