package com.google.android.gms.internal.ads;

/** AES-EAX parameters: key, IV and tag sizes in bytes and the output prefix variant. */
public final class AesEaxParameters extends KeyParameters {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final Object variant;

    AesEaxParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, Object variant) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    /** Whether keys of these parameters carry an id (every variant but NO_PREFIX). */
    public boolean hasIdRequirement() {
        return !"NO_PREFIX".equals(variant);
    }
}
