package com.google.android.gms.internal.ads;

/**
 * A key template: I() is the key type URL, H() the serialized key format message and G() the
 * output prefix type (its proto number).
 */
public final class KeyTemplate {
    private final String typeUrl;
    private final ImmutableBytes value;
    private final int outputPrefixType;

    public KeyTemplate(String typeUrl, ImmutableBytes value, int outputPrefixType) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
    }

    public String I() {
        return typeUrl;
    }

    public ImmutableBytes H() {
        return value;
    }

    public int G() {
        return outputPrefixType;
    }
}
