/*
 * Encodes and decodes a protobuf nano message with two string fields: a package name as field 1
 * and a report URL as field 2. The constructor calls clear, so both start empty. mergeFrom fills
 * them from tags 10 and 18, and writeTo and computeSerializedSize leave out either string when it
 * is empty.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class OpenGameTask extends MessageNano {

    private static volatile OpenGameTask[] _emptyArray;
    public static OpenGameTask[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OpenGameTask[0];
                }
            }
        }
        return _emptyArray;
    }

    public String packageName;
    public String reportUrl;

    public OpenGameTask() {
        clear();
    }

    public static OpenGameTask parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OpenGameTask(), data);
    }

    /**
     * Resetting cachedSize to -1 marks any previously computed size as stale.
     */
    public OpenGameTask clear() {
        packageName = "";
        reportUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public OpenGameTask mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch(tag) {
                // 10 and 18 are fields 1 and 2 with wire type 2, the length-delimited type used
                // for strings.
                case 10: {
                    this.packageName = input.readString();
                    break;
                }
                case 18: {
                    this.reportUrl = input.readString();
                    break;
                }
                default: {
                    // Other tags are skipped. A false result means an end-group tag, which ends
                    // decoding here.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null string would throw here, because equals is called on the field itself.
        if (!this.packageName.equals("")) {
            output.writeString(1, this.packageName);
        }
        if (!this.reportUrl.equals("")) {
            output.writeString(2, this.reportUrl);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must use the same empty checks as writeTo, or the reported size would not match the
        // bytes written.
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if (!this.reportUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.reportUrl);
        }
        return size;
    }

    public static OpenGameTask parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OpenGameTask().mergeFrom(input);
    }

}
