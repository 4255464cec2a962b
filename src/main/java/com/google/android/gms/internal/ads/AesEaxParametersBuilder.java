/*
 * Each setter checks its value before storing it, so d() only has to check that every size and the
 * variant were set. A setter that throws leaves the earlier value in place.
 */
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/**
 * Builds AES-EAX parameters: b(key size), a(IV size), c() the 16-byte tag, d the variant; d()
 * checks them (key 16 or 32 bytes, IV 12 or 16 bytes, variant set) and builds them.
 */
public final class AesEaxParametersBuilder {
    private Integer keySizeBytes;
    private Integer ivSizeBytes;
    private Integer tagSizeBytes;
    public Object d;

    public AesEaxParametersBuilder b(int keySizeBytes) throws GeneralSecurityException {
        // For example, b(24) throws and leaves the key size unset, or at its previous value.
        if (keySizeBytes != 16 && keySizeBytes != 32) {
            throw new GeneralSecurityException("Invalid key size " + keySizeBytes + "; only 16-byte and 32-byte AES keys are supported");
        }
        this.keySizeBytes = keySizeBytes;
        return this;
    }

    public AesEaxParametersBuilder a(int ivSizeBytes) throws GeneralSecurityException {
        if (ivSizeBytes != 12 && ivSizeBytes != 16) {
            throw new GeneralSecurityException("Invalid IV size in bytes " + ivSizeBytes + "; acceptable values have 12 or 16 bytes");
        }
        this.ivSizeBytes = ivSizeBytes;
        return this;
    }

    public AesEaxParametersBuilder c() {
        // The tag size is fixed at 16 bytes; no setter takes another value.
        this.tagSizeBytes = 16;
        return this;
    }

    public AesEaxParameters d() throws GeneralSecurityException {
        if (keySizeBytes == null || ivSizeBytes == null || tagSizeBytes == null) {
            throw new GeneralSecurityException("Key, IV and tag sizes must be set");
        }
        // The variant is a public field set directly, so it is checked here rather than in a
        // setter.
        if (d == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new AesEaxParameters(keySizeBytes, ivSizeBytes, tagSizeBytes, d);
    }
}
