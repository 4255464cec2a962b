package com.google.android.gms.internal.ads;

/** The output prefix variant of KMS AEAD parameters: TINK or NO_PREFIX. */
public final class KmsAeadVariant {
    public static final KmsAeadVariant TINK = new KmsAeadVariant("TINK");
    public static final KmsAeadVariant NO_PREFIX = new KmsAeadVariant("NO_PREFIX");

    private final String name;

    private KmsAeadVariant(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
