/*
 * Message with five scalar fields: two strings, an algorithm value and two 64-bit numbers,
 * serialized through the protobuf nano runtime. Each field is written only when it differs from
 * its default, in field-number order, and computeSerializedSize applies the same checks so the
 * size matches writeTo. mergeFrom reads until the input ends; the algorithm field is filtered
 * against the values 0–3, the others are taken as read. A message with every field at its default
 * encodes to no bytes at all.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateData extends MessageNano {
    private static volatile UpdateData[] _emptyArray;
    /**
     * Field 1; must not be null, since size and write call equals on it.
     */
    public String cutEcodMd5 = "";
    public int algorithm = 0;
    /**
     * Field 3, a signed 64-bit varint; 300 costs two value bytes plus one tag byte, while any
     * negative value costs ten.
     */
    public long patchSize = 0L;
    public String fid = "";
    /**
     * Field 5, written only when non-zero, so 0 and absent are indistinguishable after parsing.
     */
    public long unixTime = 0L;

    public UpdateData() {
        this.clear();
    }

    public UpdateData clear() {
        this.cutEcodMd5 = "";
        this.algorithm = 0;
        this.patchSize = 0L;
        this.fid = "";
        this.unixTime = 0L;
        // -1 tells the runtime the cached size no longer applies.
        this.cachedSize = -1;
        return this;
    }

    public static UpdateData[] emptyArray() {
        // Lazy, lock-guarded creation of the single shared empty array; the volatile read avoids
        // locking after first use.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateData[0];
                }
            }
        }

        return _emptyArray;
    }

    public static UpdateData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateData(), data);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.cutEcodMd5.equals("")) {
            // A 32-character ASCII string here takes 34 bytes: one tag byte, one length byte and
            // 32 data bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.cutEcodMd5);
        }

        if (this.algorithm != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.algorithm);
        }

        if (this.patchSize != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.patchSize);
        }

        if (!this.fid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.fid);
        }

        if (this.unixTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.unixTime);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.cutEcodMd5.equals("")) {
            output.writeString(1, this.cutEcodMd5);
        }

        if (this.algorithm != 0) {
            output.writeInt32(2, this.algorithm);
        }

        if (this.patchSize != 0L) {
            output.writeInt64(3, this.patchSize);
        }

        if (!this.fid.equals("")) {
            output.writeString(4, this.fid);
        }

        if (this.unixTime != 0L) {
            output.writeInt64(5, this.unixTime);
        }

        super.writeTo(output);
    }

    @Override
    public UpdateData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Zero from readTag means there is no more input.
            if (tag == 0) {
                return this;
            }

            int enumValue;
            switch (tag) {
                // Tag 10 is field 1, length-delimited (1<<3 | 2).
                case 10:
                    this.cutEcodMd5 = input.readString();
                    break;
                // Tag 16 is field 2 as a varint (2<<3 | 0).
                case 16:
                    enumValue = input.readInt32();
                    // Values outside 0–3 are read and discarded, leaving algorithm unchanged.
                    if (enumValue == 0 || enumValue == 1 || enumValue == 2 || enumValue == 3) {
                        this.algorithm = enumValue;
                    }
                    break;
                // Tag 24 is field 3; tag 34 below is field 4 as a string (4<<3 | 2); tag 40 is
                // field 5.
                case 24:
                    this.patchSize = input.readInt64();
                    break;
                case 34:
                    this.fid = input.readString();
                    break;
                case 40:
                    this.unixTime = input.readInt64();
                    break;
                default:
                    // Skips unknown fields; a false from skipField (end-group tag) ends the
                    // message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static UpdateData parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new UpdateData()).mergeFrom(input);
    }
}
