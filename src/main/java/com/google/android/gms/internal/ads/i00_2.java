package com.google.android.gms.internal.ads;

/** A parsed key: the common type of the keys that key parsers return. */
public abstract class i00_2 {
}
