// Stand-in for Tencent's JCE/WUP codec (the tag/type/value wire format of its TAF services), which no registry
// serves: the encoder and decoder that the vendored login SDK and its messages call, written from those callers.
package jce;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * A WUP (version 3) packet: named values, each encoded on its own, travel as a string-to-bytes
 * map in the header's sBuffer. {@link #encode} gives the packet with its four-byte length prefix
 * (the prefix counts itself); {@link #decode} reads one back.
 */
public class WupPacket {
    public final RequestPacketHeader header = new RequestPacketHeader();
    public HashMap<String, byte[]> data = new HashMap<>();

    public WupPacket() {
        header.iVersion = 3;
    }

    /** Stores the value under the name; a null name or value is refused. */
    public void put(String name, Object value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put a null name or value: " + name);
        }
        JceOutputStream os = new JceOutputStream();
        os.writeObject(value, 0);
        data.put(name, os.toByteArray());
    }

    /** The value stored under the name, read as the prototype's type; null when absent. */
    public Object get(String name, Object proto) {
        byte[] bytes = data.get(name);
        if (bytes == null) {
            return null;
        }
        return new JceInputStream(bytes).read(proto, 0, true);
    }

    public byte[] encode() {
        JceOutputStream body = new JceOutputStream();
        body.writeMap(0, data);
        header.sBuffer = body.toByteArray();
        JceOutputStream os = new JceOutputStream();
        header.writeTo(os);
        byte[] packet = os.toByteArray();
        return ByteBuffer.allocate(packet.length + 4).putInt(packet.length + 4).put(packet).array();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            throw new JceDecodeException("decode packet shorter than its length prefix");
        }
        JceInputStream is = new JceInputStream(buffer, 4);
        header.readFrom(is);
        HashMap<String, byte[]> proto = new HashMap<>();
        proto.put("", new byte[0]);
        HashMap<String, byte[]> map = (HashMap<String, byte[]>) new JceInputStream(header.sBuffer).read(proto, 0, false);
        data = map == null ? new HashMap<>() : map;
    }
}
