package app.servant

import jce.JceOutputStream
import jce.RequestPacketHeader
import jce.WupStruct
import java.nio.ByteBuffer

/**
 * One call to a servant of the report server: the header names the servant and the function,
 * the body is the call's argument struct, encoded into the header's sBuffer. [toByteArray] gives
 * the packet with its four-byte length prefix (the prefix counts itself), as jce.WupPacket does.
 */
class ServantRequest {
    val header = RequestPacketHeader().apply { iVersion = 1 }

    fun writeBody(body: WupStruct) {
        val os = JceOutputStream()
        os.writeStruct(body, 1)
        header.sBuffer = os.toByteArray()
    }

    fun toByteArray(): ByteArray {
        val packet = header.toByteArray()
        return ByteBuffer.allocate(packet.size + 4).putInt(packet.size + 4).put(packet).array()
    }
}
