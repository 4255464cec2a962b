package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/** Parses serialized parameters (a key template) into a parameters object. */
public interface ParametersParser {
    KeyParameters e(ProtoParametersSerialization serialization) throws GeneralSecurityException;
}
