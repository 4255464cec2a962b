/*
 * Carries a receiveUid string and two 64-bit timestamps, receiveTs and cancelTs, and converts them
 * to and from the protobuf nano wire format. clear supplies the defaults the constructor relies
 * on. computeSerializedSize and writeTo take fields 1, 2 and 3 in order and omit any that hold the
 * default. mergeFrom overwrites a field each time its tag arrives.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class KOLContextInfo extends MessageNano {
    /**
     * Zero-length array shared by all callers of emptyArray, lazily created under InternalNano's
     * lock and published through the volatile field.
     */
    private static volatile KOLContextInfo[] _emptyArray;
    public long cancelTs;
    public long receiveTs;
    public String receiveUid;


    public KOLContextInfo() {
        clear();
    }

    public static KOLContextInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new KOLContextInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static KOLContextInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new KOLContextInfo(), data);
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // receiveUid must be non-null here because equals is called on it; clear sets it to an
        // empty string, but a caller who assigns null makes this method and writeTo throw
        // NullPointerException.
        if (!this.receiveUid.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.receiveUid);
        }
        long receiveTs = this.receiveTs;
        // Int64 values are varint-encoded, so zero is omitted entirely while a negative timestamp
        // takes ten value bytes plus the one-byte tag.
        if (receiveTs != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, receiveTs);
        }
        long cancelTs = this.cancelTs;
        if (cancelTs != 0) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(3, cancelTs);
        }
        return computeSerializedSize;
    }

    public static KOLContextInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new KOLContextInfo().mergeFrom(input);
    }

    /**
     * Resets the fields to their wire defaults and sets cachedSize to -1 so a cached size from
     * earlier contents is not reused.
     */
    public KOLContextInfo clear() {
        this.receiveUid = "";
        this.receiveTs = 0L;
        this.cancelTs = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.receiveUid.equals("")) {
            output.writeString(1, this.receiveUid);
        }
        long receiveTs = this.receiveTs;
        if (receiveTs != 0) {
            output.writeInt64(2, receiveTs);
        }
        long cancelTs = this.cancelTs;
        if (cancelTs != 0) {
            output.writeInt64(3, cancelTs);
        }
        super.writeTo(output);
    }

    @Override
    public KOLContextInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited, 16 is field 2 as a varint and 24 is field 3 as a
            // varint; a repeated tag replaces the earlier value.
            if (tag == 10) {
                this.receiveUid = input.readString();
            } else if (tag == 16) {
                this.receiveTs = input.readInt64();
            } else if (tag != 24) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.cancelTs = input.readInt64();
            }
        }
    }

}
