package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated ad listener type of the Google Mobile Ads SDK (not served here).
 */
public interface x90 {
}
