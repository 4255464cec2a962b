package com.google.android.gms.internal.ads;

/** Secret key bytes, held as a private copy. */
public final class sm2 {
    private final byte[] bytes;

    private sm2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static sm2 a(byte[] bytes) {
        return new sm2(bytes);
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
