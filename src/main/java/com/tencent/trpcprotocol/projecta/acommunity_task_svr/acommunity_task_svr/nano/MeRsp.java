/*
 * Holds a response with a return code, an error message, a login flag and three nested messages,
 * and converts it to and from the protobuf wire format. clear sets every field to its default, and
 * mergeFrom fills fields from tagged input. writeTo and computeSerializedSize both skip any field
 * equal to its default, so the two must test the same conditions to keep the byte count matching
 * the bytes written.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData;
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter;

import java.io.IOException;

public final class MeRsp extends MessageNano {

    private static volatile MeRsp[] _emptyArray;
    public static MeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Field numbers 1 to 6 follow declaration order. Null nested messages and 0, empty or false
     * values are left off the wire.
     */
    public int retcode;
    public String errmsg;
    public CommonCardData card;
    public TelegramEnter telegramEnter;
    public boolean isLogin;
    public BubbleConfig bubble;

    public MeRsp() {
        clear();
    }

    public static MeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MeRsp(), data);
    }

    /**
     * Resetting cachedSize to -1 makes a size cached before the reset be computed again rather
     * than reused.
     */
    public MeRsp clear() {
        retcode = 0;
        errmsg = "";
        card = null;
        telegramEnter = null;
        isLogin = false;
        bubble = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public MeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type. A tag of 0
            // means the input has no more bytes.
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch(tag) {
                // 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
                case 8: {
                    this.retcode = input.readInt32();
                    break;
                }
                // 18 is field 2 with wire type 2 (length-delimited): 2 << 3 | 2.
                case 18: {
                    this.errmsg = input.readString();
                    break;
                }
                case 26: {
                    // An existing nested message is reused, so field 3 appearing twice in the
                    // input merges into one object rather than replacing it.
                    if (this.card == null) {
                        this.card = new CommonCardData();
                    }
                    input.readMessage(this.card);
                    break;
                }
                case 34: {
                    // 34 is field 4, length-delimited, and follows the same merge-into-existing
                    // rule as field 3.
                    if (this.telegramEnter == null) {
                        this.telegramEnter = new TelegramEnter();
                    }
                    input.readMessage(this.telegramEnter);
                    break;
                }
                // 40 is field 5 as a varint: 5 << 3 | 0.
                case 40: {
                    this.isLogin = input.readBool();
                    break;
                }
                case 50: {
                    if (this.bubble == null) {
                        this.bubble = new BubbleConfig();
                    }
                    input.readMessage(this.bubble);
                    break;
                }
                default: {
                    // Unknown tags are skipped. A false result means an end-group tag, so parsing
                    // stops and keeps what was already read.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        // errmsg must not be null here, since equals is called on it. clear sets it to an empty
        // string, but assigning null would throw NullPointerException.
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (this.card != null) {
            output.writeMessage(3, this.card);
        }
        if (this.telegramEnter != null) {
            output.writeMessage(4, this.telegramEnter);
        }
        if (this.isLogin) {
            output.writeBool(5, this.isLogin);
        }
        if (this.bubble != null) {
            output.writeMessage(6, this.bubble);
        }
        // Lets the base class write anything it adds after the known fields.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.card != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.card);
        }
        if (this.telegramEnter != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.telegramEnter);
        }
        // A bool is one varint byte whether true or false, so passing false gives the same size as
        // isLogin would: one tag byte plus one value byte, 2 in all.
        if (this.isLogin) {
            // size of a bool field with the given field number
            size += CodedOutputByteBufferNano.computeBoolSize(5, false);
        }
        if (this.bubble != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.bubble);
        }
        return size;
    }

    public static MeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MeRsp().mergeFrom(input);
    }

}
