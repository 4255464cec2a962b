package com.google.android.gms.internal.ads;

/** Parameters in their serialized form: b is the key template that holds them. */
public final class ProtoParametersSerialization {
    public final KeyTemplate b;

    public ProtoParametersSerialization(KeyTemplate template) {
        this.b = template;
    }
}
