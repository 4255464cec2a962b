/*
 * Holds a click action as a protobuf nano message with an int32 type on field 1 and a string tmast
 * on field 2. The constructor calls clear to set the defaults. writeTo and computeSerializedSize
 * leave out any field still at its default. mergeFrom reads tags until the input ends, so one
 * object can take in several encoded messages in turn.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClickAction extends MessageNano {
    /**
     * One shared zero-length array, built once under InternalNano.LAZY_INIT_LOCK. It is volatile
     * so that the double-checked null test in emptyArray sees the finished array.
     */
    private static volatile ClickAction[] _emptyArray;
    public String tmast;
    public int type;

    public ClickAction() {
        clear();
    }

    public static ClickAction[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClickAction[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ClickAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClickAction(), data);
    }

    public ClickAction clear() {
        this.type = 0;
        this.tmast = "";
        // -1 marks the size cached by MessageNano as stale, so the next size query after clear
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int type = this.type;
        if (type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        // An empty tmast is left off the wire, so a decoder cannot tell it from a missing field;
        // with type 0 and tmast "", the message encodes to zero bytes.
        return !this.tmast.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.tmast) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int type = this.type;
        if (type != 0) {
            codedOutputByteBufferNano.writeInt32(1, type);
        }
        if (!this.tmast.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.tmast);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ClickAction parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClickAction().mergeFrom(input);
    }

    @Override
    public ClickAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited (field
                // number shifted left three, plus wire type). Other tags are skipped, and
                // skipField returning false ends the read.
                if (s != 8) {
                    if (s != 18) {
                        if (!input.skipField(s)) {
                            break;
                        }
                    } else {
                        this.tmast = input.readString();
                    }
                } else {
                    this.type = input.readInt32();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
