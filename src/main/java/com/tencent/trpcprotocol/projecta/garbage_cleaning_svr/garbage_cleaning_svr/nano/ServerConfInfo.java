/*
 * Models a protobuf nano message of three strings, name, version and url, as fields 1 to 3. clear
 * resets all three to empty and drops the cached size. computeSerializedSize and writeTo apply the
 * same empty-string checks in the same order, so the declared size matches the output. mergeFrom
 * reads tags 10, 18 and 26 until the input ends or an end-group tag is met.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ServerConfInfo extends MessageNano {

    private static volatile ServerConfInfo[] _emptyArray;

    public String name;
    public String version;
    public String url;

    /**
     * Returns one shared zero-length array, created on the first call under
     * InternalNano.LAZY_INIT_LOCK. The second null check stops a thread that waited on the lock
     * from replacing an array another thread has already set.
     */
    public static ServerConfInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ServerConfInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ServerConfInfo() {
        clear();
    }

    public ServerConfInfo clear() {
        name = "";
        version = "";
        url = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a name of "app" and a version of "1.0" with an empty url give (1+1+3) + (1+1+3)
        // = 10 bytes; url is left out.
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!version.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, version);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, url);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!version.equals("")) {
            output.writeString(2, version);
        }
        if (!url.equals("")) {
            output.writeString(3, url);
        }
        super.writeTo(output);
    }

    @Override
    public ServerConfInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Any tag other than 10, 18 or 26 is skipped instead of rejected, so fields
                    // the sender adds later do not break decoding.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    name = input.readString();
                    break;
                }
                case 18: {
                    version = input.readString();
                    break;
                }
                // 26 = 3*8+2: field 3, length-delimited.
                case 26: {
                    url = input.readString();
                    break;
                }
            }
        }
    }

    public static ServerConfInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ServerConfInfo(), data);
    }

    public static ServerConfInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ServerConfInfo().mergeFrom(input);
    }
}
