package com.google.android.gms.internal.ads;

/** KMS AEAD parameters: the URI of the key in the key management service and the variant. */
public final class om2 extends KeyParameters {
    public final String keyUri;
    public final nm2 variant;

    public om2(String keyUri, nm2 variant) {
        this.keyUri = keyUri;
        this.variant = variant;
    }
}
