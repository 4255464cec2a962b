package com.google.android.gms.internal.ads;

/** Parameters in their serialized form: b is the key template that holds them. */
public final class eq2 {
    public final lt2 b;

    public eq2(lt2 template) {
        this.b = template;
    }
}
