/*
 * Wraps a list of BatchPushSameMessageResponse results as repeated message field 1 of a nano
 * message. The sizing loop and the writing loop both skip null elements, so they agree on the
 * output. mergeFrom appends each run of field-1 entries to the existing array, so merging two
 * inputs concatenates their results rather than replacing them.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public final class BatchPushSameMessageRsp extends MessageNano {
    /**
     * Shared zero-length array, created once under the library lock through double-checked
     * locking.
     */
    private static volatile BatchPushSameMessageRsp[] _emptyArray;
    public BatchPushSameMessageResponse[] data;

    public static BatchPushSameMessageRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchPushSameMessageRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchPushSameMessageRsp() {
        clear();
    }

    public BatchPushSameMessageRsp clear() {
        // data starts as the shared empty array from BatchPushSameMessageResponse, not null.
        // Callers can therefore read its length right after construction or clear, although the
        // serializers also accept null.
        this.data = BatchPushSameMessageResponse.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        BatchPushSameMessageResponse[] data = this.data;
        if (data != null && data.length > 0) {
            int i = 0;
            while (true) {
                BatchPushSameMessageResponse[] responses = this.data;
                if (i >= responses.length) {
                    break;
                }
                BatchPushSameMessageResponse element = responses[i];
                // Null elements are skipped here and in writeTo, so an array with holes serializes
                // as if those slots were absent.
                if (element != null) {
                    // computeMessageSize covers the tag, the length prefix and the nested
                    // message's own serialized size.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                i++;
            }
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        BatchPushSameMessageResponse[] data = this.data;
        if (data != null && data.length > 0) {
            int i = 0;
            while (true) {
                BatchPushSameMessageResponse[] responses = this.data;
                if (i >= responses.length) {
                    break;
                }
                BatchPushSameMessageResponse element = responses[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchPushSameMessageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // getRepeatedFieldArrayLength counts how many consecutive tag-10 entries start
                // here, including the current one, and the array grows by that count. For example,
                // 2 existing elements and 3 incoming entries give an array of 5: the old two are
                // copied, indices 2 and 3 are read each followed by readTag to consume the next
                // tag 10, and index 4 is read last without readTag so the outer loop sees the tag
                // that follows.
                BatchPushSameMessageResponse[] oldData = this.data;
                int i = oldData == null ? 0 : oldData.length;
                BatchPushSameMessageResponse[] newData = new BatchPushSameMessageResponse[(WireFormatNano.getRepeatedFieldArrayLength(input, 10) + i)];
                if (i != 0) {
                    System.arraycopy(oldData, 0, newData, 0, i);
                }
                while (i < newData.length - 1) {
                    newData[i] = new BatchPushSameMessageResponse();
                    input.readMessage(newData[i]);
                    input.readTag();
                    i++;
                }
                newData[i] = new BatchPushSameMessageResponse();
                input.readMessage(newData[i]);
                this.data = newData;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static BatchPushSameMessageRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchPushSameMessageRsp(), data);
    }

    public static BatchPushSameMessageRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchPushSameMessageRsp().mergeFrom(input);
    }
}
