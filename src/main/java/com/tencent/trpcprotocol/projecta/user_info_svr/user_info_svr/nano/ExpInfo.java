/*
 * Represents an experiment record and converts it to and from protobuf wire format. It holds an id
 * (field 1), a group key (field 2), a string-to-string params map (field 3) and an isDefault flag
 * (field 4). clear sets empty strings, false and a null map, and size computation and writeTo use
 * the same skip rules, so empty strings, a false flag and a null map are all left out of the
 * output. Decoding builds the map only when needed, so params stays null unless at least one map
 * entry arrives.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class ExpInfo extends MessageNano {

    private static volatile ExpInfo[] _emptyArray;
    public String expId;
    public String groupKey;
    public boolean isDefault;
    /**
     * Null until assigned or until a map entry is parsed; callers must null-check it before
     * reading.
     */
    public Map<String, String> params;

    public ExpInfo() {
        clear();
    }

    public static ExpInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    final ExpInfo[] expInfoArr = new ExpInfo[0];
                    _emptyArray = expInfoArr;
                }
            }
        }
        return _emptyArray;
    }

    public static ExpInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExpInfo(), data);
    }

    public ExpInfo clear() {
        this.expId = "";
        this.groupKey = "";
        this.params = null;
        this.isDefault = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.expId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.expId);
        }
        if (!this.groupKey.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.groupKey);
        }
        Map<String, String> map = this.params;
        if (map != null) {
            // Each entry is encoded as its own embedded message under field 3; the two 9s give
            // string as both the key type and the value type.
            computeSerializedSize += InternalNano.computeMapFieldSize(map, 3, 9, 9);
        }
        // A bool costs one tag byte plus one value byte whatever its value, so passing false here
        // still gives the same size as the true that writeTo emits.
        return this.isDefault ? computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(4, false) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.expId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.expId);
        }
        if (!this.groupKey.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.groupKey);
        }
        Map<String, String> map = this.params;
        if (map != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 3, 9, 9);
        }
        boolean isDefault = this.isDefault;
        if (isDefault) {
            codedOutputByteBufferNano.writeBool(4, isDefault);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ExpInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ExpInfo().mergeFrom(input);
    }

    @Override
    public ExpInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                this.expId = input.readString();
            } else if (s == 18) {
                this.groupKey = input.readString();
            } else if (s == 26) {
                // Tag 26 is one map entry: mergeMapEntry reads the key at inner tag 10 and the
                // value at inner tag 18, creates the map through the factory if it is still null,
                // and adds the pair to it.
                this.params = InternalNano.mergeMapEntry(input, this.params, mapFactory, 9, 9, null, 10, 18);
            } else if (s != 32) {
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                this.isDefault = input.readBool();
            }
        }
    }
}
