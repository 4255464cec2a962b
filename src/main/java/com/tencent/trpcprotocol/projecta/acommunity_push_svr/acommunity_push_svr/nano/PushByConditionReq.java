/*
 * Describes a condition-based push request: a list of ConditionMessageInfo messages, an int
 * channel type and a web flag. It converts these to and from protobuf wire bytes. Writing visits
 * fields 1 to 3 in order and drops default values and null list slots; the size computation does
 * the same, so the two agree. mergeFrom appends each run of field-1 messages to the existing array
 * and overwrites the scalar fields with the last value it sees.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PushByConditionReq extends MessageNano {

    public ConditionMessageInfo[] msgs;
    public int channelType;
    public boolean forWeb;

    public PushByConditionReq() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array. The volatile field plus the re-check inside the
     * library lock give every thread the same instance.
     */
    public static PushByConditionReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushByConditionReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PushByConditionReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushByConditionReq(), data);
    }

    public static PushByConditionReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PushByConditionReq().mergeFrom(input);
    }

    /**
     * msgs is reset to a shared empty array and the scalars to 0 and false. cachedSize of -1 marks
     * the cached size as invalid.
     */
    public PushByConditionReq clear() {
        this.msgs = ConditionMessageInfo.emptyArray();
        this.channelType = 0;
        this.forWeb = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        ConditionMessageInfo[] conditionMessageInfoArr = this.msgs;
        // Every non-null message is counted as a separate field-1 record with its own tag and
        // length prefix. Null slots are skipped, as they are in writeTo.
        if (conditionMessageInfoArr != null && conditionMessageInfoArr.length > 0) {
            int i = 0;
            while (true) {
                ConditionMessageInfo[] conditionMessageInfoArr2 = this.msgs;
                if (i >= conditionMessageInfoArr2.length) {
                    break;
                }
                ConditionMessageInfo conditionMessageInfo = conditionMessageInfoArr2[i];
                if (conditionMessageInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, conditionMessageInfo);
                }
                i++;
            }
        }
        int channelType = this.channelType;
        // channelType is counted only when nonzero. A negative int32 is sign-extended to ten
        // varint bytes by the protobuf encoding, so its size is larger than a small positive
        // value's.
        if (channelType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, channelType);
        }
        // The bool size does not depend on the value passed, so the count is right whenever forWeb
        // is set.
        return this.forWeb ? size + CodedOutputByteBufferNano.computeBoolSize(3, false) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ConditionMessageInfo[] conditionMessageInfoArr = this.msgs;
        if (conditionMessageInfoArr != null && conditionMessageInfoArr.length > 0) {
            int i = 0;
            while (true) {
                ConditionMessageInfo[] conditionMessageInfoArr2 = this.msgs;
                if (i >= conditionMessageInfoArr2.length) {
                    break;
                }
                ConditionMessageInfo conditionMessageInfo = conditionMessageInfoArr2[i];
                if (conditionMessageInfo != null) {
                    output.writeMessage(1, conditionMessageInfo);
                }
                i++;
            }
        }
        int channelType = this.channelType;
        if (channelType != 0) {
            output.writeInt32(2, channelType);
        }
        boolean forWeb = this.forWeb;
        if (forWeb) {
            output.writeBool(3, forWeb);
        }
        super.writeTo(output);
    }

    @Override
    public PushByConditionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 as an embedded message. Further down, 16 is field 2 as a
                // varint and 24 is field 3 as a varint. A tag of 0 ends input.
                if (tag == 10) {
                    // Counts the field-1 records that sit next to each other starting here, then
                    // rewinds the input to the first of them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    ConditionMessageInfo[] conditionMessageInfoArr = this.msgs;
                    int length = conditionMessageInfoArr == null ? 0 : conditionMessageInfoArr.length;
                    // Sized to hold the old entries plus the new run. For example, 0 held and 4 in
                    // the run give length 4, with slots 0 to 3 filled in order.
                    ConditionMessageInfo[] conditionMessageInfoArr2 = new ConditionMessageInfo[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(conditionMessageInfoArr, 0, conditionMessageInfoArr2, 0, length);
                    }
                    // All but the last message are followed by readTag, which eats the tag 10 of
                    // the next one. The last message leaves the following tag for the outer loop
                    // to read.
                    while (length < conditionMessageInfoArr2.length - 1) {
                        conditionMessageInfoArr2[length] = new ConditionMessageInfo();
                        input.readMessage(conditionMessageInfoArr2[length]);
                        input.readTag();
                        length++;
                    }
                    conditionMessageInfoArr2[length] = new ConditionMessageInfo();
                    input.readMessage(conditionMessageInfoArr2[length]);
                    this.msgs = conditionMessageInfoArr2;
                } else if (tag == 16) {
                    this.channelType = input.readInt32();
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

    private static volatile PushByConditionReq[] _emptyArray;
}
