/*
 * Models one failing entry of an import: a row number, a game id and an error text, fields 1 to 3.
 * clear() sets them to 0, 0 and "". computeSerializedSize and writeTo omit those defaults under
 * identical conditions, so the size matches the bytes written. mergeFrom assigns the last value
 * seen for each field and skips unknown tags.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ImportFailResponse extends MessageNano {
    private static volatile ImportFailResponse[] _emptyArray;

    public static ImportFailResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImportFailResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Written as int64 under field 1. A zero row is not written and parses back as 0.
     */
    public long row;

    public long gameId;

    /**
     * Must be non-null when serializing, because both serializers call equals on it. clear() uses
     * "".
     */
    public String errMsg;

    public ImportFailResponse() {
        clear();
    }

    public static ImportFailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new ImportFailResponse(), data);
    }

    public ImportFailResponse clear() {
        this.row = 0L;
        this.gameId = 0L;
        this.errMsg = "";
        // Invalidates the cached size so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.row != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.row);
        }
        if (this.gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.gameId);
        }
        if (!this.errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.errMsg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.row != 0L) {
            output.writeInt64(1, this.row);
        }
        if (this.gameId != 0L) {
            output.writeInt64(2, this.gameId);
        }
        // An empty message string is treated as unset and left out of the output.
        if (!this.errMsg.equals("")) {
            output.writeString(3, this.errMsg);
        }
        // The base class's output, if any, follows the three known fields.
        super.writeTo(output);
    }

    public static ImportFailResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImportFailResponse().mergeFrom(input);
    }

    @Override
    public ImportFailResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    // Unknown tags are skipped. A false return from skipField ends parsing with
                    // what has been read.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 and tag 16 is field 2, both varints; tag 26 is field 3 as a
                // length-delimited string.
                case 8: {
                    this.row = input.readInt64();
                    break;
                }
                case 16: {
                    this.gameId = input.readInt64();
                    break;
                }
                case 26: {
                    this.errMsg = input.readString();
                    break;
                }
            }
        }
    }
}
