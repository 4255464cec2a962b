package com.google.android.gms.internal.ads;

/** Parameters in their serialized form: b is the key template that holds them. */
public final class ProtoParametersSerialization {
    public final lt2 b;

    public ProtoParametersSerialization(lt2 template) {
        this.b = template;
    }
}
