// Stand-in for Tencent's JCE/WUP codec (the tag/type/value wire format of its TAF services), which no registry
// serves: the encoder and decoder that the vendored login SDK and its messages call, written from those callers.
package jce;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the fields that {@link JceOutputStream} writes. Fields come in ascending tag order, so a
 * reader skips lower tags it does not ask for and stops at a higher tag or the end of the struct:
 * a field not found gives the default, or a {@link JceDecodeException} when it is required.
 */
public class JceInputStream {
    private final byte[] data;
    private int pos;

    public JceInputStream(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public JceInputStream(byte[] data, int pos) {
        this(data);
        this.pos = pos;
    }

    // ---- heads ----

    private int headType;
    private int headTag;

    /** Reads the head at pos into headType/headTag and returns its length in bytes. */
    private int peekHead() {
        int b = data[pos] & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = data[pos + 1] & 0xFF;
            return 2;
        }
        return 1;
    }

    /** Moves to the field with this tag, leaving pos after its head; false when it is absent. */
    private boolean skipToTag(int tag) {
        while (pos < data.length) {
            int len = peekHead();
            if (headType == JceType.STRUCT_END || headTag > tag) {
                return false;
            }
            pos += len;
            if (headTag == tag) {
                return true;
            }
            skipField(headType);
        }
        return false;
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    private void need(int n) {
        if (pos + n > data.length) {
            throw new JceDecodeException("not enough data: need " + n + " at " + pos);
        }
    }

    private int rawInt() {
        need(4);
        int v = ((data[pos] & 0xFF) << 24) | ((data[pos + 1] & 0xFF) << 16)
                | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
        pos += 4;
        return v;
    }

    /**
     * Every whole-number reader goes through this method. It accepts any whole-number width on the
     * wire, and the caller then narrows the result by cast, so readByte on an INT field holding
     * 300 gives 44. Tencent's JceInputStream instead throws a type mismatch when the wire type is
     * wider than the value asked for.
     */
    private long number(int type) {
        switch (type) {
            case JceType.ZERO_TAG:
                return 0;
            case JceType.BYTE:
                need(1);
                return data[pos++];
            case JceType.SHORT:
                need(2);
                short s = (short) (((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF));
                pos += 2;
                return s;
            case JceType.INT:
                return rawInt();
            case JceType.LONG:
                long hi = rawInt();
                long lo = rawInt() & 0xFFFFFFFFL;
                return (hi << 32) | lo;
            default:
                throw new JceDecodeException("type mismatch: " + type + " is not a whole number");
        }
    }

    private void skipField(int type) {
        switch (type) {
            case JceType.ZERO_TAG:
            case JceType.STRUCT_END:
                break;
            case JceType.BYTE:
                pos += 1;
                break;
            case JceType.SHORT:
                pos += 2;
                break;
            case JceType.INT:
            case JceType.FLOAT:
                pos += 4;
                break;
            case JceType.LONG:
            case JceType.DOUBLE:
                pos += 8;
                break;
            case JceType.STRING1:
                need(1);
                pos += 1 + (data[pos] & 0xFF);
                break;
            case JceType.STRING4:
                pos += rawInt();
                break;
            case JceType.MAP: {
                int size = readInt(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipNextField();
                }
                break;
            }
            case JceType.LIST: {
                int size = readInt(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipNextField();
                }
                break;
            }
            case JceType.SIMPLE_LIST: {
                pos += peekHead();
                int size = readInt(0, 0, true);
                pos += size;
                break;
            }
            case JceType.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            default:
                throw new JceDecodeException("invalid type: " + type);
        }
        if (pos > data.length) {
            throw new JceDecodeException("field runs past the end of the data");
        }
    }

    private void skipNextField() {
        need(1);
        pos += peekHead();
        skipField(headType);
    }

    private void skipToStructEnd() {
        while (true) {
            need(1);
            pos += peekHead();
            if (headType == JceType.STRUCT_END) {
                return;
            }
            skipField(headType);
        }
    }

    // ---- values ----

    public byte readByte(byte def, int tag) {
        // This method takes no isRequire flag, so a missing byte gives def. The same holds for the
        // byte-list elements that readBytes reads through it, whereas JCE reads each of those
        // elements as required and throws when one is absent.
        return find(tag, false) ? (byte) number(headType) : def;
    }

    public boolean readBoolean(boolean def, int tag, boolean isRequire) {
        return find(tag, isRequire) ? number(headType) != 0 : def;
    }

    public short readShort(short def, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (short) number(headType) : def;
    }

    public int readInt(int def, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (int) number(headType) : def;
    }

    public long readLong(int tag, boolean isRequire, long def) {
        return find(tag, isRequire) ? number(headType) : def;
    }

    public float readFloat(float def, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return def;
        }
        if (headType == JceType.ZERO_TAG) {
            return 0f;
        }
        return Float.intBitsToFloat(rawInt());
    }

    public double readDouble(double def, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return def;
        }
        if (headType == JceType.ZERO_TAG) {
            return 0d;
        }
        if (headType == JceType.FLOAT) {
            return Float.intBitsToFloat(rawInt());
        }
        long hi = rawInt();
        long lo = rawInt() & 0xFFFFFFFFL;
        return Double.longBitsToDouble((hi << 32) | lo);
    }

