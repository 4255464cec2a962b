package com.google.android.gms.internal.consent_sdk;

/*
 * Stand-in for an internal type of Google's User Messaging Platform (consent) SDK, which no
 * registry serves: an object built around the shared component state, which it keeps.
 */
public final class n1_2 {
    public final u0_2 a;

    public n1_2(u0_2 state) {
        this.a = state;
    }
}
