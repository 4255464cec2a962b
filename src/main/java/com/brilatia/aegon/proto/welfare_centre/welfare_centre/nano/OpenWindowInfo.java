/*
 * Describes an appName, a kolName, a list of GiftInfo entries, a giftId and a packageName, and
 * maps them to and from the protobuf nano wire format. The gift list is a repeated message field.
 * Serialization emits one field-3 record for each non-null element. Parsing builds a longer array
 * for each run of consecutive field-3 records and keeps the entries already present. clear
 * installs GiftInfo's shared empty array, so giftList starts non-null, and string fields start as
 * empty strings that are left off the wire.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OpenWindowInfo extends MessageNano {
    private static volatile OpenWindowInfo[] _emptyArray;
    public String appName;
    public String giftId;
    /**
     * After clear this is never null; mergeFrom replaces it with a new, longer array rather than
     * growing it in place.
     */
    public GiftInfo[] giftList;
    public String kolName;
    public String packageName;


    public OpenWindowInfo() {
        clear();
    }

    public static OpenWindowInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OpenWindowInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static OpenWindowInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OpenWindowInfo(), data);
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.appName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.appName);
        }
        if (!this.kolName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.kolName);
        }
        // Null elements are skipped here and in writeTo alike, so a three-element list with one
        // null contributes exactly two field-3 records and the computed size matches the bytes
        // written.
        GiftInfo[] gifts = this.giftList;
        if (gifts != null && gifts.length > 0) {
            int i = 0;
            while (true) {
                GiftInfo[] currentGifts = this.giftList;
                if (i >= currentGifts.length) {
                    break;
                }
                GiftInfo giftInfo = currentGifts[i];
                if (giftInfo != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, giftInfo);
                }
                i++;
            }
        }
        if (!this.giftId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.giftId);
        }
        if (!this.packageName.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.packageName);
        }
        return computeSerializedSize;
    }

    public static OpenWindowInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OpenWindowInfo().mergeFrom(input);
    }

    public OpenWindowInfo clear() {
        this.appName = "";
        this.kolName = "";
        // Reusing GiftInfo's shared zero-length array means an empty message allocates nothing for
        // its list.
        this.giftList = GiftInfo.emptyArray();
        this.giftId = "";
        this.packageName = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.appName.equals("")) {
            output.writeString(1, this.appName);
        }
        if (!this.kolName.equals("")) {
            output.writeString(2, this.kolName);
        }
        GiftInfo[] gifts = this.giftList;
        if (gifts != null && gifts.length > 0) {
            int i = 0;
            while (true) {
                GiftInfo[] currentGifts = this.giftList;
                if (i >= currentGifts.length) {
                    break;
                }
                GiftInfo giftInfo = currentGifts[i];
                if (giftInfo != null) {
                    output.writeMessage(3, giftInfo);
                }
                i++;
            }
        }
        if (!this.giftId.equals("")) {
            output.writeString(4, this.giftId);
        }
        if (!this.packageName.equals("")) {
            output.writeString(5, this.packageName);
        }
        super.writeTo(output);
    }

    @Override
    public OpenWindowInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.appName = input.readString();
            } else if (tag == 18) {
                this.kolName = input.readString();
            } else if (tag == 26) {
                // Append the run of consecutive gift entries to the existing list
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                GiftInfo[] gifts = this.giftList;
                // Existing entries are copied into the front of the new array, so parsing twice
                // into the same object appends gifts instead of replacing them.
                int length = gifts == null ? 0 : gifts.length;
                // getRepeatedFieldArrayLength counts the field-3 record just reached plus each
                // consecutive one after it, then rewinds the input; for example, 2 existing gifts
                // and a run of 3 give newLength 5.
                int newLength = arrayLength + length;
                GiftInfo[] mergedGifts = new GiftInfo[newLength];
                if (length != 0) {
                    System.arraycopy(gifts, 0, mergedGifts, 0, length);
                }
                // Every new slot but the last is filled here, and after each message readTag
                // consumes the following tag 26 that the count showed is present. In the example,
                // slots 2 and 3 are read in this loop. Slot 4 is read after it, and the tag that
                // follows is left for the outer loop.
                while (length < newLength - 1) {
                    mergedGifts[length] = new GiftInfo();
                    input.readMessage(mergedGifts[length]);
                    input.readTag();
                    length++;
                }
                mergedGifts[length] = new GiftInfo();
                input.readMessage(mergedGifts[length]);
                this.giftList = mergedGifts;
            } else if (tag == 34) {
                this.giftId = input.readString();
            } else if (tag != 42) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.packageName = input.readString();
            }
        }
    }

}
