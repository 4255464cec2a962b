/*
 * Static helpers for ordering, equality and hashing of primitives, arrays, lists and struct
 * objects, plus turning a byte buffer into an array or spaced text. Scalar compares return exactly
 * -1, 0 or 1. Array and list compares walk both sides in step and return the first nonzero element
 * result, then fall back to the lengths, so a strict prefix sorts first. Hashes follow one
 * pattern: a scalar gives 629 plus its value, an array starts at 17 and folds each element as
 * hash*37+value, and a null array gives 629. hashObject picks a helper by the runtime type of its
 * argument.
 */
package com.tencent.bugly.proguard;

import jce.WupStruct;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public final class JceUtils {
    /**
     * Built once in the static block: entry i holds the source symbol chosen by the upper four
     * bits of the unsigned byte value i.
     */
    public static final byte[] HEX_HIGH_TABLE;
    /**
     * Like the high table, but keyed by the lower four bits of i.
     */
    public static final byte[] HEX_LOW_TABLE;
    /**
     * The hash methods write 17 and 37 as literals, so editing these two constants alone changes
     * no hash value.
     */
    public static final int HASH_SEED = 17;
    public static final int HASH_MULTIPLIER = 37;

    static {
        // The 16 source symbols are indexed by a four-bit value, and the loop spreads them over
        // every byte value: for i = 171 the high table gets source entry 10 (171 >>> 4) and the
        // low table gets entry 11 (171 & 15).
        byte[] bArr = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
        byte[] bArr2 = new byte[256];
        byte[] bArr3 = new byte[256];
        for (int i = 0; i < 256; i++) {
            bArr2[i] = bArr[i >>> 4];
            bArr3[i] = bArr[i & 15];
        }
        HEX_HIGH_TABLE = bArr2;
        HEX_LOW_TABLE = bArr3;
    }

    /**
     * Orders false before true by subtracting their 0/1 values.
     */
    public static int compareBoolean(boolean z, boolean z2) {
        return (z ? 1 : 0) - (z2 ? 1 : 0);
    }

    /**
     * Lexicographic: {true} against {true, false} matches on the first element, then compareInt(1,
     * 2) returns -1, so the shorter array sorts first. Two empty arrays give 0, and a null array
     * throws on length.
     */
    public static int compareBooleanArrays(boolean[] zArr, boolean[] zArr2) {
        int i = 0;
        int i2 = 0;
        while (i < zArr.length && i2 < zArr2.length) {
            int compareBoolean = compareBoolean(zArr[i], zArr2[i2]);
            if (compareBoolean != 0) {
                return compareBoolean;
            }
            i++;
            i2++;
        }
        return compareInt(zArr.length, zArr2.length);
    }

    /**
     * Signed comparison, so (byte) 0x80, which is -128, sorts below 0x7F.
     */
    public static int compareByte(byte b, byte b2) {
        return b < b2 ? -1 : b > b2 ? 1 : 0;
    }

    public static int compareByteArrays(byte[] bArr, byte[] bArr2) {
        int i = 0;
        int i2 = 0;
        while (i < bArr.length && i2 < bArr2.length) {
            int compareByte = compareByte(bArr[i], bArr2[i2]);
            if (compareByte != 0) {
                return compareByte;
            }
            i++;
            i2++;
        }
        return compareInt(bArr.length, bArr2.length);
    }

    public static int compareChar(char c, char c2) {
        return c < c2 ? -1 : c > c2 ? 1 : 0;
    }

    public static int compareCharArrays(char[] cArr, char[] cArr2) {
        int i = 0;
        int i2 = 0;
        while (i < cArr.length && i2 < cArr2.length) {
            int compareChar = compareChar(cArr[i], cArr2[i2]);
            if (compareChar != 0) {
                return compareChar;
            }
            i++;
            i2++;
        }
        return compareInt(cArr.length, cArr2.length);
    }

    /**
     * Delegates to compareTo, so a null first argument throws NullPointerException.
     */
    public static <T extends Comparable<T>> int compareComparable(T comparable, T comparable2) {
        return comparable.compareTo(comparable2);
    }

    /**
     * Same lexicographic walk as the primitive versions; every compared element must be non-null,
     * since compareTo is called on it.
     */
    public static <T extends Comparable<T>> int compareComparableArrays(T[] tArr, T[] tArr2) {
        int i = 0;
        int i2 = 0;
        while (i < tArr.length && i2 < tArr2.length) {
            int compareTo = tArr[i].compareTo(tArr2[i2]);
            if (compareTo != 0) {
                return compareTo;
            }
            i++;
            i2++;
        }
        return compareInt(tArr.length, tArr2.length);
    }

    /**
     * Uses only < and >, so 0.0 and -0.0 compare equal and a NaN on either side returns 0.
     */
    public static int compareDouble(double d, double d2) {
        return d < d2 ? -1 : d > d2 ? 1 : 0;
    }

    public static int compareDoubleArrays(double[] dArr, double[] dArr2) {
        int i = 0;
        int i2 = 0;
        while (i < dArr.length && i2 < dArr2.length) {
            int compareDouble = compareDouble(dArr[i], dArr2[i2]);
            if (compareDouble != 0) {
                return compareDouble;
            }
            i++;
            i2++;
        }
        return compareInt(dArr.length, dArr2.length);
    }

    public static int compareFloat(float f, float f2) {
        return f < f2 ? -1 : f > f2 ? 1 : 0;
    }

    public static int compareFloatArrays(float[] fArr, float[] fArr2) {
        int i = 0;
        int i2 = 0;
        while (i < fArr.length && i2 < fArr2.length) {
            int compareFloat = compareFloat(fArr[i], fArr2[i2]);
            if (compareFloat != 0) {
                return compareFloat;
            }
            i++;
            i2++;
        }
        return compareInt(fArr.length, fArr2.length);
    }

    /**
     * Plain comparisons avoid the overflow that i - i2 would hit, for example Integer.MIN_VALUE
     * against 1; this is also the length tiebreak for every array compare.
     */
    public static int compareInt(int i, int i2) {
        return i < i2 ? -1 : i > i2 ? 1 : 0;
    }

    public static int compareIntArrays(int[] iArr, int[] iArr2) {
        int i = 0;
        int i2 = 0;
        while (i < iArr.length && i2 < iArr2.length) {
            int compareInt = compareInt(iArr[i], iArr2[i2]);
            if (compareInt != 0) {
                return compareInt;
            }
            i++;
            i2++;
        }
        return compareInt(iArr.length, iArr2.length);
    }

    /**
     * Iterates both lists in step. After the loop, compareBoolean(it.hasNext(), it2.hasNext())
     * yields 1 when only the first list has elements left, -1 when only the second does, and 0
     * when both ended together.
     */
    public static <T extends Comparable<T>> int compareLists(List<T> list, List<T> list2) {
        Iterator it = list.iterator();
        Iterator it2 = list2.iterator();
        while (it.hasNext() && it2.hasNext()) {
            int compareComparable = ((Comparable) it.next()).compareTo(it2.next());
            if (compareComparable != 0) {
                return compareComparable;
            }
        }
        return compareBoolean(it.hasNext(), it2.hasNext());
    }

    public static int compareLong(long j, long j2) {
        return j < j2 ? -1 : j > j2 ? 1 : 0;
    }

    public static int compareLongArrays(long[] jArr, long[] jArr2) {
        int i = 0;
        int i2 = 0;
        while (i < jArr.length && i2 < jArr2.length) {
            int compareLong = compareLong(jArr[i], jArr2[i2]);
            if (compareLong != 0) {
                return compareLong;
            }
            i++;
            i2++;
        }
        return compareInt(jArr.length, jArr2.length);
    }

    public static int compareShort(short s, short s2) {
        return s < s2 ? -1 : s > s2 ? 1 : 0;
    }

    public static int compareShortArrays(short[] sArr, short[] sArr2) {
        int i = 0;
        int i2 = 0;
        while (i < sArr.length && i2 < sArr2.length) {
            int compareShort = compareShort(sArr[i], sArr2[i2]);
            if (compareShort != 0) {
                return compareShort;
            }
            i++;
            i2++;
        }
        return compareInt(sArr.length, sArr2.length);
    }

    public static boolean equalsBoolean(boolean z, boolean z2) {
        return z == z2;
    }

    public static boolean equalsByte(byte b, byte b2) {
        return b == b2;
    }

    public static boolean equalsChar(char c, char c2) {
        return c == c2;
    }

    /**
     * Primitive ==, so NaN never equals itself while 0.0 equals -0.0; hashDouble instead works on
     * raw bits.
     */
    public static boolean equalsDouble(double d, double d2) {
        return d == d2;
    }

    public static boolean equalsFloat(float f, float f2) {
        return f == f2;
    }

    public static boolean equalsInt(int i, int i2) {
        return i == i2;
    }

    public static boolean equalsLong(long j, long j2) {
        return j == j2;
    }

    /**
     * Calls equals on the first argument, so that argument must be non-null.
     */
    public static boolean equalsObjects(Object obj, Object obj2) {
        return obj.equals(obj2);
    }

    public static boolean equalsShort(short s, short s2) {
        return s == s2;
    }

    /**
     * Adds 1 for false and 0 for true, so hashBoolean(true) is 629 and hashBoolean(false) is 630.
     */
    public static int hashBoolean(boolean z) {
        int i = 17 * 37;
        return (!z ? 1 : 0) + i;
    }

    /**
     * Each element adds 1 for false and 0 for true: {true, false} gives 17*37+0 = 629, then
     * 629*37+1 = 23274. An empty array gives 17, and int overflow wraps silently on long arrays.
     */
    public static int hashBooleanArray(boolean[] zArr) {
        if (zArr == null) {
            return 629;
        }
        int i = 17;
        for (boolean z : zArr) {
            i = (i * 37) + (!z ? 1 : 0);
        }
        return i;
    }

    /**
     * The byte is sign-extended, so hashByte((byte) -1) is 628.
     */
    public static int hashByte(byte b) {
        return (17 * 37) + b;
    }

    /**
     * For {1, 2}: 17*37+1 = 630, then 630*37+2 = 23312.
     */
    public static int hashBytes(byte[] bArr) {
        if (bArr == null) {
            return 629;
        }
        int i = 17;
        for (byte b : bArr) {
            i = (i * 37) + b;
        }
        return i;
    }

    /**
     * The char adds as an unsigned value from 0 to 65535.
     */
    public static int hashChar(char c) {
        return (17 * 37) + c;
    }

    public static int hashCharArray(char[] cArr) {
        if (cArr == null) {
            return 629;
        }
        int i = 17;
        for (char c : cArr) {
            i = (i * 37) + c;
        }
        return i;
    }

    /**
     * Hashes the raw bit pattern: all NaNs share one canonical pattern, while 0.0 and -0.0 have
     * different patterns and hash differently.
     */
    public static int hashDouble(double d) {
        return hashLong(Double.doubleToLongBits(d));
    }

    public static int hashDoubleArray(double[] dArr) {
        if (dArr == null) {
            return 629;
        }
        int i = 17;
        for (double d : dArr) {
            long doubleToLongBits = Double.doubleToLongBits(d);
            // Same fold as hashLong, so each element contributes hashDouble(d) - 629.
            i = (i * 37) + ((int) ((doubleToLongBits >> 32) ^ doubleToLongBits));
        }
        return i;
    }

    public static int hashFloat(float f) {
        return (17 * 37) + Float.floatToIntBits(f);
    }

    public static int hashFloatArray(float[] fArr) {
        if (fArr == null) {
            return 629;
        }
        int i = 17;
        for (float f : fArr) {
            i = (i * 37) + Float.floatToIntBits(f);
        }
        return i;
    }

    public static int hashInt(int i) {
        return (17 * 37) + i;
    }

    public static int hashIntArray(int[] iArr) {
        if (iArr == null) {
            return 629;
        }
        int i = 17;
        for (int i2 : iArr) {
            i = (i * 37) + i2;
        }
        return i;
    }

    /**
     * Folds the upper half into the lower with a sign-extending shift before truncating to int.
     * hashLong(1) is 629 + 1 = 630, and hashLong(-1) is 629 + 0 = 629, because -1 >> 32 is still
     * -1 and -1 ^ -1 is 0.
     */
    public static int hashLong(long j) {
        return (17 * 37) + ((int) ((j >> 32) ^ j));
    }

    public static int hashLongArray(long[] jArr) {
        if (jArr == null) {
            return 629;
        }
        int i = 17;
        for (long j : jArr) {
            i = (i * 37) + ((int) ((j >> 32) ^ j));
        }
        return i;
    }

    /**
     * A WupStruct keeps its own hashCode, and other non-array objects get 629 added. Primitive
     * arrays go to their typed helpers. Other object arrays recurse per element, so nested arrays
     * work and null elements add 629.
     */
    public static int hashObject(Object obj) {
        if (obj == null) {
            return 629;
        }
        if (!obj.getClass().isArray()) {
            if (!(obj instanceof WupStruct)) {
                // Boxed values take this branch: hashObject(Integer 5) is 629 + 5 = 634, matching
                // hashInt(5), but a Boolean uses Boolean.hashCode (1231 or 1237) and so differs
                // from hashBoolean.
                return (17 * 37) + obj.hashCode();
            }
            return obj.hashCode();
        } else if (obj instanceof long[]) {
            return hashLongArray((long[]) obj);
        } else {
            if (obj instanceof int[]) {
                return hashIntArray((int[]) obj);
            }
            if (obj instanceof short[]) {
                return hashShortArray((short[]) obj);
            }
            if (obj instanceof char[]) {
                return hashCharArray((char[]) obj);
            }
            if (obj instanceof byte[]) {
                return hashBytes((byte[]) obj);
            }
            if (obj instanceof double[]) {
                return hashDoubleArray((double[]) obj);
            }
            if (obj instanceof float[]) {
                return hashFloatArray((float[]) obj);
            }
            if (obj instanceof boolean[]) {
                return hashBooleanArray((boolean[]) obj);
            }
            if (obj instanceof WupStruct[]) {
                return hashStructArray((WupStruct[]) obj);
            }
            // All eight primitive array types are handled above, so any remaining array holds
            // references and this cast cannot fail.
            Object[] objArr = (Object[]) obj;
            int i = 17;
            for (Object element : objArr) {
                i = (i * 37) + hashObject(element);
            }
            return i;
        }
    }

    public static int hashShort(short s) {
        return (17 * 37) + s;
    }

    public static int hashShortArray(short[] sArr) {
        if (sArr == null) {
            return 629;
        }
        int i = 17;
        for (short s : sArr) {
            i = (i * 37) + s;
        }
        return i;
    }

    /**
     * Calls hashCode on each element directly, so every element must be non-null; only a null
     * array itself gives 629.
     */
    public static int hashStructArray(WupStruct[] jceStructArr) {
        if (jceStructArr == null) {
            return 629;
        }
        int i = 17;
        for (WupStruct jceStruct : jceStructArr) {
            i = (i * 37) + jceStruct.hashCode();
        }
        return i;
    }

    /**
     * Copies the bytes from index 0 up to the current position of the backing array, i.e. what a
     * series of puts has written: five one-byte puts give a five-byte array. The buffer must
     * expose an accessible array, arrayOffset is not applied, and the position is left unchanged.
     */
    public static byte[] toByteArray(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        byte[] bArr = new byte[position];
        System.arraycopy(byteBuffer.array(), 0, bArr, 0, position);
        return bArr;
    }

    public static String toHexString(byte[] bArr) {
        return toHexStringBuffer(ByteBuffer.wrap(bArr));
    }

    /**
     * Renders the bytes from position to limit as two table symbols each, separated by single
     * spaces, and puts the position back afterwards so the buffer is not consumed.
     */
    public static String toHexStringBuffer(ByteBuffer byteBuffer) {
        int remaining = byteBuffer.remaining();
        // With no bytes it returns the fixed word rather than an empty string.
        if (remaining == 0) {
            return "empty";
        }
        int i = 0;
        // Two symbols per byte plus one space between neighbours: 3 bytes need 3*3-1 = 8 chars.
        StringBuffer stringBuffer = new StringBuffer((byteBuffer.remaining() * 3) - 1);
        int position = byteBuffer.position();
        // The first byte is written before the loop so spaces only go between bytes; & 255 maps
        // the signed byte to a table index from 0 to 255.
        int i2 = byteBuffer.get() & 255;
        stringBuffer.append((char) HEX_HIGH_TABLE[i2]);
        stringBuffer.append((char) HEX_LOW_TABLE[i2]);
        while (true) {
            int i3 = remaining - 1;
            if (i3 <= 0) {
                ((Buffer) byteBuffer).position(position);
                return stringBuffer.toString();
            }
            stringBuffer.append(' ');
            i = byteBuffer.get() & 255;
            stringBuffer.append((char) HEX_HIGH_TABLE[i]);
            stringBuffer.append((char) HEX_LOW_TABLE[i]);
            remaining = i3;
        }
    }
}
