// Stand-in for Tencent's JCE/WUP codec (the tag/type/value wire format of its TAF services), which no registry
// serves: the encoder and decoder that the vendored login SDK and its messages call, written from those callers.
package jce;

import java.util.HashMap;
import java.util.Map;

/**
 * The envelope of a WUP call: protocol version, packet and message types, request id, the
 * servant and function called, the encoded arguments (sBuffer), the timeout and two string maps
 * (context and status).
 */
public class RequestPacketHeader extends WupStruct {
    static byte[] cache_sBuffer;
    static Map<String, String> cache_context;

    public short iVersion = 0;
    public byte cPacketType = 0;
    public int iMessageType = 0;
    public int iRequestId = 0;
    public String sServantName = "";
    public String sFuncName = "";
    public byte[] sBuffer = new byte[0];
    public int iTimeout = 0;
    public Map<String, String> context = new HashMap<>();
    public Map<String, String> status = new HashMap<>();

    @Override
    public void writeTo(JceOutputStream os) {
        os.writeShort(iVersion, 1);
        os.writeByte(cPacketType, 2);
        os.writeInt(iMessageType, 3);
        os.writeInt(iRequestId, 4);
        os.writeString(5, sServantName);
        os.writeString(6, sFuncName);
        os.writeBytes(7, sBuffer);
        os.writeInt(iTimeout, 8);
        os.writeMap(9, context);
        os.writeMap(10, status);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_context == null) {
            cache_context = new HashMap<>();
            cache_context.put("", "");
        }
        iVersion = is.readShort(iVersion, 1, true);
        cPacketType = is.readByte(cPacketType, 2);
        iMessageType = is.readInt(iMessageType, 3, true);
        iRequestId = is.readInt(iRequestId, 4, true);
        sServantName = is.readString(5, true);
        sFuncName = is.readString(6, true);
        sBuffer = is.readBytes(7, true);
        iTimeout = is.readInt(iTimeout, 8, true);
        Map<String, String> ctx = (Map<String, String>) is.read(cache_context, 9, false);
        context = ctx == null ? new HashMap<>() : ctx;
        Map<String, String> st = (Map<String, String>) is.read(cache_context, 10, false);
        status = st == null ? new HashMap<>() : st;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.displayInt(iVersion, "iVersion");
        ds.displayByte(cPacketType, "cPacketType");
        ds.displayInt(iMessageType, "iMessageType");
        ds.displayInt(iRequestId, "iRequestId");
        ds.displayString(sServantName, "sServantName");
        ds.displayString(sFuncName, "sFuncName");
        ds.displayBytes("sBuffer", sBuffer);
        ds.displayInt(iTimeout, "iTimeout");
        ds.displayMap("context", context);
        ds.displayMap("status", status);
    }
}
