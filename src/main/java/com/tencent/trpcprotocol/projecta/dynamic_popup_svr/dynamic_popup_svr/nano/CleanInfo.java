/*
 * Holds a message with two text titles and four signed 64-bit quantities, numbered 1 to 6, and
 * converts it to and from the protobuf nano wire format. parseFrom creates a cleared instance and
 * passes the input to mergeFrom. mergeFrom reads tags until the input ends and overwrites each
 * matching field. computeSerializedSize and writeTo go through the fields in number order with
 * identical conditions, so zero numbers and empty strings are omitted both from the counted size
 * and from the output.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class CleanInfo extends MessageNano {
    private static volatile CleanInfo[] _emptyArray;
    public long garbageSize;
    public String mainTitle;
    public long remainStorageSpace;
    public long storageSpace;
    public long suggestGarbageSize;
    public String suggestMainTitle;

    public CleanInfo() {
        clear();
    }

    public static CleanInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new CleanInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CleanInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CleanInfo(), data);
    }

    /**
     * Resets every field to its wire default. Because of this, a decoded message that lacks a
     * field reads back as 0 or "" rather than null.
     */
    public CleanInfo clear() {
        this.mainTitle = "";
        this.storageSpace = 0;
        this.remainStorageSpace = 0;
        this.garbageSize = 0;
        this.suggestGarbageSize = 0;
        this.suggestMainTitle = "";
        // -1 marks the cached encoded size as stale so it is recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // mainTitle and suggestMainTitle must be non-null, because equals on null throws
        // NullPointerException.
        if (!this.mainTitle.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.mainTitle);
        }
        long storageSpace = this.storageSpace;
        // Each set long costs one tag byte plus a varint of the value. For example, storageSpace
        // 300 adds 1 + 2 = 3 bytes, while any negative value adds 1 + 10 = 11 bytes.
        if (storageSpace != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, storageSpace);
        }
        long remainStorageSpace = this.remainStorageSpace;
        if (remainStorageSpace != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, remainStorageSpace);
        }
        long garbageSize = this.garbageSize;
        if (garbageSize != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, garbageSize);
        }
        long suggestGarbageSize = this.suggestGarbageSize;
        if (suggestGarbageSize != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, suggestGarbageSize);
        }
        // A zero value cannot be told apart from an unset one after a round trip, since both are
        // left off the wire.
        return !this.suggestMainTitle.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.suggestMainTitle) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields are written in the same order and under the same tests as the size computation,
        // so the output length equals computeSerializedSize.
        if (!this.mainTitle.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.mainTitle);
        }
        long storageSpace = this.storageSpace;
        if (storageSpace != 0) {
            codedOutputByteBufferNano.writeInt64(2, storageSpace);
        }
        long remainStorageSpace = this.remainStorageSpace;
        if (remainStorageSpace != 0) {
            codedOutputByteBufferNano.writeInt64(3, remainStorageSpace);
        }
        long garbageSize = this.garbageSize;
        if (garbageSize != 0) {
            codedOutputByteBufferNano.writeInt64(4, garbageSize);
        }
        long suggestGarbageSize = this.suggestGarbageSize;
        if (suggestGarbageSize != 0) {
            codedOutputByteBufferNano.writeInt64(5, suggestGarbageSize);
        }
        if (!this.suggestMainTitle.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.suggestMainTitle);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static CleanInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new CleanInfo().mergeFrom(codedInputByteBufferNano);
    }

    @Override
    public CleanInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int s = codedInputByteBufferNano.readTag();
            if (s != 0) {
                if (s != 10) {
                    // Tags 16, 24, 32 and 40 are fields 2 to 5 as varints. Tags 10 and 50 are
                    // fields 1 and 6 length-delimited, each computed as (field << 3) | wire type.
                    if (s != 16) {
                        if (s != 24) {
                            if (s != 32) {
                                if (s != 40) {
                                    if (s != 50) {
                                        // Tags this message does not define are skipped. If
                                        // skipField returns false, parsing stops and the fields
                                        // read so far are returned.
                                        if (!codedInputByteBufferNano.skipField(s)) {
                                            return this;
                                        }
                                    } else {
                                        this.suggestMainTitle = codedInputByteBufferNano.readString();
                                    }
                                } else {
                                    this.suggestGarbageSize = codedInputByteBufferNano.readInt64();
                                }
                            } else {
                                this.garbageSize = codedInputByteBufferNano.readInt64();
                            }
                        } else {
                            this.remainStorageSpace = codedInputByteBufferNano.readInt64();
                        }
                    } else {
                        this.storageSpace = codedInputByteBufferNano.readInt64();
                    }
                } else {
                    this.mainTitle = codedInputByteBufferNano.readString();
                }
            } else {
                // readTag yields 0 once the input is exhausted, which ends the loop.
                return this;
            }
        }
    }
}
