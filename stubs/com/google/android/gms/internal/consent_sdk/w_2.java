package com.google.android.gms.internal.consent_sdk;

/*
 * Stand-in for an internal type of Google's User Messaging Platform (consent) SDK, which no
 * registry serves: something that can be told to run its one action.
 */
public interface w_2 {
    void a();
}
