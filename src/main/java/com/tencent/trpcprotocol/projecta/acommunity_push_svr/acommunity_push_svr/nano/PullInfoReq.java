/*
 * Defines a pull request as a protobuf nano message: locale strings, an id, a user number, a
 * channel code, a message type and two repeated string lists. clear() sets proto3 defaults;
 * computeSerializedSize() and writeTo() emit only non-default scalars and each non-null list
 * element, in ascending field order, and must skip the same values so the length matches the
 * bytes. mergeFrom() reads tags until input ends, appending repeated elements to existing arrays
 * and skipping unknown tags. String fields must stay non-null, as size and write call equals on
 * them.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import helpers.SizeHelper;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PullInfoReq extends MessageNano {
    private static volatile PullInfoReq[] _emptyArray;
    public String lang;
    public String country;
    public String businessMsgId;
    public long uid;
    public String qimei;
    public String sign;
    public int channelType;
    public String msgType;
    public String[] packageNames;
    public String[] updatePackageNames;

    public static PullInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PullInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public PullInfoReq() {
        clear();
    }

    public PullInfoReq clear() {
        lang = "";
        country = "";
        businessMsgId = "";
        uid = 0L;
        qimei = "";
        sign = "";
        channelType = 0;
        msgType = "";
        // Both lists start out pointing at the same shared empty array; parsing replaces each with
        // its own array, so they never share elements.
        updatePackageNames = packageNames = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!lang.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, lang);
        }

        if (!country.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, country);
        }

        if (!businessMsgId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, businessMsgId);
        }

        // A zero uid is the default and is not sent; a parsed request without field 4 reads back
        // as 0.
        if (uid != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, uid);
        }

        if (!qimei.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, qimei);
        }

        if (!sign.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, sign);
        }

        // Field 8 comes straight after field 6; a field-7 record (tag 56) has no case in mergeFrom
        // and is skipped.
        if (channelType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, channelType);
        }

        if (!msgType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, msgType);
        }

        int i;
        int elementSize;
        int dataCount;
        int dataSize;
        String element;
        // Each non-null element costs its UTF-8 byte length plus its length prefix, merged into
        // the total by SizeHelper.addSize, plus one tag byte.
        if (packageNames != null && packageNames.length > 0) {
            dataCount = 0;
            dataSize = 0;

            for(i = 0; i < packageNames.length; ++i) {
                element = packageNames[i];
                if (element != null) {
                    ++dataCount;
                    elementSize = InternalNano.copyFromUtf8(element).length;
                    dataSize = SizeHelper.addSize(elementSize, elementSize, dataSize);
                }
            }

            size += dataSize;
            // Tags 82 (field 10) and 90 (field 11) are both below 128, so each fits in one varint
            // byte.
            size += dataCount * 1;
        }

        if (updatePackageNames != null && updatePackageNames.length > 0) {
            dataCount = 0;
            dataSize = 0;

            for(i = 0; i < updatePackageNames.length; ++i) {
                element = updatePackageNames[i];
                if (element != null) {
                    ++dataCount;
                    elementSize = InternalNano.copyFromUtf8(element).length;
                    dataSize = SizeHelper.addSize(elementSize, elementSize, dataSize);
                }
            }

            size += dataSize;
            size += dataCount * 1;
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!lang.equals("")) {
            output.writeString(1, lang);
        }

        if (!country.equals("")) {
            output.writeString(2, country);
        }

        if (!businessMsgId.equals("")) {
            output.writeString(3, businessMsgId);
        }

        if (uid != 0L) {
            output.writeInt64(4, uid);
        }

        if (!qimei.equals("")) {
            output.writeString(5, qimei);
        }

        if (!sign.equals("")) {
            output.writeString(6, sign);
        }

        if (channelType != 0) {
            output.writeInt32(8, channelType);
        }

        if (!msgType.equals("")) {
            output.writeString(9, msgType);
        }

        int i;
        String element;
        // Elements are written one record each, not packed; null entries are skipped here as in
        // the size count.
        if (packageNames != null && packageNames.length > 0) {
            for(i = 0; i < packageNames.length; ++i) {
                element = packageNames[i];
                if (element != null) {
                    output.writeString(10, element);
                }
            }
        }

        if (updatePackageNames != null && updatePackageNames.length > 0) {
            for(i = 0; i < updatePackageNames.length; ++i) {
                element = updatePackageNames[i];
                if (element != null) {
                    output.writeString(11, element);
                }
            }
        }

        super.writeTo(output);
    }

    @Override
    public com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each case value is (field number << 3) | wire type; readTag returning 0 ends the loop at
        // end of input.
        int tag;
        while((tag = input.readTag()) != 0) {
            int i;
            int arrayLength;
            String[] newArray;
            switch(tag) {
                case 10:
                    lang = input.readString();
                    break;
                case 18:
                    country = input.readString();
                    break;
                case 26:
                    businessMsgId = input.readString();
                    break;
                // 32 = field 4, wire type 0 (varint).
                case 32:
                    uid = input.readInt64();
                    break;
                case 42:
                    qimei = input.readString();
                    break;
                case 50:
                    sign = input.readString();
                    break;
                // 64 = field 8, varint; a negative channelType is read back as a sign-extended
                // int32.
                case 64:
                    channelType = input.readInt32();
                    break;
                case 74:
                    msgType = input.readString();
                    break;
                case 82:
                    // Counts the consecutive field-10 records ahead without consuming them, so the
                    // array grows once per run.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    i = this.packageNames == null ? 0 : this.packageNames.length;
                    newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.packageNames, 0, newArray, 0, i);
                    }

                    // Reads all but the last new element, consuming the tag between elements; e.g.
                    // 3 incoming onto 1 existing reads slots 1 and 2 here.
                    while(i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        ++i;
                    }

                    // The last element is read without a following tag, so the outer loop's
                    // readTag picks up the next field.
                    newArray[i] = input.readString();
                    this.packageNames = newArray;
                    break;
                case 90:
                    // Same append scheme as field 10, for field 11 records (tag 90).
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    i = this.updatePackageNames == null ? 0 : this.updatePackageNames.length;
                    newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.updatePackageNames, 0, newArray, 0, i);
                    }

                    while(i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = input.readString();
                    this.updatePackageNames = newArray;
                    break;
                default:
                    // Unknown fields are skipped; an end-group tag ends the parse and returns the
                    // fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }

        return this;
    }

    /**
     * Parses a complete byte array into a new request; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoReq(), data);
    }

    /**
     * Reads from a stream positioned at this message's fields until it reports end of input.
     */
    public static com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano.PullInfoReq()).mergeFrom(input);
    }
}
