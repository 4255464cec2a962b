package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated ad holder of the Google Mobile Ads SDK (not served here): g is its
 * listener, null until one is set.
 */
public class db0 {
    public x90 g;
}
