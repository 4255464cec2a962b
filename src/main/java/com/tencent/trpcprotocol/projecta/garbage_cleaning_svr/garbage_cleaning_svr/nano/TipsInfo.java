/*
 * Holds a four-field message, two strings and two ints, and converts it to and from the protocol
 * buffer wire format through the nano runtime. The constructor runs clear() to set every field to
 * its default. computeSerializedSize and writeTo visit fields 1 to 4 in the same order and skip
 * any field equal to its default, so the size reported matches the bytes written. mergeFrom reads
 * tags until the input ends, overwriting fields as they arrive and keeping only listed values for
 * the two int fields. The static parseFrom helpers run it on a fresh instance.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TipsInfo extends MessageNano {
    /**
     * Shared zero-length array, built at most once under the runtime's lazy-init lock; volatile
     * lets the unlocked null test in emptyArray see a fully published array.
     */
    private static volatile TipsInfo[] _emptyArray;
    public int aType;
    public String msg;
    public String title;
    public int type;

    public static TipsInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TipsInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TipsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TipsInfo(), data);
    }

    public TipsInfo() {
        clear();
    }

    public TipsInfo clear() {
        this.title = "";
        this.msg = "";
        this.type = 0;
        this.aType = 0;
        // -1 marks the cached serialized size as stale, so the next size query recomputes it from
        // the fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.msg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        int type = this.type;
        if (type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, type);
        }
        int aType = this.aType;
        // aType adds nothing when it is 0, like the fields above, so an all-default message sizes
        // to the base size alone.
        return aType != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(4, aType) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.title.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.title);
        }
        if (!this.msg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.msg);
        }
        int type = this.type;
        if (type != 0) {
            codedOutputByteBufferNano.writeInt32(3, type);
        }
        int aType = this.aType;
        if (aType != 0) {
            codedOutputByteBufferNano.writeInt32(4, aType);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public TipsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type: 10 is field 1
            // length-delimited, 18 is field 2, 24 is field 3 as a varint, 32 is field 4 as a
            // varint; 0 means the input is used up.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                this.msg = input.readString();
            } else if (tag == 24) {
                int value = input.readInt32();
                // Values outside the accepted set (0 to 3, 6 to 14, 1301 and 1302) are read and
                // dropped, and type keeps its prior value; for example, reading 5 changes nothing
                // while reading 7 replaces it.
                if (value == 0 || value == 1 || value == 2 || value == 3 || value == 1301 || value == 1302) {
                    this.type = value;
                } else {
                    switch (value) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            this.type = value;
                            break;
                        default:
                            break;
                    }
                }
            } else if (tag == 32) {
                int value = input.readInt32();
                // aType is filtered the same way, but only 0 to 3 are kept.
                if (value == 0 || value == 1 || value == 2 || value == 3) {
                    this.aType = value;
                }
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static TipsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TipsInfo().mergeFrom(input);
    }
}
