package packets;

/** A four-byte field of a packet: read gives the unsigned big-endian value at an offset. */
public final class LongReader {

    private LongReader() {
    }

    public static long read(int offset, byte[] data) {
        return ((long) (data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }
}
