/*
 * Response carrying a result code (field 1), an error message (field 2) and a map from string keys
 * to UpdateResult messages (field 3), encoded with protobuf nano. Zero, empty and null fields are
 * skipped when sizing and writing. mergeFrom() reads map entries one tag at a time and adds each
 * to updates, which the library creates on first use through a map factory.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class GetUpdateRsp extends MessageNano {
    private static volatile GetUpdateRsp[] _emptyArray;
    public String errmsg;
    public int retcode;
    /**
     * null until a map entry is parsed or a caller sets it; clear() resets it to null, and field 3
     * is then neither counted nor written.
     */
    public Map<String, UpdateResult> updates;

    public static GetUpdateRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUpdateRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetUpdateRsp() {
        clear();
    }

    public GetUpdateRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.updates = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int i2 = this.retcode;
        if (i2 != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, i2);
        }
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        Map<String, UpdateResult> map = this.updates;
        if (map != null) {
            // 9 and 11 are the protobuf field types string and message for the key and the value;
            // each map entry is sized as its own nested record under field 3.
            return computeSerializedSize + InternalNano.computeMapFieldSize(map, 3, 9, 11);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int i2 = this.retcode;
        if (i2 != 0) {
            codedOutputByteBufferNano.writeInt32(1, i2);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        Map<String, UpdateResult> map = this.updates;
        if (map != null) {
            // Uses the same field number and key/value types as computeSerializedSize, so the
            // bytes written match the computed size.
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 3, 9, 11);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetUpdateRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUpdateRsp().mergeFrom(input);
    }

    public static GetUpdateRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUpdateRsp(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetUpdateRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once before the loop and handed to every mergeMapEntry call, which uses it when
        // updates is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag != 18) {
                // Tag 26 is field 3 length-delimited, one map entry per tag; other tags are
                // skipped, and skipField returning false ends parsing.
                if (tag != 26) {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    // Inside each entry the key is read under tag 10 and the value under tag 18,
                    // with the new UpdateResult as the value instance; the returned map is stored
                    // because it may have just been created.
                    this.updates = InternalNano.mergeMapEntry(input, this.updates, mapFactory, 9, 11, new UpdateResult(), 10, 18);
                }
            } else {
                this.errmsg = input.readString();
            }
        }
    }
}
