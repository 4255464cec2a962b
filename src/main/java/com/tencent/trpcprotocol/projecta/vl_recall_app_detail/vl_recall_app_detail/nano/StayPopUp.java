/*
 * Protobuf nano message with one string field, logo, carried as field 1. The constructor runs
 * clear, so logo starts as "" rather than null. computeSerializedSize and writeTo both leave logo
 * out while it is empty, so they agree byte for byte, and mergeFrom fills it back in. emptyArray
 * hands every caller one shared zero-length array.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * 停留返回挽留弹框
 */
public final class StayPopUp extends MessageNano {
    private static volatile StayPopUp[] _emptyArray;
    /**
     *<pre>
     * 挽留弹框Logo
     *</pre>
     */
    public String logo;

    public StayPopUp() {
        clear();
    }

    public static StayPopUp[] emptyArray() {
        // Double-checked lazy creation: the volatile field lets later readers skip the lock, and
        // the second null check under InternalNano.LAZY_INIT_LOCK stops two threads from each
        // building an array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new StayPopUp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static StayPopUp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StayPopUp(), data);
    }

    public static StayPopUp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StayPopUp().mergeFrom(input);
    }

    public StayPopUp clear() {
        logo = "";
        // Setting -1 marks the size cached by the base class as stale, so the next size query
        // recomputes it after a reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty logo is the default and is not sent; a reader that never sees field 1 gets ""
        // back from clear.
        if (!logo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, logo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!logo.equals("")) {
            output.writeString(1, logo);
        }
        super.writeTo(output);
    }

    @Override
    public StayPopUp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10.
                case 10: {
                    logo = input.readString();
                    break;
                }
                default: {
                    // An unknown field is skipped so newer senders stay readable; a false result
                    // ends the parse with the fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
