package packets;

/** A two-byte field of a packet: read gives the unsigned big-endian value at an offset. */
public final class IntReader {

    /** The value this field holds, e.g. a packet's header length. */
    public final int value;

    public IntReader(int value) {
        this.value = value;
    }

    public static Integer read(int offset, byte[] data) {
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }
}
