/*
 * Message with two strings, an algorithm value and three 64-bit numbers, serialized through the
 * protobuf nano runtime, with field numbers 1, 2 and 4–7. Every field is written only when it
 * differs from its default, and computeSerializedSize mirrors writeTo check for check so the size
 * and the bytes agree. mergeFrom keeps the algorithm only when it is 0–3 and takes the other
 * fields as read. Tags it does not recognise are skipped, so input from a sender with more fields
 * still parses.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateResult extends MessageNano {
    private static volatile UpdateResult[] _emptyArray;
    public String cutEcodMd5 = "";
    /**
     * Field 2; must be non-null because the size and write paths call equals on it.
     */
    public String downloadUrl = "";
    /**
     * Field 4, a signed 64-bit varint; 0 is not written and reads back as 0.
     */
    public long expireTime = 0L;
    public int algorithm = 0;
    public long patchSize = 0L;
    /**
     * Field 7, a signed 64-bit varint like patchSize; a negative value takes ten bytes on the
     * wire.
     */
    public long versionCode = 0L;

    public UpdateResult() {
        this.clear();
    }

    public UpdateResult clear() {
        this.cutEcodMd5 = "";
        this.downloadUrl = "";
        this.expireTime = 0L;
        this.algorithm = 0;
        this.patchSize = 0L;
        this.versionCode = 0L;
        // -1 discards any previously cached size.
        this.cachedSize = -1;
        return this;
    }

    public static UpdateResult[] emptyArray() {
        // Creates the shared empty array at most once; later calls return it without locking.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateResult[0];
                }
            }
        }

        return _emptyArray;
    }

    public static UpdateResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateResult(), data);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.cutEcodMd5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.cutEcodMd5);
        }

        if (!this.downloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.downloadUrl);
        }

        if (this.expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.expireTime);
        }

        if (this.algorithm != 0) {
            // Enum-style int32: a value from 1 to 3 costs one value byte plus one tag byte.
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.algorithm);
        }

        if (this.patchSize != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.patchSize);
        }

        if (this.versionCode != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.versionCode);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.cutEcodMd5.equals("")) {
            output.writeString(1, this.cutEcodMd5);
        }

        if (!this.downloadUrl.equals("")) {
            output.writeString(2, this.downloadUrl);
        }

        if (this.expireTime != 0L) {
            output.writeInt64(4, this.expireTime);
        }

        if (this.algorithm != 0) {
            output.writeInt32(5, this.algorithm);
        }

        if (this.patchSize != 0L) {
            output.writeInt64(6, this.patchSize);
        }

        if (this.versionCode != 0L) {
            output.writeInt64(7, this.versionCode);
        }

        super.writeTo(output);
    }

    @Override
    public UpdateResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 signals end of input.
            if (tag == 0) {
                return this;
            }

            int enumValue;
            switch (tag) {
                case 10:
                    this.cutEcodMd5 = input.readString();
                    break;
                case 18:
                    this.downloadUrl = input.readString();
                    break;
                // Tag 32 is field 4 as a varint (4<<3 | 0).
                case 32:
                    this.expireTime = input.readInt64();
                    break;
                // Tag 40 is field 5; only 0–3 are stored, any other value is read and ignored so
                // algorithm keeps its earlier value.
                case 40:
                    enumValue = input.readInt32();
                    if (enumValue == 0 || enumValue == 1 || enumValue == 2 || enumValue == 3) {
                        this.algorithm = enumValue;
                    }
                    break;
                case 48:
                    this.patchSize = input.readInt64();
                    break;
                // Tag 56 is field 7 (7<<3 | 0); tag 48 above is field 6.
                case 56:
                    this.versionCode = input.readInt64();
                    break;
                default:
                    // Skips fields this class does not define; a false from skipField (end-group
                    // tag) ends parsing with the fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static UpdateResult parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new UpdateResult()).mergeFrom(input);
    }
}
