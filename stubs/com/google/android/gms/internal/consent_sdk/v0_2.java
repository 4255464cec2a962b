package com.google.android.gms.internal.consent_sdk;

/*
 * Stand-in for an internal type of Google's User Messaging Platform (consent) SDK, which no
 * registry serves: the holder of the shared component state; b stays null until the SDK is
 * started, and nothing here starts it.
 */
public final class v0_2 {
    public static u0_2 b;

    private v0_2() {
    }
}
