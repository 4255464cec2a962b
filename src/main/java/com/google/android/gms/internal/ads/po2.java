package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/** Parses a serialized key into a key object. */
public interface po2 {
    i00_2 c(ProtoKeySerialization serialization) throws GeneralSecurityException;
}
