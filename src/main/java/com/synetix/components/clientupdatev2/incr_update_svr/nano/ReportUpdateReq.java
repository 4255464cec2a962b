/*
 * Request message that carries one nested UpdateInfo plus two small enum-like ints, and converts
 * itself to and from protobuf wire format through the nano runtime. computeSerializedSize and
 * writeTo check the same fields under the same non-default tests, so the counted size matches the
 * bytes written. mergeFrom reads tags until input ends and folds each value into the current
 * object. Fields left at their default (null or 0) are not written, so after a round trip they
 * come back as those defaults.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportUpdateReq extends MessageNano {
    private static volatile ReportUpdateReq[] _emptyArray;
    /**
     * Field 1; null means nothing is written, and mergeFrom creates the instance the first time
     * the field appears.
     */
    public UpdateInfo update = null;
    public int type = 0;
    public int apkType = 0;

    public ReportUpdateReq() {
        clear();
    }

    public ReportUpdateReq clear() {
        this.update = null;
        this.type = 0;
        this.apkType = 0;
        // -1 marks the cached byte size as stale, so the runtime recomputes it instead of reusing
        // a size from before clear.
        this.cachedSize = -1;
        return this;
    }

    public static ReportUpdateReq[] emptyArray() {
        // Double-checked lazy init: because the field is volatile, callers skip the lock once the
        // shared zero-length array exists, and only one array is ever stored.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportUpdateReq[0];
                }
            }
        }

        return _emptyArray;
    }

    public static ReportUpdateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportUpdateReq(), data);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.update != null) {
            // Counts the tag, the varint length prefix and UpdateInfo's own computed size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.update);
        }

        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
        }

        if (this.apkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.apkType);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.update != null) {
            output.writeMessage(1, this.update);
        }

        if (this.type != 0) {
            output.writeInt32(5, this.type);
        }

        if (this.apkType != 0) {
            output.writeInt32(6, this.apkType);
        }

        super.writeTo(output);
    }

    @Override
    public ReportUpdateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag gives 0 at end of input, which is the normal way out of the loop.
            if (tag == 0) {
                return this;
            }

            int enumValue;
            switch (tag) {
                // Tag 10 is field 1 with wire type 2 (1<<3 | 2); an existing update is reused, so
                // repeated occurrences merge into one object instead of replacing it.
                case 10:
                    if (this.update == null) {
                        this.update = new UpdateInfo();
                    }

                    input.readMessage(this.update);
                    break;
                // Tag 40 is field 5 as a varint (5<<3 | 0); tag 48 below is field 6 the same way.
                case 40:
                    enumValue = input.readInt32();
                    // Only 0, 1 or 2 is kept; any other number is consumed and dropped, leaving
                    // type at its earlier value.
                    if (enumValue == 0 || enumValue == 1 || enumValue == 2) {
                        this.type = enumValue;
                    }
                    break;
                case 48:
                    enumValue = input.readInt32();
                    if (enumValue == 0 || enumValue == 1 || enumValue == 2) {
                        this.apkType = enumValue;
                    }
                    break;
                default:
                    // Unknown fields are skipped; skipField returns false on an end-group tag, and
                    // that ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    public static ReportUpdateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ReportUpdateReq()).mergeFrom(input);
    }
}
