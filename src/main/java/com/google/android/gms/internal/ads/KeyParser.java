package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/** Parses a serialized key into a key object. */
public interface KeyParser {
    i00_2 c(ProtoKeySerialization serialization) throws GeneralSecurityException;
}
