/*
 * Holds a numeric return code, an error message and a map from string keys to VideoList messages,
 * and converts them to and from protobuf nano wire format. infos is null after clear, and a null
 * map is left out of the output entirely. The map is sized and written through InternalNano
 * helpers as field 3, with key type 9 (string) and value type 11 (message). mergeFrom reads map
 * entries one record at a time into the current map.
 */
package com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoList;

import java.io.IOException;
import java.util.Map;

public final class BatchQueryAppVideoInfoRsp extends MessageNano {

    private static volatile BatchQueryAppVideoInfoRsp[] _emptyArray;
    public long retcode;
    public String errmsg;
    public Map<String, VideoList> infos;

    public BatchQueryAppVideoInfoRsp() {
        clear();
    }

    public static BatchQueryAppVideoInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchQueryAppVideoInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static BatchQueryAppVideoInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchQueryAppVideoInfoRsp(), data);
    }

    public BatchQueryAppVideoInfoRsp clear() {
        retcode = 0L;
        errmsg = "";
        infos = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // retcode is written as an unsigned varint but read back with readInt64; both use the same
        // varint bits, so the value round-trips unchanged.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        // The map is the last field, so its size is added and returned directly.
        if (infos != null) {
            return size + InternalNano.computeMapFieldSize(infos, 3, 9, 11);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeUInt64(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (infos != null) {
            InternalNano.serializeMapField(output, infos, 3, 9, 11);
        }
        super.writeTo(output);
    }

    public static BatchQueryAppVideoInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchQueryAppVideoInfoRsp().mergeFrom(input);
    }

    @Override
    public BatchQueryAppVideoInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        Map<String, VideoList> tmpMap;
        // The map factory is fetched once and reused for every map entry read in this call.
        MapFactories.MapFactory factory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                    } else {
                        tmpMap = infos;
                        // Each tag-26 record is one map entry; inside it, tag 10 is the key and
                        // tag 18 is the value. A new VideoList is passed in to receive the parsed
                        // value. The returned map is stored back into infos, so entries from
                        // earlier records are kept.
                        this.infos = InternalNano.mergeMapEntry(input, tmpMap, factory, 9, 11, new VideoList(), 10, 18);
                    }
                } else {
                    errmsg = input.readString();
                }
            } else {
                retcode = input.readInt64();
            }
        }
    }
}
