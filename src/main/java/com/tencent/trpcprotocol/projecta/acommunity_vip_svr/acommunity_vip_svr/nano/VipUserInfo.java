/*
 * Bundles one user's membership display data, ten protobuf fields of ints, strings and one nested
 * MoneyDisplay, and moves it to and from the wire format through the nano runtime. clear() sets
 * every field to its default, which the constructor relies on. computeSerializedSize and writeTo
 * then emit only fields that differ from those defaults, in field-number order 1 to 10, and
 * mergeFrom walks tags until tag 0. The nested message is the only field where null means absent;
 * the string fields must be non-null because both size and write call equals on them.
 */
package com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VipUserInfo extends MessageNano {
    private static volatile VipUserInfo[] _emptyArray;
    public String avatarFrame;
    /**
     * Held as text; nothing here parses it or compares it with nextLevelGrowth.
     */
    public String growthValue;
    public int nextLevel;
    public String nextLevelGrowth;
    /**
     * Null means absent and is what clear() sets; a non-null but empty instance is still written,
     * costing 2 bytes (tag plus a zero length).
     */
    public MoneyDisplay nextLevelMoney;
    public int status;
    public String usernameColor;
    public String vipBadge;
    /**
     * vipLevel and nextLevel are independent ints; nothing here keeps nextLevel above vipLevel.
     */
    public int vipLevel;
    public String vipTabBadge;

    public VipUserInfo() {
        clear();
    }

    public static VipUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VipUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VipUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VipUserInfo(), data);
    }

    public VipUserInfo clear() {
        this.vipLevel = 0;
        this.growthValue = "";
        this.nextLevelGrowth = "";
        this.nextLevel = 0;
        this.avatarFrame = "";
        this.usernameColor = "";
        this.status = 0;
        this.nextLevelMoney = null;
        this.vipBadge = "";
        this.vipTabBadge = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Adds each non-default field's tag-plus-value size to the base size. Example: vipLevel 3 and
     * usernameColor "#FFD700" alone give 2 + 9 = 11 bytes, where the string part is one tag byte,
     * one length byte and seven characters.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i = this.vipLevel;
        if (i != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, i);
        }
        if (!this.growthValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.growthValue);
        }
        if (!this.nextLevelGrowth.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.nextLevelGrowth);
        }
        int i2 = this.nextLevel;
        if (i2 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, i2);
        }
        if (!this.avatarFrame.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.avatarFrame);
        }
        if (!this.usernameColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.usernameColor);
        }
        int i3 = this.status;
        if (i3 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, i3);
        }
        MoneyDisplay moneyDisplay = this.nextLevelMoney;
        if (moneyDisplay != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, moneyDisplay);
        }
        if (!this.vipBadge.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.vipBadge);
        }
        if (!this.vipTabBadge.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(10, this.vipTabBadge);
        }
        return size;
    }

    /**
     * Writes fields in the same order and with the same default checks as computeSerializedSize,
     * so the two must change together or the cached size would not match the bytes written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = this.vipLevel;
        if (i != 0) {
            output.writeInt32(1, i);
        }
        if (!this.growthValue.equals("")) {
            output.writeString(2, this.growthValue);
        }
        if (!this.nextLevelGrowth.equals("")) {
            output.writeString(3, this.nextLevelGrowth);
        }
        int i2 = this.nextLevel;
        if (i2 != 0) {
            output.writeInt32(4, i2);
        }
        if (!this.avatarFrame.equals("")) {
            output.writeString(5, this.avatarFrame);
        }
        if (!this.usernameColor.equals("")) {
            output.writeString(6, this.usernameColor);
        }
        int i3 = this.status;
        if (i3 != 0) {
            output.writeInt32(7, i3);
        }
        MoneyDisplay moneyDisplay = this.nextLevelMoney;
        if (moneyDisplay != null) {
            output.writeMessage(8, moneyDisplay);
        }
        if (!this.vipBadge.equals("")) {
            output.writeString(9, this.vipBadge);
        }
        if (!this.vipTabBadge.equals("")) {
            output.writeString(10, this.vipTabBadge);
        }
        super.writeTo(output);
    }

    public static VipUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VipUserInfo().mergeFrom(input);
    }

    @Override
    public VipUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags are field number times 8 plus wire type: 8, 32 and 56 are varint fields 1,
                // 4 and 7; 18, 26, 42, 50, 74 and 82 are string fields; 66 is the nested message
                // at field 8.
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 32) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        if (tag != 56) {
                                            if (tag != 66) {
                                                if (tag != 74) {
                                                    if (tag != 82) {
                                                        // Unknown tags are skipped; skipField returns false
                                                        // on an end-group tag, which stops the merge and
                                                        // returns the message as read so far.
                                                        if (!input.skipField(tag)) {
                                                            return this;
                                                        }
                                                    } else {
                                                        this.vipTabBadge = input.readString();
                                                    }
                                                } else {
                                                    this.vipBadge = input.readString();
                                                }
                                            } else {
                                                // An existing nextLevelMoney is merged into rather
                                                // than replaced, so a second field-8 entry updates
                                                // only the subfields it carries, while a repeated
                                                // scalar or string tag simply overwrites.
                                                if (this.nextLevelMoney == null) {
                                                    this.nextLevelMoney = new MoneyDisplay();
                                                }
                                                input.readMessage(this.nextLevelMoney);
                                            }
                                        } else {
                                            this.status = input.readInt32();
                                        }
                                    } else {
                                        this.usernameColor = input.readString();
                                    }
                                } else {
                                    this.avatarFrame = input.readString();
                                }
                            } else {
                                this.nextLevel = input.readInt32();
                            }
                        } else {
                            this.nextLevelGrowth = input.readString();
                        }
                    } else {
                        this.growthValue = input.readString();
                    }
                } else {
                    this.vipLevel = input.readInt32();
                }
            } else {
                return this;
            }
        }
    }
}
