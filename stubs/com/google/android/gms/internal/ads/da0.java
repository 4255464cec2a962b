package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated ad listener of the Google Mobile Ads SDK (not served here): g is its
 * ad-closed call, counted here.
 */
public class da0 implements x90 {
    public int calls;

    public void g() {
        calls++;
    }
}
