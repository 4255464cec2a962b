package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Stand-in for an obfuscated ad-load listener of the Google Mobile Ads SDK (not served here): g
 * hands it the load's error; the stand-in keeps the last one.
 */
public class tr0 {
    public zze lastError;

    public void g(zze error) {
        lastError = error;
    }
}
