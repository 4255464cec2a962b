package com.google.android.gms.internal.ads;

/** KMS AEAD parameters: the URI of the key in the key management service and the variant. */
public final class KmsAeadParameters extends KeyParameters {
    public final String keyUri;
    public final KmsAeadVariant variant;

    public KmsAeadParameters(String keyUri, KmsAeadVariant variant) {
        this.keyUri = keyUri;
        this.variant = variant;
    }
}
