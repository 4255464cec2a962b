/*
 * Protocol-buffer nano response with a return code, an error message and a map from 64-bit keys to
 * CommonRet results as field 3. The map starts as null and is written only when non-null. Each map
 * entry goes on the wire as its own field-3 message holding a key and a value. mergeFrom builds
 * the map through the library's map factory and adds one entry per field-3 occurrence.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class DelMyWorkRsp extends MessageNano {
    private static volatile DelMyWorkRsp[] _emptyArray;
    public Map<Long, CommonRet> delRetMap;
    public String errmsg;
    public int retcode;

    public DelMyWorkRsp() {
        clear();
    }

    public static DelMyWorkRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DelMyWorkRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DelMyWorkRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DelMyWorkRsp(), data);
    }

    public DelMyWorkRsp clear() {
        retcode = 0;
        errmsg = "";
        delRetMap = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (delRetMap != null) {
            // The arguments are field number 3, key type code 3 and value type code 11, the
            // protobuf type numbers for int64 and message. writeTo passes the same values, so the
            // size and the output agree.
            return size + InternalNano.computeMapFieldSize(delRetMap, 3, 3, 11);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (delRetMap != null) {
            InternalNano.serializeMapField(output, delRetMap, 3, 3, 11);
        }
        super.writeTo(output);
    }

    public static DelMyWorkRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelMyWorkRsp().mergeFrom(input);
    }

    @Override
    public DelMyWorkRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Obtained once per call and used to create the map when the first entry arrives.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                retcode = input.readInt32();
            } else if (tag == 18) {
                errmsg = input.readString();
            } else if (tag != 26) {
                if (!input.skipField(tag)) {
                    break;
                }
            } else {
                // Each entry is read with key tag 8 and value tag 18 inside the entry message. A
                // new CommonRet is created for every entry, so entries never share one instance,
                // and the map is created on first use.
                delRetMap = InternalNano.mergeMapEntry(input, delRetMap, mapFactory, 3, 11, new CommonRet(), 8, 18);
            }
        }
        return this;
    }
}
