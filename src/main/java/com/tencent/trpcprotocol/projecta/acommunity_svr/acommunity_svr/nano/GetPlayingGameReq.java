/*
 * Encodes a request carrying a repeated string installedPackageName on field 1, a string slug on
 * field 2 and an int64 times on field 3. Each non-null array element is written as its own field-1
 * entry, and computeSerializedSize counts exactly those entries. mergeFrom appends each run of tag
 * 10 to the existing array, so parsing into an instance that already has names keeps them ahead of
 * the new ones.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetPlayingGameReq extends MessageNano {

    private static volatile GetPlayingGameReq[] _emptyArray;

    public String[] installedPackageName;
    public String slug;
    public long times;

    public static GetPlayingGameReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPlayingGameReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetPlayingGameReq() {
        clear();
    }

    public GetPlayingGameReq clear() {
        // Starts from the library's shared empty string array, which mergeFrom replaces with a new
        // array rather than filling.
        installedPackageName = WireFormatNano.EMPTY_STRING_ARRAY;
        slug = "";
        times = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (installedPackageName != null && installedPackageName.length > 0) {
            for (int i = 0; i < installedPackageName.length; i++) {
                String element = installedPackageName[i];
                // Null elements are skipped here and in writeTo alike, so they vanish after a
                // round trip: an array of ["a", null] parses back as ["a"].
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, element);
                }
            }
        }
        if (!slug.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, slug);
        }
        if (times != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, times);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (installedPackageName != null && installedPackageName.length > 0) {
            for (int i = 0; i < installedPackageName.length; i++) {
                if (installedPackageName[i] != null) {
                    output.writeString(1, installedPackageName[i]);
                }
            }
        }
        if (!slug.equals("")) {
            output.writeString(2, slug);
        }
        if (times != 0L) {
            output.writeInt64(3, times);
        }
        super.writeTo(output);
    }

    @Override
    public GetPlayingGameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Counts the run of consecutive tag-10 fields starting at the current one,
                    // then returns to the current position so that the values can be read below.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = installedPackageName == null ? 0 : installedPackageName.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(installedPackageName, 0, newArray, 0, i);
                    }
                    // Each string but the last is followed by readTag, which consumes the next tag
                    // 10 of the run. For example, one name already held and a run of two give an
                    // array of 3: index 1 is read here and index 2 after the loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    // No readTag follows the last string, so the outer loop reads the tag that
                    // ends the run.
                    newArray[i] = input.readString();
                    installedPackageName = newArray;
                    break;
                }
                case 18: {
                    slug = input.readString();
                    break;
                }
                case 24: {
                    times = input.readInt64();
                    break;
                }
            }
        }
    }

    public static GetPlayingGameReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPlayingGameReq(), data);
    }

    public static GetPlayingGameReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPlayingGameReq().mergeFrom(input);
    }
}
