/*
 * Holds a ranking response and converts it to and from the protobuf nano wire format. clear sets
 * every field to its default. computeSerializedSize and writeTo visit fields 1 to 8 in the same
 * order and leave out defaults. mergeFrom reads tags until the input ends: it overwrites scalars
 * and strings, merges into the single UserRankInfo of field 6, and appends to the UserRankInfo
 * list of field 3.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRankRsp extends MessageNano {
    private static volatile GetRankRsp[] _emptyArray;
    public String endTime;
    public String errmsg;
    public int isEnd;
    public UserRankInfo myUserRankInfo;
    public int retcode;
    public String startTime;
    public int total;
    public UserRankInfo[] userRankList;

    public GetRankRsp() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created lazily by double-checked locking on the
     * library's lock; the volatile field makes the finished reference visible to other threads.
     */
    public static GetRankRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRankRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a complete byte array into a fresh message; malformed input surfaces as
     * InvalidProtocolBufferNanoException rather than a plain IOException.
     */
    public static GetRankRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRankRsp(), data);
    }

    /**
     * Resets to wire defaults, so an untouched field is never emitted; setting cachedSize to -1
     * makes the library recompute the size on the next request instead of reusing a stale value.
     */
    public GetRankRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // Starts from the shared empty array rather than null, so the first merged batch is
        // appended after zero existing entries.
        this.userRankList = UserRankInfo.emptyArray();
        this.isEnd = 0;
        this.total = 0;
        this.myUserRankInfo = null;
        this.startTime = "";
        this.endTime = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Sums the tag-plus-value size of each non-default field with the same tests and order as
        // writeTo; if the two drifted apart, a length prefix taken from this size would not match
        // the bytes written.
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        UserRankInfo[] userRankList = this.userRankList;
        if (userRankList != null && userRankList.length > 0) {
            int i = 0;
            while (true) {
                UserRankInfo[] currentList = this.userRankList;
                if (i >= currentList.length) {
                    break;
                }
                UserRankInfo userRankInfo = currentList[i];
                // Null elements are skipped here and in writeTo, so they neither add to the size
                // nor reach the wire.
                if (userRankInfo != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, userRankInfo);
                }
                i++;
            }
        }
        int isEnd = this.isEnd;
        if (isEnd != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, isEnd);
        }
        int total = this.total;
        if (total != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, total);
        }
        UserRankInfo myUserRankInfo = this.myUserRankInfo;
        if (myUserRankInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, myUserRankInfo);
        }
        if (!this.startTime.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.startTime);
        }
        return !this.endTime.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(8, this.endTime) : computeSerializedSize;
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
        UserRankInfo[] userRankList = this.userRankList;
        if (userRankList != null && userRankList.length > 0) {
            int i = 0;
            while (true) {
                UserRankInfo[] currentList = this.userRankList;
                if (i >= currentList.length) {
                    break;
                }
                UserRankInfo userRankInfo = currentList[i];
                if (userRankInfo != null) {
                    codedOutputByteBufferNano.writeMessage(3, userRankInfo);
                }
                i++;
            }
        }
        int isEnd = this.isEnd;
        if (isEnd != 0) {
            codedOutputByteBufferNano.writeInt32(4, isEnd);
        }
        int total = this.total;
        if (total != 0) {
            codedOutputByteBufferNano.writeInt32(5, total);
        }
        UserRankInfo myUserRankInfo = this.myUserRankInfo;
        if (myUserRankInfo != null) {
            codedOutputByteBufferNano.writeMessage(6, myUserRankInfo);
        }
        if (!this.startTime.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.startTime);
        }
        if (!this.endTime.equals("")) {
            codedOutputByteBufferNano.writeString(8, this.endTime);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetRankRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRankRsp().mergeFrom(input);
    }

    @Override
    public GetRankRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits, ORed with the wire type. 8 is
            // field 1 as a varint, 18 and 26 are fields 2 and 3 length-delimited, 32 and 40 are
            // fields 4 and 5 as varints, and 50, 58 and 66 are fields 6 to 8 length-delimited. Tag
            // 0 means the input is exhausted.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Counts how many field-3 entries follow back to back, starting with this one. For
                // example, 2 existing entries and 3 consecutive ones on the wire give a 5-slot
                // array. The loop fills slots 2 and 3, each followed by readTag to consume the
                // next field-3 tag. Slot 4 is read after the loop with no trailing readTag, so the
                // outer readTag sees whatever field comes next.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                UserRankInfo[] oldList = this.userRankList;
                int length = oldList == null ? 0 : oldList.length;
                UserRankInfo[] newList = new UserRankInfo[(arrayLength + length)];
                if (length != 0) {
                    System.arraycopy(oldList, 0, newList, 0, length);
                }
                while (length < newList.length - 1) {
                    newList[length] = new UserRankInfo();
                    input.readMessage(newList[length]);
                    input.readTag();
                    length++;
                }
                newList[length] = new UserRankInfo();
                input.readMessage(newList[length]);
                this.userRankList = newList;
            } else if (tag == 32) {
                this.isEnd = input.readInt32();
            } else if (tag == 40) {
                this.total = input.readInt32();
            } else if (tag == 50) {
                // Further occurrences of field 6 merge into the same instance instead of replacing
                // it.
                if (this.myUserRankInfo == null) {
                    this.myUserRankInfo = new UserRankInfo();
                }
                input.readMessage(this.myUserRankInfo);
            } else if (tag == 58) {
                this.startTime = input.readString();
            } else if (tag != 66) {
                // Unknown fields are skipped and not kept; skipField returns false on an end-group
                // tag, which ends this message.
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.endTime = input.readString();
            }
        }
    }
}
