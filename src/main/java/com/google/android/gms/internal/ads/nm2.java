package com.google.android.gms.internal.ads;

/** The output prefix variant of KMS AEAD parameters: TINK or NO_PREFIX. */
public final class nm2 {
    public static final nm2 TINK = new nm2("TINK");
    public static final nm2 NO_PREFIX = new nm2("NO_PREFIX");

    private final String name;

    private nm2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
