/*
 * Holds a two-field protobuf nano message, a string in field 1 and a 64-bit integer in field 2,
 * and converts it to and from the wire format. clear() sets the defaults, and
 * computeSerializedSize() and writeTo() both skip any field still at its default. mergeFrom()
 * reads tags until end of input, overwriting a field each time its tag appears.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class AddRankReq extends MessageNano {
    /**
     * A shared zero-length array, created on the first emptyArray() call. It is volatile so that
     * the double-checked null test in emptyArray() sees a fully built value.
     */
    private static volatile AddRankReq[] _emptyArray;
    public String uid;
    public long score;

    public AddRankReq() {
        this.clear();
    }

    public static AddRankReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddRankReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AddRankReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddRankReq(), data);
    }

    public AddRankReq clear() {
        this.uid = "";
        this.score = 0L;
        // -1 marks the cached size as unknown, so the next size query recomputes it instead of
        // reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (!this.uid.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.uid);
        }
        if (this.score != 0L) {
            // A negative score still takes a full 10-byte varint, because int64 values are
            // sign-extended on the wire.
            n += CodedOutputByteBufferNano.computeInt64Size(2, this.score);
        }
        return n;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.uid.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.uid);
        }
        if (this.score != 0L) {
            codedOutputByteBufferNano.writeInt64(2, this.score);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public AddRankReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string. Tag 16
            // is field 2 with wire type 0 (2 << 3 | 0), a varint.
            if (tag == 10) {
                this.uid = input.readString();
            } else if (tag == 16) {
                this.score = input.readInt64();
            } else {
                // Tags this class does not know are passed over. skipField returns false on an
                // end-group tag, and that ends this message.
                if (!input.skipField(tag)) {
                    break;
                }
                continue;
            }
        }
        return this;
    }

    public static AddRankReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new AddRankReq().mergeFrom(input);
    }
}
