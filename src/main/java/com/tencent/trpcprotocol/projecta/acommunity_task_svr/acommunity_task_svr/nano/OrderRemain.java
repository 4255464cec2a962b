/*
 * Represents a protobuf nano message holding a tip string as field 1 and an order id string as
 * field 2, with the constructor clearing both to empty. mergeFrom reads tags 10 and 18 into them
 * and skips other fields. writeTo and computeSerializedSize both omit an empty string, so a
 * message with both fields empty serializes to no bytes of its own.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class OrderRemain extends MessageNano {

    private static volatile OrderRemain[] _emptyArray;
    public static OrderRemain[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OrderRemain[0];
                }
            }
        }
        return _emptyArray;
    }

    public String tip;
    public String orderId;

    public OrderRemain() {
        clear();
    }

    public static OrderRemain parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OrderRemain(), data);
    }

    /**
     * The empty-string defaults let writeTo and computeSerializedSize call equals without a null
     * check.
     */
    public OrderRemain clear() {
        tip = "";
        orderId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public OrderRemain mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch(tag) {
                // Tag 10 is field 1, length-delimited: 1 << 3 | 2. A later occurrence of the same
                // field overwrites the earlier value.
                case 10: {
                    this.tip = input.readString();
                    break;
                }
                case 18: {
                    this.orderId = input.readString();
                    break;
                }
                default: {
                    // When skipField returns false the input holds an end-group tag, so the method
                    // returns what it has decoded.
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
        if (!this.tip.equals("")) {
            output.writeString(1, this.tip);
        }
        if (!this.orderId.equals("")) {
            output.writeString(2, this.orderId);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.tip.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.tip);
        }
        // An orderId of 8 ASCII characters adds 1 tag byte, 1 length byte and 8 data bytes, 10 in
        // all.
        if (!this.orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.orderId);
        }
        return size;
    }

    public static OrderRemain parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OrderRemain().mergeFrom(input);
    }

}
