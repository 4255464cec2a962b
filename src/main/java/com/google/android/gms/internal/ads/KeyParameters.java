package com.google.android.gms.internal.ads;

/** Key parameters: the common type of what parameter parsers return. */
public abstract class KeyParameters {
}
