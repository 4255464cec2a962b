/*
 * Encodes and decodes a protobuf message holding a list of AppDigest entries as repeated field 1.
 * Size computation and writeTo walk the array in the same order and skip the same null slots, so
 * the size MessageNano caches matches the bytes written. mergeFrom appends decoded entries to
 * whatever the array already holds, so parsing into a reused instance without calling clear()
 * first keeps the old entries.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The update check (answered by GetAppUpdateRsp): the installed apps, one digest each.
 */
public final class GetAppUpdateReq extends MessageNano {

    private static volatile GetAppUpdateReq[] _emptyArray;

    public AppDigest[] appDigests;

    /**
     * Returns one shared zero-length array, built lazily under the library lock; the second null
     * check stops two threads that both saw null from each building its own.
     */
    public static GetAppUpdateReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAppUpdateReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetAppUpdateReq() {
        clear();
    }

    public GetAppUpdateReq clear() {
        // Starts from the shared empty array rather than null; setting cachedSize to -1 makes the
        // next size query recompute instead of returning a stale value.
        appDigests = AppDigest.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (appDigests != null && appDigests.length > 0) {
            for (int i = 0; i < appDigests.length; i++) {
                AppDigest element = appDigests[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (appDigests != null && appDigests.length > 0) {
            for (int i = 0; i < appDigests.length; i++) {
                if (appDigests[i] != null) {
                    output.writeMessage(1, appDigests[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public GetAppUpdateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    // Counts how many field-1 tags follow back to back, the one just read
                    // included, so the array grows once per run; for example 2 held plus 3 on the
                    // wire gives length 5, with slots 2 and 3 filled in the loop and slot 4 after
                    // it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = appDigests == null ? 0 : appDigests.length;
                    AppDigest[] newArray = new AppDigest[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(appDigests, 0, newArray, 0, i);
                    }
                    // Each pass reads one message and then consumes the next tag, which the count
                    // guarantees is another tag 10; the last element is read outside the loop so
                    // the tag after it is left for the outer readTag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AppDigest();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new AppDigest();
                    input.readMessage(newArray[i]);
                    appDigests = newArray;
                    break;
                }
            }
        }
    }

    public static GetAppUpdateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAppUpdateReq(), data);
    }

    public static GetAppUpdateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAppUpdateReq().mergeFrom(input);
    }
}
