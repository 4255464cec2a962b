package packets;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A packet of the capture protocol: its header length, and the header and body bytes it was
 * parsed from. Subclasses read their fields from those ranges.
 */
public class PacketBase {

    public final IntReader headerLength;
    public byte[] header;
    public byte[] body;

    public PacketBase(IntReader headerLength) {
        this.headerLength = headerLength;
    }

    public void parseHeader(byte[] data, int from, int to) {
        header = Arrays.copyOfRange(data, from, to);
    }

    public void parseBody(byte[] data, int from, int to) {
        body = Arrays.copyOfRange(data, from, to);
    }

    /** Packet kinds by wire id; no kind is known to the app, so every lookup gives null. */
    public enum PacketKind {
        ;

        public static final Map<Integer, PacketKind> byId = byId(values());
    }

    /** Record field kinds by wire id; none is known to the app, so every lookup gives null. */
    public enum FieldKind {
        ;

        public static final Map<Integer, FieldKind> byId = byId(values());
    }

    static <E extends Enum<E>> Map<Integer, E> byId(E[] values) {
        Map<Integer, E> map = new HashMap<>();
        for (E value : values) {
            map.put(value.ordinal(), value);
        }
        return Collections.unmodifiableMap(map);
    }
}
