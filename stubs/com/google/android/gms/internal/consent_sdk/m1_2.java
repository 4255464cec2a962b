package com.google.android.gms.internal.consent_sdk;

/*
 * Stand-in for an internal type of Google's User Messaging Platform (consent) SDK, which no
 * registry serves: a provider that hands out one value on request. App classes that the shrinker
 * merged with UMP internals implement it.
 */
public interface m1_2<T> {
    T zza_2();
}
