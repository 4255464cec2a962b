/*
 * Protocol-buffer nano request holding a repeated list of WorkInfo messages as field 2. clear()
 * installs the shared empty array, so ids is non-null by default. Serialization writes each
 * non-null element as its own tagged, length-delimited entry and skips nulls. mergeFrom appends to
 * the existing array, growing it once per run of consecutive field-2 entries instead of once per
 * element.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DelMyWorkReq extends MessageNano {
    private static volatile DelMyWorkReq[] _emptyArray;
    public WorkInfo[] ids;

    public DelMyWorkReq() {
        clear();
    }

    public static DelMyWorkReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DelMyWorkReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DelMyWorkReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DelMyWorkReq(), data);
    }

    public DelMyWorkReq clear() {
        ids = WorkInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The null and length checks tolerate callers setting ids to null. Null elements add
        // nothing to the size, which matches writeTo.
        if (ids != null && ids.length > 0) {
            int i = 0;
            while (true) {
                WorkInfo[] workInfos = ids;
                if (i >= workInfos.length) {
                    break;
                }
                WorkInfo element = workInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
                i++;
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (ids != null && ids.length > 0) {
            int i = 0;
            while (true) {
                WorkInfo[] workInfos = ids;
                if (i >= workInfos.length) {
                    break;
                }
                WorkInfo element = workInfos[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    public static DelMyWorkReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DelMyWorkReq().mergeFrom(input);
    }

    @Override
    public DelMyWorkReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag != 18) {
                if (!input.skipField(tag)) {
                    break;
                }
            } else {
                // Counts how many field-2 entries follow in a row, starting with the one whose tag
                // was just read, then rewinds the input so the loop below can read them.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                WorkInfo[] workInfos = ids;
                int oldLength = workInfos == null ? 0 : workInfos.length;
                // Example: 2 existing items and a run of 3 give newLength 5. The old items are
                // copied, indexes 2 and 3 are each read and followed by consuming the next tag 18,
                // and index 4 is read below.
                int newLength = arrayLength + oldLength;
                WorkInfo[] newArray = new WorkInfo[newLength];
                if (oldLength != 0) {
                    System.arraycopy(workInfos, 0, newArray, 0, oldLength);
                }
                int i = oldLength;
                while (i < newLength - 1) {
                    newArray[i] = new WorkInfo();
                    input.readMessage(newArray[i]);
                    // The tag before each following element is already known to be 18 from the
                    // count, so it is read and discarded.
                    input.readTag();
                    i++;
                }
                // The last element is read without consuming a following tag.
                newArray[i] = new WorkInfo();
                input.readMessage(newArray[i]);
                // ids is replaced only after the whole run is read, so an exception part-way
                // leaves the previous array in place.
                ids = newArray;
            }
        }
        return this;
    }
}
