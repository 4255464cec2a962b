// Stand-in for Tencent's JCE/WUP codec (the tag/type/value wire format of its TAF services), which no registry
// serves: the encoder and decoder that the vendored login SDK and its messages call, written from those callers.
package jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes JCE fields: a head (tag and type; tags from 15 up take a second byte), then the value.
 * Whole numbers take the smallest width that holds them and 0 is written as a bare ZERO_TAG head.
 */
public class JceOutputStream {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream(128);

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public void writeHead(int type, int tag) {
        if (tag < 15) {
            bytes.write((tag << 4) | type);
        } else if (tag < 256) {
            bytes.write(0xF0 | type);
            bytes.write(tag);
        } else {
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    public void writeByte(byte value, int tag) {
        if (value == 0) {
            writeHead(JceType.ZERO_TAG, tag);
        } else {
            writeHead(JceType.BYTE, tag);
            bytes.write(value);
        }
    }

    public void writeShort(short value, int tag) {
        if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            writeByte((byte) value, tag);
        } else {
            writeHead(JceType.SHORT, tag);
            bytes.write(value >> 8);
            bytes.write(value);
        }
    }

    public void writeInt(int value, int tag) {
        if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            writeShort((short) value, tag);
        } else {
            writeHead(JceType.INT, tag);
            writeRawInt(value);
        }
    }

    public void writeLong(int tag, long value) {
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            writeInt((int) value, tag);
        } else {
            writeHead(JceType.LONG, tag);
            writeRawInt((int) (value >> 32));
            writeRawInt((int) value);
        }
    }

    public void writeBoolean(boolean value, int tag) {
        writeByte((byte) (value ? 1 : 0), tag);
    }

    public void writeFloat(float value, int tag) {
        writeHead(JceType.FLOAT, tag);
        writeRawInt(Float.floatToIntBits(value));
    }

    public void writeDouble(double value, int tag) {
        writeHead(JceType.DOUBLE, tag);
        long bits = Double.doubleToLongBits(value);
        writeRawInt((int) (bits >> 32));
        writeRawInt((int) bits);
    }

    /** A null string is written as the empty string. */
    public void writeString(int tag, String value) {
        byte[] data = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        if (data.length > 255) {
            writeHead(JceType.STRING4, tag);
            writeRawInt(data.length);
        } else {
            writeHead(JceType.STRING1, tag);
            bytes.write(data.length);
        }
        bytes.write(data, 0, data.length);
    }

    /** Bytes go as a SIMPLE_LIST of BYTE; null is written as an empty list. */
    public void writeBytes(int tag, byte[] value) {
        byte[] data = value == null ? new byte[0] : value;
        writeHead(JceType.SIMPLE_LIST, tag);
        writeHead(JceType.BYTE, 0);
        writeInt(data.length, 0);
        bytes.write(data, 0, data.length);
    }

    /** Elements are written under tag 0; null is written as an empty list. */
    public void writeList(int tag, Collection<?> value) {
        writeHead(JceType.LIST, tag);
        writeInt(value == null ? 0 : value.size(), 0);
        if (value != null) {
            for (Object element : value) {
                writeObject(element, 0);
            }
        }
    }

    /** Keys are written under tag 0 and values under tag 1; null is written as an empty map. */
    public void writeMap(int tag, Map<?, ?> value) {
        writeHead(JceType.MAP, tag);
        writeInt(value == null ? 0 : value.size(), 0);
        if (value != null) {
            for (Map.Entry<?, ?> entry : value.entrySet()) {
                writeObject(entry.getKey(), 0);
                writeObject(entry.getValue(), 1);
            }
        }
    }

    /** A null struct is not written at all (an optional field left out). */
    public void writeStruct(WupStruct value, int tag) {
        if (value == null) {
            return;
        }
        writeHead(JceType.STRUCT_BEGIN, tag);
        value.writeTo(this);
        writeHead(JceType.STRUCT_END, 0);
    }

    /** Writes any supported value by its runtime type. */
    public void writeObject(Object value, int tag) {
        if (value instanceof Byte) {
            writeByte((Byte) value, tag);
        } else if (value instanceof Boolean) {
            writeBoolean((Boolean) value, tag);
        } else if (value instanceof Short) {
            writeShort((Short) value, tag);
        } else if (value instanceof Integer) {
            writeInt((Integer) value, tag);
        } else if (value instanceof Long) {
            writeLong(tag, (Long) value);
        } else if (value instanceof Float) {
            writeFloat((Float) value, tag);
        } else if (value instanceof Double) {
            writeDouble((Double) value, tag);
        } else if (value instanceof String) {
            writeString(tag, (String) value);
        } else if (value instanceof byte[]) {
            writeBytes(tag, (byte[]) value);
        } else if (value instanceof WupStruct) {
            writeStruct((WupStruct) value, tag);
        } else if (value instanceof Collection) {
            writeList(tag, (Collection<?>) value);
        } else if (value instanceof Map) {
            writeMap(tag, (Map<?, ?>) value);
        } else if (value == null) {
            throw new IllegalArgumentException("null value for tag " + tag);
        } else {
            throw new IllegalArgumentException("unsupported type " + value.getClass() + " for tag " + tag);
        }
    }

    private void writeRawInt(int value) {
        bytes.write(value >>> 24);
        bytes.write(value >>> 16);
        bytes.write(value >>> 8);
        bytes.write(value);
    }
}
