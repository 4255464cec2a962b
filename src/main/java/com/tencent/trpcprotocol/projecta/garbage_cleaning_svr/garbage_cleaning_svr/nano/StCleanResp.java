/*
 * Encodes and decodes a protobuf nano message with two string fields, packageName (field 1) and
 * path (field 2). The defaults are empty strings, set by clear in the constructor. Empty fields
 * are omitted when sizing and writing, and mergeFrom restores the fields from tags 10 and 18.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StCleanResp extends MessageNano {

    private static volatile StCleanResp[] _emptyArray;

    public String packageName;
    public String path;

    public static StCleanResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StCleanResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public StCleanResp() {
        clear();
    }

    public StCleanResp clear() {
        packageName = "";
        path = "";
        // Resetting the cached size to -1 stops a size computed before clear from being reused.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The size and write paths must apply the same checks; if they diverged, the length prefix
        // in an enclosing message would not match the bytes written.
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }
        if (!path.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, path);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (!path.equals("")) {
            output.writeString(2, path);
        }
        super.writeTo(output);
    }

    @Override
    public StCleanResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // The loop runs until readTag returns 0 at the end of input; a repeated tag simply
            // overwrites the earlier value.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    packageName = input.readString();
                    break;
                }
                case 18: {
                    path = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed data throws
     * InvalidProtocolBufferNanoException instead of returning a partly filled object.
     */
    public static StCleanResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StCleanResp(), data);
    }

    public static StCleanResp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StCleanResp().mergeFrom(input);
    }
}
