/*
 * Carries a response and converts it to and from protobuf wire format. Field 1 is a 32-bit
 * retcode, field 2 is an errmsg string and field 3 is a repeated list of Banner messages. clear
 * sets all defaults, including Banner's shared empty array, so the list is not null after
 * construction. computeSerializedSize and writeTo walk the fields in the same order and skip
 * default values and null list entries, so the computed size matches the bytes written. mergeFrom
 * appends incoming banners to any already held.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetBannerRsp extends MessageNano {
    private static volatile GetBannerRsp[] _emptyArray;
    public Banner[] bannerList;
    public String errmsg;
    public int retcode;

    public GetBannerRsp() {
        clear();
    }

    public static GetBannerRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBannerRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetBannerRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBannerRsp(), data);
    }

    public GetBannerRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        // Reuses Banner's shared zero-length array. mergeFrom never writes into the existing
        // array; it allocates a larger one and copies.
        this.bannerList = Banner.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        // errmsg must not be null because equals is called on it; clear sets it to an empty
        // string.
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        // Each non-null Banner is counted as tag, length prefix and nested size. Null slots are
        // skipped here and in writeTo, so the two stay in step.
        if (this.bannerList != null && this.bannerList.length > 0) {
            for (int i = 0; i < this.bannerList.length; i++) {
                Banner element = this.bannerList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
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
        if (this.bannerList != null && this.bannerList.length > 0) {
            for (int i = 0; i < this.bannerList.length; i++) {
                Banner element = this.bannerList[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    public static GetBannerRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBannerRsp().mergeFrom(input);
    }

    @Override
    public GetBannerRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 18 and 26 are fields 1, 2 and 3: a varint, a length-delimited string and
            // length-delimited messages.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Counts how many field-3 tags appear back to back from here, including the one
                // just read, without consuming any input.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int i = this.bannerList == null ? 0 : this.bannerList.length;
                Banner[] newArray = new Banner[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.bannerList, 0, newArray, 0, i);
                }
                // Every slot except the last reads its element and then consumes the next field-3
                // tag. Example: 2 banners already held and 3 on the wire give a 5-slot array.
                // Slots 2 and 3 are read here, and slot 4 is read below without readTag, leaving
                // the tag after the run for the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new Banner();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new Banner();
                input.readMessage(newArray[i]);
                this.bannerList = newArray;
            } else if (!input.skipField(tag)) {
                // Unknown fields are skipped. A false result marks an end-group tag and ends
                // parsing.
                return this;
            }
        }
    }
}
