/*
 * Holds a response as a protobuf-nano message. It carries a return code, an error message and two
 * repeated message lists: FlowInfo entries in field 3 and TransactionInfo entries in field 4.
 * clear starts both lists as the element types' shared empty arrays. computeSerializedSize and
 * writeTo walk each list in order. mergeFrom appends incoming elements to any already present
 * instead of replacing them.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FlowRsp extends MessageNano {
    private static volatile FlowRsp[] _emptyArray;
    public String errmsg;
    public FlowInfo[] flowInfos;
    public int retcode;
    public TransactionInfo[] transactionInfos;

    public FlowRsp() {
        clear();
    }

    public static FlowRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new FlowRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static FlowRsp parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FlowRsp(), input);
    }

    public FlowRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // The shared empty arrays avoid an allocation per message. Because they have length 0,
        // nothing can be stored in them, and mergeFrom always allocates a new array when elements
        // arrive.
        this.flowInfos = FlowInfo.emptyArray();
        this.transactionInfos = TransactionInfo.emptyArray();
        this.cachedSize = -1;
        return this;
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
        // The null check allows a caller to set a list to null. Null elements inside a list are
        // skipped, so they are neither counted nor written. Each element adds its tag byte, a
        // varint length and its own serialized size.
        if (this.flowInfos != null && this.flowInfos.length > 0) {
            for (int i = 0; i < this.flowInfos.length; i++) {
                FlowInfo element = this.flowInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.transactionInfos != null && this.transactionInfos.length > 0) {
            for (int i2 = 0; i2 < this.transactionInfos.length; i2++) {
                TransactionInfo element2 = this.transactionInfos[i2];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element2);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        // Elements are written in array order, each as a separate field-3 entry. They must be
        // skipped by the same null test as in computeSerializedSize so that the size and the
        // output agree.
        if (this.flowInfos != null && this.flowInfos.length > 0) {
            for (int i = 0; i < this.flowInfos.length; i++) {
                FlowInfo element = this.flowInfos[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.transactionInfos != null && this.transactionInfos.length > 0) {
            for (int i2 = 0; i2 < this.transactionInfos.length; i2++) {
                TransactionInfo element2 = this.transactionInfos[i2];
                if (element2 != null) {
                    output.writeMessage(4, element2);
                }
            }
        }
        super.writeTo(output);
    }

    public static FlowRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FlowRsp().mergeFrom(input);
    }

    @Override
    public FlowRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Counts how many consecutive field-3 entries start at the current position
                // without consuming them, so the array can be grown once. For example, with 2
                // existing elements and 3 entries ahead, arrayLength is 3 and newArray has 5
                // slots. Indices 0 and 1 are copied, and indices 2, 3 and 4 are read.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int oldLength = this.flowInfos == null ? 0 : this.flowInfos.length;
                FlowInfo[] newArray = new FlowInfo[oldLength + arrayLength];
                if (oldLength != 0) {
                    System.arraycopy(this.flowInfos, 0, newArray, 0, oldLength);
                }
                // every element but the last is followed by the tag of the next one
                while (oldLength < newArray.length - 1) {
                    newArray[oldLength] = new FlowInfo();
                    input.readMessage(newArray[oldLength]);
                    input.readTag();
                    oldLength++;
                }
                // The last element is read outside the loop so that the tag after it stays unread.
                // The outer loop's readTag then handles whatever field follows.
                newArray[oldLength] = new FlowInfo();
                input.readMessage(newArray[oldLength]);
                this.flowInfos = newArray;
            } else if (tag == 34) {
                // Uses the same appending scheme as field 3, applied to the TransactionInfo list
                // under tag 34 (field 4, length-delimited).
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                int oldLength2 = this.transactionInfos == null ? 0 : this.transactionInfos.length;
                TransactionInfo[] newArray2 = new TransactionInfo[oldLength2 + arrayLength2];
                if (oldLength2 != 0) {
                    System.arraycopy(this.transactionInfos, 0, newArray2, 0, oldLength2);
                }
                while (oldLength2 < newArray2.length - 1) {
                    newArray2[oldLength2] = new TransactionInfo();
                    input.readMessage(newArray2[oldLength2]);
                    input.readTag();
                    oldLength2++;
                }
                newArray2[oldLength2] = new TransactionInfo();
                input.readMessage(newArray2[oldLength2]);
                this.transactionInfos = newArray2;
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
