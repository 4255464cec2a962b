/*
 * Message with four strings and two version numbers, serialized through the protobuf nano runtime;
 * ReportUpdateReq nests it as its field 1. computeSerializedSize and writeTo share the same
 * non-default checks and field order, so the size matches the bytes written. mergeFrom assigns
 * each field as its tag arrives, with no value filtering, and skips unknown tags. When it is
 * nested, repeated occurrences in the outer message merge into one instance, so a later copy
 * overwrites only the fields it actually contains.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateInfo extends MessageNano {
    private static volatile UpdateInfo[] _emptyArray;
    public String cutEcodMd5 = "";
    /**
     * Field 2; like the other string fields it must not be null, since size and write call equals
     * on it.
     */
    public String sha1 = "";
    public String packageName = "";
    /**
     * Fields 4 and 5 are written as unsigned 64-bit varints, so a negative long takes ten bytes.
     */
    public long oldVersionCode = 0L;
    public long newVersionCode = 0L;
    public String newFid = "";

    public UpdateInfo() {
        this.clear();
    }

    public UpdateInfo clear() {
        this.cutEcodMd5 = "";
        this.sha1 = "";
        this.packageName = "";
        this.oldVersionCode = 0L;
        this.newVersionCode = 0L;
        this.newFid = "";
        // Marks the cached size stale after the reset.
        this.cachedSize = -1;
        return this;
    }

    public static UpdateInfo[] emptyArray() {
        // Shared zero-length array, created once under the library lock; the volatile field makes
        // the result visible to other threads.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateInfo[0];
                }
            }
        }

        return _emptyArray;
    }

    public static UpdateInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateInfo(), data);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.cutEcodMd5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.cutEcodMd5);
        }

        if (!this.sha1.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.sha1);
        }

        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.packageName);
        }

        if (this.oldVersionCode != 0L) {
            // Unsigned varint size: 1 fits one byte, 200 needs two, each plus one tag byte.
            size += CodedOutputByteBufferNano.computeUInt64Size(4, this.oldVersionCode);
        }

        if (this.newVersionCode != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(5, this.newVersionCode);
        }

        if (!this.newFid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.newFid);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.cutEcodMd5.equals("")) {
            output.writeString(1, this.cutEcodMd5);
        }

        if (!this.sha1.equals("")) {
            output.writeString(2, this.sha1);
        }

        if (!this.packageName.equals("")) {
            output.writeString(3, this.packageName);
        }

        if (this.oldVersionCode != 0L) {
            output.writeUInt64(4, this.oldVersionCode);
        }

        if (this.newVersionCode != 0L) {
            output.writeUInt64(5, this.newVersionCode);
        }

        if (!this.newFid.equals("")) {
            output.writeString(6, this.newFid);
        }

        super.writeTo(output);
    }

    @Override
    public UpdateInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // End of input arrives as tag 0.
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tags 10, 18 and 26 are fields 1–3, all length-delimited (n<<3 | 2).
                case 10:
                    this.cutEcodMd5 = input.readString();
                    break;
                case 18:
                    this.sha1 = input.readString();
                    break;
                case 26:
                    this.packageName = input.readString();
                    break;
                // Written with writeUInt64 but read with readInt64; both use the same raw 64-bit
                // varint, so the long comes back unchanged, negatives included.
                case 32:
                    this.oldVersionCode = input.readInt64();
                    break;
                // Tag 40 is field 5 as a varint.
                case 40:
                    this.newVersionCode = input.readInt64();
                    break;
                // Tag 50 is field 6, length-delimited (6<<3 | 2).
                case 50:
                    this.newFid = input.readString();
                    break;
                default:
                    // Unknown tags are skipped; if skipField returns false (end-group tag) parsing
                    // stops and the fields read so far are kept.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static UpdateInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new UpdateInfo()).mergeFrom(input);
    }
}
