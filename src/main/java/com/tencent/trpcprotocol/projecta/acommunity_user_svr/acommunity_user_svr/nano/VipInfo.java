/*
 * Holds ten membership fields, mixing int32, int64 and string values, and encodes them to or
 * decodes them from protobuf wire format. clear(), called by the constructor, sets every field to
 * 0 or empty. writeTo and computeSerializedSize walk fields 1 to 10 in the same order with the
 * same default checks, so the size the library caches equals the bytes written. mergeFrom maps
 * each tag back to its field and skips unknown ones.
 */
package com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VipInfo extends MessageNano {

    /**
     * Zero-length array made once under the library-wide lock; volatile makes the published
     * reference visible to other threads that pass the unlocked check.
     */
    private static volatile VipInfo[] _emptyArray;
    
    public int vipLevel;

    
    /**
     * growthValue and nextLevelGrowth are strings on the wire, not numbers, so no arithmetic is
     * done on them here.
     */
    public String growthValue;

    
    public String nextLevelGrowth;

    
    public int nextLevel;

    
    public String avatarFrame;

    
    public String usernameColor;

    
    public int status;

    
    /**
     * The only 64-bit field; it is written and read as int64 under field 8.
     */
    public long currentMonthConsume;

    
    public String vipBadge;

    
    public String vipTabBadge;

    
    public static VipInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VipInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public VipInfo() {
        clear();
    }

    
    public static VipInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VipInfo(), data);
    }

    public static VipInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
        return new VipInfo().mergeFrom(input);
    }

    
    public VipInfo clear() {
        vipLevel = 0;
        growthValue = "";
        nextLevelGrowth = "";
        nextLevel = 0;
        avatarFrame = "";
        usernameColor = "";
        status = 0;
        currentMonthConsume = 0L;
        vipBadge = "";
        vipTabBadge = "";
        // Minus one invalidates the cached size, so a reused instance does not report its old
        // length.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each field is written only when it differs from its default, so an all-default VipInfo
        // serializes to zero bytes.
        if (vipLevel != 0) {
            output.writeInt32(1, vipLevel);
        }
        // Every string field must be non-null, because equals is called on it here and in
        // computeSerializedSize.
        if (!growthValue.equals("")) {
            output.writeString(2, growthValue);
        }
        if (!nextLevelGrowth.equals("")) {
            output.writeString(3, nextLevelGrowth);
        }
        if (nextLevel != 0) {
            output.writeInt32(4, nextLevel);
        }
        if (!avatarFrame.equals("")) {
            output.writeString(5, avatarFrame);
        }
        if (!usernameColor.equals("")) {
            output.writeString(6, usernameColor);
        }
        if (status != 0) {
            output.writeInt32(7, status);
        }
        // Written as an int64 varint, which takes up to ten bytes for large or negative amounts.
        if (currentMonthConsume != 0L) {
            output.writeInt64(8, currentMonthConsume);
        }
        if (!vipBadge.equals("")) {
            output.writeString(9, vipBadge);
        }
        if (!vipTabBadge.equals("")) {
            output.writeString(10, vipTabBadge);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: vipLevel 3 and status 1 each cost 2 bytes (a tag plus a one-byte varint), and a
        // four-character ASCII vipBadge costs 6, giving 10 in total.
        if (vipLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, vipLevel);
        }
        if (!growthValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, growthValue);
        }
        if (!nextLevelGrowth.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, nextLevelGrowth);
        }
        if (nextLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, nextLevel);
        }
        if (!avatarFrame.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, avatarFrame);
        }
        if (!usernameColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, usernameColor);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, status);
        }
        if (currentMonthConsume != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, currentMonthConsume);
        }
        if (!vipBadge.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, vipBadge);
        }
        if (!vipTabBadge.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, vipTabBadge);
        }
        return size;
    }

    @Override
    public VipInfo mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number times eight plus the wire type. Varint fields 1, 4, 7
            // and 8 give tags 8, 32, 56 and 64. String fields 2, 3, 5, 6, 9 and 10 give tags 18,
            // 26, 42, 50, 74 and 82.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // An unrecognised tag is skipped and discarded; an end-group tag makes
                    // skipField return false and ends the message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    vipLevel = input.readInt32();
                    break;
                }
                case 18: {
                    growthValue = input.readString();
                    break;
                }
                case 26: {
                    nextLevelGrowth = input.readString();
                    break;
                }
                case 32: {
                    nextLevel = input.readInt32();
                    break;
                }
                case 42: {
                    avatarFrame = input.readString();
                    break;
                }
                case 50: {
                    usernameColor = input.readString();
                    break;
                }
                case 56: {
                    status = input.readInt32();
                    break;
                }
                case 64: {
                    // A repeated field 8 overwrites the earlier amount rather than adding to it.
                    currentMonthConsume = input.readInt64();
                    break;
                }
                case 74: {
                    vipBadge = input.readString();
                    break;
                }
                case 82: {
                    vipTabBadge = input.readString();
                    break;
                }
            }
        }
    }
}
