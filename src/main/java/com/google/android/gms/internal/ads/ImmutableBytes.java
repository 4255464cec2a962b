package com.google.android.gms.internal.ads;

import java.util.Arrays;

/** An immutable run of bytes: f() is its length, c(i) the byte at i, a() a copy of all. */
public final class ImmutableBytes {
    private final byte[] bytes;

    public ImmutableBytes(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes.clone();
    }

    public int f() {
        return bytes.length;
    }

    public byte c(int index) {
        return bytes[index];
    }

    public byte[] a() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImmutableBytes && Arrays.equals(bytes, ((ImmutableBytes) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
