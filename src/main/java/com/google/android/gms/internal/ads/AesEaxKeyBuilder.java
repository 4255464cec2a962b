package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/**
 * Builds an AES-EAX key from a = parameters, b = key bytes and c = id requirement; a() checks that
 * the key length matches the parameters and that an id is given exactly when they need one.
 */
public final class AesEaxKeyBuilder {
    public AesEaxParameters a;
    public sm2 b;
    public Integer c;

    /** An AES-EAX key. */
    public static final class Key extends i00_2 {
        public final AesEaxParameters parameters;
        public final sm2 keyBytes;
        public final Integer idRequirement;

        Key(AesEaxParameters parameters, sm2 keyBytes, Integer idRequirement) {
            this.parameters = parameters;
            this.keyBytes = keyBytes;
            this.idRequirement = idRequirement;
        }
    }

    public i00_2 a() throws GeneralSecurityException {
        if (a == null || b == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        if (a.keySizeBytes != b.size()) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        if (a.hasIdRequirement() && c == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (!a.hasIdRequirement() && c != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        return new Key(a, b, c);
    }
}
