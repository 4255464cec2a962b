/*
 * Holds one page of a listing response, serialised with protobuf nano: a result code, an error
 * message, a list of AppWelfareInfo messages, an end marker and a total. Scalar fields at 0 and an
 * empty message are omitted. The list is written as one length-delimited field-3 record per
 * non-null element. computeSerializedSize and writeTo test the same conditions in the same order,
 * so the computed size matches what is written. When parsing, consecutive field-3 records are
 * appended to any list already held.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetAllRsp extends MessageNano {
    private static volatile GetAllRsp[] _emptyArray;
    /**
     * Never null after clear(). It defaults to the shared empty array, so a response without field
     * 3 parses to a zero-length list.
     */
    public AppWelfareInfo[] appWelfareInfoList;
    public String errmsg;
    /**
     * Kept as the int received. The class attaches no meaning to its values and omits it when 0.
     */
    public int isEnd;
    public int retcode;
    public int total;

    public static GetAllRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetAllRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetAllRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAllRsp(), data);
    }

    public GetAllRsp() {
        this.clear();
    }

    /**
     * Restores all five fields to the defaults that are left off the wire and marks the cached
     * size as stale.
     */
    public GetAllRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.appWelfareInfoList = AppWelfareInfo.emptyArray();
        this.isEnd = 0;
        this.total = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int newSize;
        newSize = super.computeSerializedSize();
        if (this.retcode != 0) {
            newSize += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            newSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        // Null elements add nothing. For example, [a, null, b] counts as two field-3 records.
        if (this.appWelfareInfoList != null && this.appWelfareInfoList.length > 0) {
            for (int i = 0; i < this.appWelfareInfoList.length; ++i) {
                AppWelfareInfo appWelfareInfo = this.appWelfareInfoList[i];
                if (appWelfareInfo == null) continue;
                newSize += CodedOutputByteBufferNano.computeMessageSize(3, appWelfareInfo);
            }
        }
        if (this.isEnd != 0) {
            newSize += CodedOutputByteBufferNano.computeInt32Size(4, this.isEnd);
        }
        if (this.total != 0) {
            newSize += CodedOutputByteBufferNano.computeInt32Size(5, this.total);
        }
        return newSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        // Elements are written in array order, so a parser that appends runs rebuilds the same
        // sequence, minus the nulls.
        if (this.appWelfareInfoList != null && this.appWelfareInfoList.length > 0) {
            for (int i = 0; i < this.appWelfareInfoList.length; ++i) {
                AppWelfareInfo appWelfareInfo = this.appWelfareInfoList[i];
                if (appWelfareInfo == null) continue;
                output.writeMessage(3, appWelfareInfo);
            }
        }
        if (this.isEnd != 0) {
            output.writeInt32(4, this.isEnd);
        }
        if (this.total != 0) {
            output.writeInt32(5, this.total);
        }
        // The base class output follows field 5.
        super.writeTo(output);
    }

    public static GetAllRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAllRsp().mergeFrom(input);
    }

    @Override
    public GetAllRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            switch (tag) {
                case 8:
                    this.retcode = input.readInt32();
                    break;
                case 18:
                    this.errmsg = input.readString();
                    break;
                // Tag 26 is field 3, length-delimited.
                case 26: {
                    // grow the repeated field by the number of consecutive entries
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // With nothing held yet and three consecutive records, count is 3 and i is 0.
                    // A fresh array of 3 is built and no copy is made.
                    int i = this.appWelfareInfoList == null ? 0 : this.appWelfareInfoList.length;
                    AppWelfareInfo[] appWelfareInfoArray = new AppWelfareInfo[count + i];
                    if (i != 0) {
                        System.arraycopy(this.appWelfareInfoList, 0, appWelfareInfoArray, 0, i);
                    }
                    // In that example the loop fills slots 0 and 1, each time consuming the next
                    // field-3 tag. Slot 2 is read after the loop, and the tag after it is left for
                    // the outer readTag.
                    while (i < appWelfareInfoArray.length - 1) {
                        appWelfareInfoArray[i] = new AppWelfareInfo();
                        input.readMessage(appWelfareInfoArray[i]);
                        input.readTag();
                        ++i;
                    }
                    appWelfareInfoArray[i] = new AppWelfareInfo();
                    input.readMessage(appWelfareInfoArray[i]);
                    // The list is replaced only after every record in the run is read, so a
                    // failure midway keeps the previous array.
                    this.appWelfareInfoList = appWelfareInfoArray;
                    break;
                }
                // Tags 32 and 40 are fields 4 and 5, both varint. Tag 8 above is field 1 and tag
                // 18 is field 2.
                case 32:
                    this.isEnd = input.readInt32();
                    break;
                case 40:
                    this.total = input.readInt32();
                    break;
                default:
                    // unknown field: skip it, stop when it cannot be skipped
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
