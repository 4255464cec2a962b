/*
 * Describes one top-up offer as a protobuf message of sixteen fields (eleven strings, an int type,
 * three nested messages OpenConfig, NotifyInfo and SKUPattern, and a repeated string list picList)
 * and converts it to and from the nano wire format. clear sets every field to a default,
 * computeSerializedSize and writeTo walk the fields in field-number order under identical default
 * checks, and mergeFrom reads tags back, appending repeated picList entries to whatever the array
 * already holds. Empty strings, zero, null messages and null list elements are never written.
 */
package com.tencent.trpcprotocol.projecta.common.top_up_info.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class TopUpInfo extends MessageNano {
    private static volatile TopUpInfo[] _emptyArray;
    public String banner;
    public String button;
    public String buttonUrl;
    public String desc;
    public String discount;
    public String goodsTag;
    public String isNewUser;
    public NotifyInfo notify;
    public OpenConfig openConfig;
    public String originalPrice;
    public SKUPattern pattern;
    public String picBg;
    /**
     * Repeated field 14; clear sets it to an empty array rather than null, and mergeFrom grows it
     * by copying into a larger array.
     */
    public String[] picList;
    public String price;
    public String skuId;
    public int type;

    public TopUpInfo() {
        clear();
    }

    public static TopUpInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TopUpInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TopUpInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TopUpInfo(), data);
    }

    public TopUpInfo clear() {
        this.openConfig = null;
        this.banner = "";
        this.goodsTag = "";
        this.desc = "";
        this.originalPrice = "";
        this.price = "";
        this.discount = "";
        this.button = "";
        this.isNewUser = "";
        this.skuId = "";
        this.notify = null;
        this.type = 0;
        this.pattern = null;
        // WireFormatNano.EMPTY_STRING_ARRAY is a static zero-length array, so it can be reused
        // here without allocating.
        this.picList = WireFormatNano.EMPTY_STRING_ARRAY;
        this.picBg = "";
        this.buttonUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Starts from the base class's contribution; each following field counts tag plus value
        // only when not at its default, matching writeTo so an enclosing message's length prefix
        // equals the bytes written.
        int size = super.computeSerializedSize();
        OpenConfig openConfig = this.openConfig;
        if (openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, openConfig);
        }
        if (!this.banner.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.banner);
        }
        if (!this.goodsTag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.goodsTag);
        }
        if (!this.desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
        }
        if (!this.originalPrice.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.originalPrice);
        }
        if (!this.price.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.price);
        }
        if (!this.discount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.discount);
        }
        if (!this.button.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.button);
        }
        if (!this.isNewUser.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.isNewUser);
        }
        if (!this.skuId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.skuId);
        }
        NotifyInfo notifyInfo = this.notify;
        if (notifyInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, notifyInfo);
        }
        int type = this.type;
        // 0 is the default for type and is not counted, so a zero type and an absent one parse the
        // same.
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, type);
        }
        SKUPattern pattern = this.pattern;
        if (pattern != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, pattern);
        }
        String[] pics = this.picList;
        if (pics != null && pics.length > 0) {
            // dataCount counts non-null elements, each of which costs one tag byte because tag 114
            // fits in a single varint byte; dataSize gathers the per-element sizes, and null
            // elements are skipped here exactly as writeTo skips them.
            int dataCount = 0;
            int dataSize = 0;
            int index = 0;
            while (true) {
                String[] current = this.picList;
                if (index >= current.length) {
                    break;
                }
                String element = current[index];
                if (element != null) {
                    dataCount++;
                    // The length is measured on the UTF-8 bytes of the element, not on its char
                    // count; for example "é" is one char but two bytes.
                    int elementSize = InternalNano.copyFromUtf8(element).length;
                    dataSize = CardFactory.sumSizes(elementSize, elementSize, dataSize);
                }
                index++;
            }
            size = size + dataSize + dataCount;
        }
        if (!this.picBg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.picBg);
        }
        // Field 16 is the last, so its size goes straight into the return value; its tag 130 needs
        // two varint bytes, which computeStringSize accounts for.
        if (this.buttonUrl.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(16, this.buttonUrl);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        OpenConfig openConfig = this.openConfig;
        if (openConfig != null) {
            output.writeMessage(1, openConfig);
        }
        if (!this.banner.equals("")) {
            output.writeString(2, this.banner);
        }
        if (!this.goodsTag.equals("")) {
            output.writeString(3, this.goodsTag);
        }
        if (!this.desc.equals("")) {
            output.writeString(4, this.desc);
        }
        if (!this.originalPrice.equals("")) {
            output.writeString(5, this.originalPrice);
        }
        if (!this.price.equals("")) {
            output.writeString(6, this.price);
        }
        if (!this.discount.equals("")) {
            output.writeString(7, this.discount);
        }
        if (!this.button.equals("")) {
            output.writeString(8, this.button);
        }
        if (!this.isNewUser.equals("")) {
            output.writeString(9, this.isNewUser);
        }
        if (!this.skuId.equals("")) {
            output.writeString(10, this.skuId);
        }
        NotifyInfo notifyInfo = this.notify;
        if (notifyInfo != null) {
            output.writeMessage(11, notifyInfo);
        }
        int type = this.type;
        if (type != 0) {
            output.writeInt32(12, type);
        }
        SKUPattern pattern = this.pattern;
        if (pattern != null) {
            output.writeMessage(13, pattern);
        }
        String[] pics = this.picList;
        // Each non-null element is written as its own field-14 entry, since strings have no packed
        // encoding; null entries are dropped, so their positions are not preserved.
        if (pics != null && pics.length > 0) {
            int index = 0;
            while (true) {
                String[] current = this.picList;
                if (index >= current.length) {
                    break;
                }
                String element = current[index];
                if (element != null) {
                    output.writeString(14, element);
                }
                index++;
            }
        }
        if (!this.picBg.equals("")) {
            output.writeString(15, this.picBg);
        }
        if (!this.buttonUrl.equals("")) {
            output.writeString(16, this.buttonUrl);
        }
        // Appends whatever the base class writes, which computeSerializedSize counted through
        // super.computeSerializedSize.
        super.writeTo(output);
    }

    public static TopUpInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TopUpInfo().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public TopUpInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags follow (field << 3) | wireType: 10 is field 1 as a length-delimited nested
            // message, 96 = (12 << 3) | 0 is the varint type, and 130 = (16 << 3) | 2 is
            // buttonUrl. Nested messages merge into an existing instance when their field repeats.
            if (tag == 10) {
                if (this.openConfig == null) {
                    this.openConfig = new OpenConfig();
                }
                input.readMessage(this.openConfig);
            } else if (tag == 18) {
                this.banner = input.readString();
            } else if (tag == 26) {
                this.goodsTag = input.readString();
            } else if (tag == 34) {
                this.desc = input.readString();
            } else if (tag == 42) {
                this.originalPrice = input.readString();
            } else if (tag == 50) {
                this.price = input.readString();
            } else if (tag == 58) {
                this.discount = input.readString();
            } else if (tag == 66) {
                this.button = input.readString();
            } else if (tag == 74) {
                this.isNewUser = input.readString();
            } else if (tag == 82) {
                this.skuId = input.readString();
            } else if (tag == 90) {
                if (this.notify == null) {
                    this.notify = new NotifyInfo();
                }
                input.readMessage(this.notify);
            } else if (tag == 96) {
                this.type = input.readInt32();
            } else if (tag == 106) {
                if (this.pattern == null) {
                    this.pattern = new SKUPattern();
                }
                input.readMessage(this.pattern);
            } else if (tag == 114) {
                // getRepeatedFieldArrayLength looks ahead and counts how many consecutive tag-114
                // entries start here, including the one whose tag was just read, then rewinds so
                // the strings can be read in the loop below.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                String[] existing = this.picList;
                int i = 0;
                // Existing entries are kept and new ones appended after them; for example, 2 held
                // plus 3 found ahead gives newArraySize 5, copies indices 0 to 1 and fills 2 to 4.
                if (existing != null) {
                    i = existing.length;
                }
                int newArraySize = arrayLength + i;
                String[] newArray = new String[newArraySize];
                if (i != 0) {
                    System.arraycopy(existing, 0, newArray, 0, i);
                }
                // every element but the last is followed by the next element's tag
                while (i < newArraySize - 1) {
                    newArray[i] = input.readString();
                    input.readTag();
                    i++;
                }
                // The last string is read without consuming a following tag, leaving that tag for
                // readTag at the top of the outer loop.
                newArray[i] = input.readString();
                this.picList = newArray;
            } else if (tag == 122) {
                this.picBg = input.readString();
            } else if (tag == 130) {
                this.buttonUrl = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
