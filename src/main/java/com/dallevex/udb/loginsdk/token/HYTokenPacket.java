/*
 * Builds a base64 login token. tokenPack appends fixed fields into a growable buffer, then
 * prefixes the total length in a second buffer. Integers pass through the xhton helpers, which
 * keep the buffer's least-significant-first byte order on little-endian devices and reverse it on
 * big-endian ones. Strings and byte arrays carry 2-byte length prefixes, and the result is encoded
 * without line breaks.
 */
package com.dallevex.udb.loginsdk.token;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HYTokenPacket {
    /**
     * Cached byte order shared by all instances: 0 unknown, 1 big-endian, 2 little-endian.
     */
    private static int flag = 0;

    private HyUdbByteBuffer dataBuilder;

    public HYTokenPacket() {
        dataBuilder = new HyUdbByteBuffer(10);
    }

    private HYTokenPacket append(byte b) {
        dataBuilder.append(b);
        return this;
    }

    private HYTokenPacket append(byte[] b) {
        dataBuilder.append(b);
        return this;
    }

    private HYTokenPacket append(int appendInt) {
        appendInt = xhtonl(appendInt);
        dataBuilder.append(appendInt);
        return this;
    }

    private HYTokenPacket append(long appendLong) {
        appendLong = xhtonll(appendLong);
        dataBuilder.append(appendLong);
        return this;
    }

    private HYTokenPacket append(short appendShort) {
        appendShort = xhtons(appendShort);
        dataBuilder.append(appendShort);
        return this;
    }

    private HYTokenPacket append(String str) {
        dataBuilder.append(str);

        return this;
    }

    private int xhtonl(int v) {
        if (isLittleEndian()) {
            return v;
        } else {
            return Integer.reverseBytes(v);
        }
    }

    private long xhtonll(long v) {
        if (isLittleEndian()) {
            return v;
        } else {
            return Long.reverseBytes(v);
        }
    }

    private short xhtons(short v) {
        if (isLittleEndian()) {
            return v;
        } else {
            return Short.reverseBytes(v);
        }
    }

    public boolean isLittleEndian() {
        if (flag == 0) {
            byte[] bytes = ByteBuffer.allocate(4).putInt(0x12345678).array();
            if (ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN)) {
                flag = 1;
            } else {
                flag = 2;
            }
        }
        return flag != 1;
    }

    public String tokenPack(Long yyuid, String deviceId, String appVerToken, String tmpEntity, byte[] signArr, long timestampSeconds) {

        // The field order is the wire format: version byte, int 3, uid and timestamp as 8 bytes
        // each, three length-prefixed UTF-8 strings, the length-prefixed signature, and a trailing
        // int 0. Each call appends to this instance's buffer, so a second call on the same
        // instance includes the first call's bytes.
        append((byte) 0x01).append(3).
                append(yyuid).
                append(timestampSeconds).
                append(deviceId).
                append(appVerToken).
                append(tmpEntity).
                append(signArr).
                append(0);

        // The size counts its own 2 bytes. With empty strings and an empty signature the body is
        // 1+4+8+8+2+2+2+2+4 = 33 bytes, so the size is 35. Bodies over 32765 bytes wrap when cast
        // to short.
        short onePackSize = (short) (dataBuilder.elementCount + 2);
        HyUdbByteBuffer onePackOnePorocol = new HyUdbByteBuffer(onePackSize + 10);

        onePackOnePorocol.append(xhtons(onePackSize));
        onePackOnePorocol.append(dataBuilder.toArray());

        byte[] b = onePackOnePorocol.toArray();
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
