/*
 * Packet type that hands its base an IntReader built with 25.
 */
package packets;

public final class RequestPacket extends PacketBase {

    public RequestPacket() {
        super(new IntReader(25));
    }
}
