/*
 * Defines a protobuf-nano response message with an int64 retcode (field 1), a string msg (field 2)
 * and a map from string to PendantBody (field 3). Size and write logic both omit a zero retcode,
 * an empty msg and a null map, in the same order. mergeFrom() reads into the same instance, and
 * each map-entry record adds one entry to body.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class PendantRsp extends MessageNano {
    private static volatile PendantRsp[] _emptyArray;
    /**
     * Null until the first field-3 entry is parsed or the map is set directly. While null, nothing
     * is written for field 3.
     */
    public Map<String, PendantBody> body;
    public long retcode;
    public String msg;

    public PendantRsp() {
        clear();
    }

    public static PendantRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new PendantRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PendantRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        PendantRsp pendantRsp = new PendantRsp();
        return MessageNano.mergeFrom(pendantRsp, data);
    }

    public PendantRsp clear() {
        this.retcode = 0L;
        this.msg = "";
        this.body = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long retcode = this.retcode;
        // Zero is the default and is not sent. A reply with retcode 0 and one without retcode
        // parse to the same value.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
        }
        if (!this.msg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        Map<String, PendantBody> map = this.body;
        if (map != null) {
            // 3 is the field number. 9 and 11 are the descriptor type codes for a string key and a
            // message value. Each entry is sized as a separate length-delimited record.
            return size + InternalNano.computeMapFieldSize(map, 3, 9, 11);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt64(1, retcode);
        }
        if (!this.msg.equals("")) {
            output.writeString(2, this.msg);
        }
        Map<String, PendantBody> map = this.body;
        if (map != null) {
            // Uses the same field number and type codes as the size calculation, so the written
            // bytes match it.
            InternalNano.serializeMapField(output, map, 3, 9, 11);
        }
        super.writeTo(output);
    }

    public static PendantRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PendantRsp().mergeFrom(input);
    }

    @Override
    public PendantRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Obtained once and passed to each map read. It creates the body map when the first entry
        // arrives.
        MapFactories.MapFactory filter = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 8 = 1<<3|0 is retcode as a varint. 18 is msg. 26 = 3<<3|2 is a map entry.
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!input.skipField(tag)) {
                                break;
                            }
                        } else {
                            // A fresh PendantBody is passed for every entry as the object the
                            // value is read into. Key and value sit under tags 10 and 18 inside
                            // the entry. The returned map is assigned back because it may have
                            // just been created.
                            this.body = InternalNano.mergeMapEntry(input, this.body, filter, 9, 11, new PendantBody(), 10, 18);
                        }
                    } else {
                        this.msg = input.readString();
                    }
                } else {
                    this.retcode = input.readInt64();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
