package com.google.android.gms.internal.ads;

/**
 * A key in its serialized form: a = type URL, c = the key message's bytes, e = the output prefix
 * type (its proto number), f = the id requirement (null when the key has none).
 */
public final class ProtoKeySerialization {
    public final String a;
    public final ImmutableBytes c;
    public final int e;
    public final Integer f;

    public ProtoKeySerialization(String typeUrl, ImmutableBytes value, int outputPrefixType, Integer idRequirement) {
        this.a = typeUrl;
        this.c = value;
        this.e = outputPrefixType;
        this.f = idRequirement;
    }
}
