/*
 * Holds a response that carries a result code, a message string, a list of ReceiveRecord entries
 * and two counters, and converts it to and from the protobuf nano wire format. clear sets
 * defaults, and computeSerializedSize and writeTo emit only non-default fields, in field order 1
 * to 5. mergeFrom overwrites scalars and strings and appends each batch of consecutive field-3
 * entries to the existing list.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetReceiveRecordRsp extends MessageNano {
    private static volatile GetReceiveRecordRsp[] _emptyArray;
    public String errmsg;
    public int isEnd;
    public ReceiveRecord[] receiveRecordList;
    public int retcode;
    public int total;

    public GetReceiveRecordRsp() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created lazily under the library lock; the volatile
     * field makes the finished reference visible across threads.
     */
    public static GetReceiveRecordRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetReceiveRecordRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a whole byte array into a fresh message; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static GetReceiveRecordRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetReceiveRecordRsp(), data);
    }

    /**
     * Resets to defaults and sets cachedSize to -1, so the next size query recomputes instead of
     * reusing an old value.
     */
    public GetReceiveRecordRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // Uses the shared empty array, so the list is never null after clear and the first merge
        // appends after zero entries.
        this.receiveRecordList = ReceiveRecord.emptyArray();
        this.total = 0;
        this.isEnd = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Adds the tag-plus-value size for each non-default field, with the same tests and order
        // as writeTo, so a length prefix built from this total matches the written bytes.
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        ReceiveRecord[] receiveRecordList = this.receiveRecordList;
        if (receiveRecordList != null && receiveRecordList.length > 0) {
            int i = 0;
            while (true) {
                ReceiveRecord[] currentList = this.receiveRecordList;
                if (i >= currentList.length) {
                    break;
                }
                ReceiveRecord receiveRecord = currentList[i];
                // A null element is left out of both the size and the output.
                if (receiveRecord != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, receiveRecord);
                }
                i++;
            }
        }
        int total = this.total;
        if (total != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, total);
        }
        int isEnd = this.isEnd;
        return isEnd != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(5, isEnd) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        ReceiveRecord[] receiveRecordList = this.receiveRecordList;
        if (receiveRecordList != null && receiveRecordList.length > 0) {
            int i = 0;
            while (true) {
                ReceiveRecord[] currentList = this.receiveRecordList;
                if (i >= currentList.length) {
                    break;
                }
                ReceiveRecord receiveRecord = currentList[i];
                if (receiveRecord != null) {
                    codedOutputByteBufferNano.writeMessage(3, receiveRecord);
                }
                i++;
            }
        }
        int total = this.total;
        if (total != 0) {
            codedOutputByteBufferNano.writeInt32(4, total);
        }
        int isEnd = this.isEnd;
        if (isEnd != 0) {
            codedOutputByteBufferNano.writeInt32(5, isEnd);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetReceiveRecordRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetReceiveRecordRsp().mergeFrom(input);
    }

    @Override
    public GetReceiveRecordRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is retcode, 18 is errmsg, 26 is a list entry, 32 is total and 40 is isEnd,
            // each computed as field number times eight plus wire type. Tag 0 marks the end of the
            // input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Looks ahead to count consecutive field-3 entries, then grows the array by that
                // count. For example, with 1 existing record and 2 on the wire, the array has 3
                // slots. Slot 1 is read and then readTag consumes the second field-3 tag. Slot 2
                // is read last without a readTag, leaving the following tag for the outer loop.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                ReceiveRecord[] oldList = this.receiveRecordList;
                int length = oldList == null ? 0 : oldList.length;
                ReceiveRecord[] newList = new ReceiveRecord[(arrayLength + length)];
                if (length != 0) {
                    System.arraycopy(oldList, 0, newList, 0, length);
                }
                while (length < newList.length - 1) {
                    newList[length] = new ReceiveRecord();
                    input.readMessage(newList[length]);
                    input.readTag();
                    length++;
                }
                newList[length] = new ReceiveRecord();
                input.readMessage(newList[length]);
                this.receiveRecordList = newList;
            } else if (tag == 32) {
                this.total = input.readInt32();
            } else if (tag != 40) {
                // Unknown fields are skipped and not retained; skipField returns false on an
                // end-group tag, which stops parsing this message.
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.isEnd = input.readInt32();
            }
        }
    }
}
