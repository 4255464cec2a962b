// Stand-in for Tencent's JCE/WUP codec (the tag/type/value wire format of its TAF services), which no registry
// serves: the encoder and decoder that the vendored login SDK and its messages call, written from those callers.
package jce;

import java.util.Arrays;

/** Field equality and hash helpers for the generated equals/hashCode of JCE structs. */
public final class JceUtil {
    private static final int PRIME = 37;

    private JceUtil() {
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a.equals(b);
    }

    public static int hashCode(int value) {
        return PRIME * 17 + value;
    }

    public static int hashCode(long value) {
        return PRIME * 17 + (int) (value ^ (value >>> 32));
    }

    public static int hashCode(byte[] value) {
        return value == null ? PRIME * 17 : PRIME * 17 + Arrays.hashCode(value);
    }

    public static int hashCode(Object value) {
        if (value instanceof byte[]) {
            return hashCode((byte[]) value);
        }
        return value == null ? PRIME * 17 : PRIME * 17 + value.hashCode();
    }
}
