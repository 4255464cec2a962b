/*
 * Response message carrying a return code, an error message, a repeated list of package names and
 * a day show limit, encoded with the nano protobuf runtime. writeTo emits fields 1 to 4 in order,
 * skipping zero, empty and null values. computeSerializedSize must count exactly the bytes writeTo
 * emits, because the library sizes its output buffer from it. mergeFrom dispatches on wire tags
 * and appends repeated names to any already held, so parsing into a used instance without clear
 * keeps the older names.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetBoostGameListRsp extends MessageNano {
    private static volatile GetBoostGameListRsp[] _emptyArray;
    public int dayShowLimit;
    public String errmsg;
    public String[] packageNames;
    public int retcode;

    public GetBoostGameListRsp() {
        clear();
    }

    public static GetBoostGameListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBoostGameListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetBoostGameListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBoostGameListRsp(), data);
    }

    public GetBoostGameListRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // A shared empty array rather than null lets the loops read length directly, though the
        // checks below also accept null.
        this.packageNames = WireFormatNano.EMPTY_STRING_ARRAY;
        this.dayShowLimit = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        // errmsg must be non-null here because equals is called on it; clear and readString always
        // leave it set to a string.
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.packageNames != null && this.packageNames.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.packageNames.length; i++) {
                String element = this.packageNames[i];
                // Null entries are skipped both here and in writeTo, so they add nothing to the
                // count or the size.
                if (element != null) {
                    dataCount++;
                    // This is the length in UTF-8 bytes, not chars; combining it with the running
                    // total is delegated to CardFactory.sumSizes.
                    int computeStringSize = InternalNano.copyFromUtf8(element).length;
                    dataSize = CardFactory.sumSizes(computeStringSize, computeStringSize, dataSize);
                }
            }
            // dataCount adds one byte per element for tag 26, which fits in a single varint byte.
            size = (size + dataSize) + dataCount;
        }
        if (this.dayShowLimit != 0) {
            // Example: dayShowLimit 5 costs 2 bytes, one for tag 32 and one for the value; a
            // negative int32 is sign-extended to a 10-byte varint, giving 11.
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.dayShowLimit);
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
        if (this.packageNames != null && this.packageNames.length > 0) {
            for (int i = 0; i < this.packageNames.length; i++) {
                String element = this.packageNames[i];
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        if (this.dayShowLimit != 0) {
            output.writeInt32(4, this.dayShowLimit);
        }
        super.writeTo(output);
    }

    @Override
    public GetBoostGameListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left 3 plus the wire type: 8 is field 1 varint,
            // 18 is field 2 length-delimited, 26 is field 3 length-delimited and 32 is field 4
            // varint.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Counts how many tag-26 entries follow consecutively from here, including the one
                // just read, so the array grows once per run instead of once per name.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int i = this.packageNames == null ? 0 : this.packageNames.length;
                // Example: with 2 names already held and 3 consecutive entries, the array has 5
                // slots. Slots 0 and 1 are copied, and slots 2 and 3 are each read followed by the
                // next tag. Slot 4 is read last with no trailing readTag, so the outer loop reads
                // the following tag itself.
                String[] newArray = new String[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.packageNames, 0, newArray, 0, i);
                }
                // Every element but the last is followed by the tag of the next one.
                while (i < newArray.length - 1) {
                    newArray[i] = input.readString();
                    input.readTag();
                    i++;
                }
                newArray[i] = input.readString();
                this.packageNames = newArray;
            } else if (tag == 32) {
                this.dayShowLimit = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static GetBoostGameListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBoostGameListRsp().mergeFrom(input);
    }
}
