package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the Google Mobile Ads SDK's ad error record (not served here): its code and
 * message.
 */
public class zze {
    public int code;
    public String message;
}
