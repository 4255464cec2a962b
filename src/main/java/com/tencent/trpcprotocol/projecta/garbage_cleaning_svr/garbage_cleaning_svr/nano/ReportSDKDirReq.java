/*
 * A request that reports a list of strings (field 1) together with an optional nested PostComm
 * (field 2). computeSerializedSize() and writeTo() emit the non-null strings first and then comm
 * when it is set, which keeps the two methods in step byte for byte. mergeFrom() appends incoming
 * strings to data. It merges repeated comm fields into a single PostComm instance, creating that
 * instance the first time field 2 appears.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportSDKDirReq extends MessageNano {
    private static volatile ReportSDKDirReq[] _emptyArray;
    /**
     * Null after clear(), meaning absent: nothing is written for field 2, and a parser leaves it
     * null unless tag 18 arrives.
     */
    public PostComm comm;
    /**
     * Starts as the library's shared empty string array; null elements are tolerated and skipped.
     */
    public String[] data;

    public ReportSDKDirReq() {
        clear();
    }

    public static ReportSDKDirReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportSDKDirReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportSDKDirReq parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportSDKDirReq(), bytes);
    }

    public static ReportSDKDirReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportSDKDirReq().mergeFrom(input);
    }

    public ReportSDKDirReq clear() {
        this.data = WireFormatNano.EMPTY_STRING_ARRAY;
        this.comm = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        String[] items;
        int computeSerializedSize = super.computeSerializedSize();
        String[] data = this.data;
        if (data != null && data.length > 0) {
            int i = 0;
            int dataSize = 0;
            int dataCount = 0;
            while (true) {
                items = this.data;
                if (i >= items.length) {
                    break;
                }
                String str = items[i];
                // Null strings are left out of both the count and the size, matching writeTo,
                // which writes nothing for them.
                if (str != null) {
                    dataCount++;
                    // The size uses the UTF-8 byte length of each string, folded into dataSize by
                    // CardFactory.sumSizes.
                    int encodedLength = InternalNano.copyFromUtf8(str).length;
                    dataSize = CardFactory.sumSizes(encodedLength, encodedLength, dataSize);
                }
                i++;
            }
            // one tag byte per element
            computeSerializedSize = computeSerializedSize + dataSize + dataCount;
        }
        PostComm postComm = this.comm;
        // computeMessageSize adds the field 2 tag, a length prefix and PostComm's own serialized
        // size. When every PostComm field is at its default, the nested body is zero bytes and the
        // entry costs two bytes: tag 18 and a length of 0.
        return postComm != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(2, postComm) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        String[] items;
        String[] data = this.data;
        if (data != null && data.length > 0) {
            int i = 0;
            while (true) {
                items = this.data;
                if (i >= items.length) {
                    break;
                }
                String str = items[i];
                if (str != null) {
                    // Each entry starts with tag byte 10; this is the one byte per element counted
                    // in the size calculation.
                    output.writeString(1, str);
                }
                i++;
            }
        }
        PostComm postComm = this.comm;
        if (postComm != null) {
            output.writeMessage(2, postComm);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ReportSDKDirReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                // The look-ahead counts consecutive tag-10 entries starting at this one, so the
                // array is resized once per run.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                String[] oldItems = this.data;
                int i = oldItems == null ? 0 : oldItems.length;
                // New strings are appended. With 1 string held and a run of 4, length is 5 and
                // indices 1 to 4 take the new strings.
                int length = repeatedFieldArrayLength + i;
                String[] newItems = new String[length];
                if (oldItems != null) {
                    System.arraycopy(oldItems, 0, newItems, 0, oldItems.length);
                }
                // The tags between strings are consumed here; the tag after the final string is
                // read by the outer loop instead.
                while (i < length - 1) {
                    newItems[i] = input.readString();
                    input.readTag();
                    i++;
                }
                newItems[i] = input.readString();
                this.data = newItems;
            } else if (readTag != 18) {
                if (!input.skipField(readTag)) {
                    return this;
                }
            } else {
                // An existing comm is reused, so a second field 2 entry merges into it: fields
                // present in the later entry overwrite, and the rest keep their earlier values.
                if (this.comm == null) {
                    this.comm = new PostComm();
                }
                input.readMessage(this.comm);
            }
        }
    }
}