    /** An absent optional string reads as null. */
    public String readString(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        int len;
        if (headType == JceType.STRING1) {
            need(1);
            len = data[pos++] & 0xFF;
        } else if (headType == JceType.STRING4) {
            len = rawInt();
            if (len < 0 || len > WupStruct.JCE_MAX_STRING_LENGTH) {
                throw new JceDecodeException("string too long: " + len);
            }
        } else {
            throw new JceDecodeException("type mismatch: " + headType + " is not a string");
        }
        need(len);
        // Strings are always decoded as UTF-8 here. Tencent's JceInputStream decodes them with a
        // server encoding that defaults to GBK and can be changed, so non-ASCII text from a GBK
        // peer reads differently in this stub.
        String s = new String(data, pos, len, StandardCharsets.UTF_8);
        pos += len;
        return s;
    }

    /** An absent optional byte array reads as null. */
    public byte[] readBytes(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType == JceType.SIMPLE_LIST) {
            pos += peekHead();
            if (headType != JceType.BYTE) {
                throw new JceDecodeException("type mismatch: simple list of " + headType);
            }
            int size = readInt(0, 0, true);
            if (size < 0) {
                throw new JceDecodeException("invalid size: " + size);
            }
            need(size);
            byte[] out = new byte[size];
            System.arraycopy(data, pos, out, 0, size);
            pos += size;
            return out;
        }
        if (headType == JceType.LIST) {
            int size = readInt(0, 0, true);
            byte[] out = new byte[size];
            for (int i = 0; i < size; i++) {
                out[i] = readByte((byte) 0, 0);
            }
            return out;
        }
        throw new JceDecodeException("type mismatch: " + headType + " is not bytes");
    }

    /** Reads a struct of the prototype's class; an absent optional struct reads as null. */
    public WupStruct readStruct(WupStruct proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceType.STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch: " + headType + " is not a struct");
        }
        WupStruct value;
        try {
            value = proto.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + proto.getClass().getName());
        }
        value.readFrom(this);
        skipToStructEnd();
        return value;
    }

    /**
     * Reads a value shaped like the prototype: a number, string, bytes or struct, or a list (its
     * first element is the element prototype) or a map (its first entry gives the key and value
     * prototypes). An absent optional field reads as null.
     */
    public Object read(Object proto, int tag, boolean isRequire) {
        if (proto instanceof WupStruct) {
            return readStruct((WupStruct) proto, tag, isRequire);
        }
        if (proto instanceof String) {
            return readString(tag, isRequire);
        }
        if (proto instanceof byte[]) {
            return readBytes(tag, isRequire);
        }
        if (!(proto instanceof List) && !(proto instanceof Map)) {
            if (!skipToTag(tag)) {
                if (isRequire) {
                    throw new JceDecodeException("require field not exist, tag: " + tag);
                }
                return null;
            }
            // the head is consumed: read the value under the already-found tag
            if (proto instanceof Float || proto instanceof Double) {
                double d = headType == JceType.FLOAT ? Float.intBitsToFloat(rawInt())
                        : headType == JceType.ZERO_TAG ? 0d : readRawDouble();
                return proto instanceof Float ? (Object) (float) d : (Object) d;
            }
            long n = number(headType);
            if (proto instanceof Byte) return (byte) n;
            if (proto instanceof Boolean) return n != 0;
            if (proto instanceof Short) return (short) n;
            if (proto instanceof Integer) return (int) n;
            if (proto instanceof Long) return n;
            throw new JceDecodeException("unsupported prototype " + proto);
        }
        if (!find(tag, isRequire)) {
            return null;
        }
        if (proto instanceof List) {
            if (headType != JceType.LIST) {
                throw new JceDecodeException("type mismatch: " + headType + " is not a list");
            }
            List<?> protoList = (List<?>) proto;
            if (protoList.isEmpty()) {
                throw new JceDecodeException("list prototype has no element");
            }
            Object elementProto = protoList.get(0);
            int size = readInt(0, 0, true);
            ArrayList<Object> out = new ArrayList<>(Math.max(size, 0));
            for (int i = 0; i < size; i++) {
                out.add(read(elementProto, 0, true));
            }
            return out;
        }
        if (headType != JceType.MAP) {
            throw new JceDecodeException("type mismatch: " + headType + " is not a map");
        }
        Map<?, ?> protoMap = (Map<?, ?>) proto;
        if (protoMap.isEmpty()) {
            throw new JceDecodeException("map prototype has no entry");
        }
        Map.Entry<?, ?> entry = protoMap.entrySet().iterator().next();
        int size = readInt(0, 0, true);
        HashMap<Object, Object> out = new HashMap<>();
        for (int i = 0; i < size; i++) {
            Object key = read(entry.getKey(), 0, true);
            Object value = read(entry.getValue(), 1, true);
            out.put(key, value);
        }
        return out;
    }

    private double readRawDouble() {
        long hi = rawInt();
        long lo = rawInt() & 0xFFFFFFFFL;
        return Double.longBitsToDouble((hi << 32) | lo);
    }
}
