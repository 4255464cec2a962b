/*
 * Holds the reply of a push-by-condition call as a repeated list of PushByConditionResponse
 * messages in field 1, and converts it to and from protobuf nano wire bytes. computeSerializedSize
 * and writeTo walk the data array in the same order and skip the same null entries, so the size
 * reported matches the bytes written. mergeFrom appends incoming entries to whatever data already
 * holds, and parseFrom runs it on a freshly cleared instance.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PushByConditionRsp extends MessageNano {
    /**
     * Lazily created shared zero-length array; volatile so a thread reading it outside the lock
     * sees the fully built array.
     */
    private static volatile PushByConditionRsp[] _emptyArray;
    public PushByConditionResponse[] data;

    public PushByConditionRsp() {
        clear();
    }

    /**
     * Returns the same zero-length array on every call, built once under the library's lazy-init
     * lock; the second null check stops threads that raced past the first one from creating
     * another array.
     */
    public static PushByConditionRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushByConditionRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PushByConditionRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushByConditionRsp(), bytes);
    }

    public PushByConditionRsp clear() {
        // Starts data as the shared empty array rather than null, so the loops below see length 0;
        // cachedSize -1 marks the size as not yet computed.
        this.data = PushByConditionResponse.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        PushByConditionResponse[] pushByConditionResponseArr = this.data;
        if (pushByConditionResponseArr != null && pushByConditionResponseArr.length > 0) {
            int i = 0;
            while (true) {
                PushByConditionResponse[] pushByConditionResponseArr2 = this.data;
                if (i >= pushByConditionResponseArr2.length) {
                    break;
                }
                PushByConditionResponse pushByConditionResponse = pushByConditionResponseArr2[i];
                if (pushByConditionResponse != null) {
                    // Each non-null element costs its tag, its length prefix and its own
                    // serialized size; null elements add nothing, matching writeTo.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, pushByConditionResponse);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        PushByConditionResponse[] pushByConditionResponseArr = this.data;
        if (pushByConditionResponseArr != null && pushByConditionResponseArr.length > 0) {
            int i = 0;
            while (true) {
                PushByConditionResponse[] pushByConditionResponseArr2 = this.data;
                if (i >= pushByConditionResponseArr2.length) {
                    break;
                }
                PushByConditionResponse pushByConditionResponse = pushByConditionResponseArr2[i];
                if (pushByConditionResponse != null) {
                    codedOutputByteBufferNano.writeMessage(1, pushByConditionResponse);
                }
                i++;
            }
        }
        // Unknown fields kept by the base class are written after the known ones.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public PushByConditionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means the input has ended. A tag is the field number shifted left by
            // three plus the wire type, so 10 is field 1 with wire type 2 (length-delimited).
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                // Counts how many field-1 entries follow back to back in the input, so the array
                // grows once per run instead of once per element.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                PushByConditionResponse[] pushByConditionResponseArr = this.data;
                int length = pushByConditionResponseArr == null ? 0 : pushByConditionResponseArr.length;
                // Example: data holds 2 entries and a run of 3 arrives, so the new array has 5
                // slots and the first 2 are copied over.
                int i = arrayLength + length;
                PushByConditionResponse[] pushByConditionResponseArr2 = new PushByConditionResponse[i];
                if (length != 0) {
                    System.arraycopy(pushByConditionResponseArr, 0, pushByConditionResponseArr2, 0, length);
                }
                while (length < i - 1) {
                    pushByConditionResponseArr2[length] = new PushByConditionResponse();
                    input.readMessage(pushByConditionResponseArr2[length]);
                    // Consumes the tag of the next element in the run; the last element is read
                    // without this, because the outer loop reads the tag that follows it.
                    input.readTag();
                    length++;
                }
                pushByConditionResponseArr2[length] = new PushByConditionResponse();
                input.readMessage(pushByConditionResponseArr2[length]);
                this.data = pushByConditionResponseArr2;
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }

    public static PushByConditionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PushByConditionRsp().mergeFrom(input);
    }
}
