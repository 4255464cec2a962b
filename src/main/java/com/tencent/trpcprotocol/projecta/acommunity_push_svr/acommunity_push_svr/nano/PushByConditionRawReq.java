/*
 * Describes a push request made of a condition string, a list of UidMessageInfo messages and a web
 * flag, and converts it to and from protobuf wire bytes. clear() sets the defaults: an empty
 * string, a shared empty array and false. computeSerializedSize and writeTo both skip default
 * values and null list entries in the same field order. mergeFrom appends each run of field-2
 * entries to the array already held, so parsing more input into one instance extends the list
 * rather than replacing it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PushByConditionRawReq extends MessageNano {

    public String condition;
    public UidMessageInfo[] msgs;
    public boolean forWeb;

    public PushByConditionRawReq() {
        clear();
    }

    /**
     * Returns a shared zero-length array created once. The volatile field and the second check
     * under the library lock stop racing threads from creating two.
     */
    public static PushByConditionRawReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushByConditionRawReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PushByConditionRawReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushByConditionRawReq(), data);
    }

    public static PushByConditionRawReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PushByConditionRawReq().mergeFrom(input);
    }

    /**
     * msgs starts as a shared empty array rather than null. cachedSize is set to -1 so a later
     * size query is recomputed.
     */
    public PushByConditionRawReq clear() {
        this.condition = "";
        this.msgs = UidMessageInfo.emptyArray();
        this.forWeb = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.condition.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.condition);
        }
        UidMessageInfo[] uidMessageInfoArr = this.msgs;
        // Each non-null element counts as its own field-2 record (tag, length and body). Null
        // slots add nothing, which matches writeTo skipping them.
        if (uidMessageInfoArr != null && uidMessageInfoArr.length > 0) {
            int i = 0;
            while (true) {
                UidMessageInfo[] uidMessageInfoArr2 = this.msgs;
                if (i >= uidMessageInfoArr2.length) {
                    break;
                }
                UidMessageInfo uidMessageInfo = uidMessageInfoArr2[i];
                if (uidMessageInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, uidMessageInfo);
                }
                i++;
            }
        }
        // A bool always encodes to the same size, so the constant passed here gives the correct
        // count whenever forWeb is true.
        return this.forWeb ? size + CodedOutputByteBufferNano.computeBoolSize(3, false) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.condition.equals("")) {
            output.writeString(1, this.condition);
        }
        UidMessageInfo[] uidMessageInfoArr = this.msgs;
        if (uidMessageInfoArr != null && uidMessageInfoArr.length > 0) {
            int i = 0;
            while (true) {
                UidMessageInfo[] uidMessageInfoArr2 = this.msgs;
                if (i >= uidMessageInfoArr2.length) {
                    break;
                }
                UidMessageInfo uidMessageInfo = uidMessageInfoArr2[i];
                if (uidMessageInfo != null) {
                    output.writeMessage(2, uidMessageInfo);
                }
                i++;
            }
        }
        boolean forWeb = this.forWeb;
        if (forWeb) {
            output.writeBool(3, forWeb);
        }
        super.writeTo(output);
    }

    @Override
    public PushByConditionRawReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 10 is field 1 (string), 18 is field 2 (embedded message) and 24 is field 3
            // (varint bool). A tag of 0 ends input.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    this.condition = input.readString();
                } else if (tag == 18) {
                    // Counts how many field-2 records follow back to back, starting with the
                    // current one. The input is rewound afterwards, so reading starts again at the
                    // first record's body.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    UidMessageInfo[] uidMessageInfoArr = this.msgs;
                    int length = uidMessageInfoArr == null ? 0 : uidMessageInfoArr.length;
                    // The new array holds the old entries followed by the run just found. For
                    // example, 2 held entries and a run of 3 give length 5: slots 0 and 1 are
                    // copied and slots 2 to 4 are filled.
                    UidMessageInfo[] uidMessageInfoArr2 = new UidMessageInfo[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(uidMessageInfoArr, 0, uidMessageInfoArr2, 0, length);
                    }
                    // Every element except the last is followed by readTag, which consumes the
                    // next record's tag 18. The last one skips that call, so the outer loop's
                    // readTag sees whatever tag comes after the run.
                    while (length < uidMessageInfoArr2.length - 1) {
                        uidMessageInfoArr2[length] = new UidMessageInfo();
                        input.readMessage(uidMessageInfoArr2[length]);
                        input.readTag();
                        length++;
                    }
                    uidMessageInfoArr2[length] = new UidMessageInfo();
                    input.readMessage(uidMessageInfoArr2[length]);
                    // A later field-2 record that is not adjacent to this run arrives through
                    // another pass and grows the array again. Input order is kept.
                    this.msgs = uidMessageInfoArr2;
                } else if (tag == 24) {
                    this.forWeb = input.readBool();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    private static volatile PushByConditionRawReq[] _emptyArray;
}
