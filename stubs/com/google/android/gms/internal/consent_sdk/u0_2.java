package com.google.android.gms.internal.consent_sdk;

/*
 * Stand-in for an internal type of Google's User Messaging Platform (consent) SDK, which no
 * registry serves: the component state that the SDK's providers share. The consent flow itself is
 * not rebuilt; this only carries the object from the holder to the providers.
 */
public class u0_2 {
}
