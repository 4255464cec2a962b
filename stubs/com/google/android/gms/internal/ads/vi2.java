package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated callback of the Google Mobile Ads SDK (not served here): told of the
 * object an ad step ran on (b) and of a failure (zza).
 */
public interface vi2 {
    void b(Object target);

    void zza(Throwable error);
}
