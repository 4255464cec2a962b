/*
 * Holds one benefit entry as a protobuf nano message with nine scalar and string fields, and
 * converts it to and from the protobuf wire format. parseFrom builds a fresh instance and hands it
 * to mergeFrom, which reads tags until the input ends. computeSerializedSize and writeTo apply the
 * same skip-if-default tests, so the byte count computed first matches the bytes written later.
 * Fields are plain public members that callers set directly, and clear resets them to defaults.
 */
package com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class BenefitItem extends MessageNano {

    /**
     * Shared zero-length array, built once on first use and returned by emptyArray. It is volatile
     * so the double-checked null test in emptyArray sees a fully built array.
     */
    private static volatile BenefitItem[] _emptyArray;

    public long benefitId;
    public int benefitType;
    public String benefitName;
    public String benefitIcon;
    public boolean isUnlocked;
    public String benefitDesc;
    public String guideContent;
    public int unlockLevel;
    public String benefitUrl;

    public static BenefitItem[] emptyArray() {
        if (_emptyArray == null) {
            // The lock is the library-wide one, so lazy array creation in every message here
            // serializes on the same monitor. The second null test stops a thread that waited here
            // from building a second array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BenefitItem[0];
                }
            }
        }
        return _emptyArray;
    }


    public BenefitItem() {
        clear();
    }


    /**
     * Restores every field to its proto default (zero, false or empty string, never null). It sets
     * cachedSize to -1 so the next size request recomputes instead of reusing a stale count, and
     * returns this for chaining.
     */
    public BenefitItem clear() {
        benefitId = 0L;
        benefitType = 0;
        benefitName = "";
        benefitIcon = "";
        isUnlocked = false;
        benefitDesc = "";
        guideContent = "";
        unlockLevel = 0;
        benefitUrl = "";
        cachedSize = -1;
        return this;
    }


    public static BenefitItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BenefitItem().mergeFrom(input);
    }

    public static BenefitItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BenefitItem(), data);
    }

    /**
     * Merges fields read from input into this instance. A field present on the wire overwrites the
     * current value, and an absent one is left as it is. Each tag is (field number << 3) | wire
     * type: for example 26 is field 3 with wire type 2 (length-delimited), and 40 is field 5 as a
     * varint.
     */
    @Override
    public BenefitItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has no more bytes, which ends the message.
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped, so data carrying extra fields still parses.
                    // skipField returns false on an end-group tag, which also ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    benefitId = input.readInt64();
                    break;
                }
                case 16: {
                    benefitType = input.readInt32();
                    break;
                }
                case 26: {
                    benefitName = input.readString();
                    break;
                }
                case 34: {
                    benefitIcon = input.readString();
                    break;
                }
                case 40: {
                    isUnlocked = input.readBool();
                    break;
                }
                case 50: {
                    benefitDesc = input.readString();
                    break;
                }
                case 58: {
                    guideContent = input.readString();
                    break;
                }
                case 64: {
                    unlockLevel = input.readInt32();
                    break;
                }
                case 74: {
                    benefitUrl = input.readString();
                    break;
                }
            }
        }
    }


    /**
     * Fields at their default are left out, and writeTo must test the same conditions, since an
     * enclosing writer prefixes this message with the size computed here. A string costs a tag, a
     * length varint and its UTF-8 bytes: benefitName "ab" adds 1 + 1 + 2 = 4. A negative int32
     * such as benefitType -1 is sign-extended to ten varint bytes, adding 11.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (benefitId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, benefitId);
        }
        if (benefitType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, benefitType);
        }
        if (!benefitName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, benefitName);
        }
        if (!benefitIcon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, benefitIcon);
        }
        // Only a true flag is counted: one tag byte plus one value byte for field 5.
        if (isUnlocked) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, false);
        }
        if (!benefitDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, benefitDesc);
        }
        if (!guideContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, guideContent);
        }
        if (unlockLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, unlockLevel);
        }
        if (!benefitUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, benefitUrl);
        }
        return size;
    }

    /**
     * Writes fields in ascending field-number order, skipping defaults under the same tests as
     * computeSerializedSize so that the written length equals the computed size.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (benefitId != 0L) {
            output.writeInt64(1, benefitId);
        }
        if (benefitType != 0) {
            output.writeInt32(2, benefitType);
        }
        if (!benefitName.equals("")) {
            output.writeString(3, benefitName);
        }
        if (!benefitIcon.equals("")) {
            output.writeString(4, benefitIcon);
        }
        if (isUnlocked) {
            output.writeBool(5, isUnlocked);
        }
        if (!benefitDesc.equals("")) {
            output.writeString(6, benefitDesc);
        }
        if (!guideContent.equals("")) {
            output.writeString(7, guideContent);
        }
        if (unlockLevel != 0) {
            output.writeInt32(8, unlockLevel);
        }
        if (!benefitUrl.equals("")) {
            output.writeString(9, benefitUrl);
        }
        // The base class write comes last, after all of this message's own fields.
        super.writeTo(output);
    }
}
