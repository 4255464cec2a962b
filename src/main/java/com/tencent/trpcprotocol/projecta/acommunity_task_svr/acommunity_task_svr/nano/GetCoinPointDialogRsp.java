/*
 * Holds a coin-point dialog response in protobuf nano form. It carries an error code and message,
 * the dialog's section titles and texts, button text, top image, a point count and point display
 * strings, and converts them to and from the protobuf wire format. clear sets the defaults.
 * computeSerializedSize and writeTo visit fields 1 to 14 in the same order under matching checks:
 * non-zero for the two ints, non-empty for the strings. mergeFrom fills fields from tags until end
 * of input, with a field seen twice keeping its last value.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetCoinPointDialogRsp extends MessageNano {
    /**
     * Shared zero-length array, created lazily and read through the volatile field without locking
     * once set.
     */
    private static volatile GetCoinPointDialogRsp[] _emptyArray;
    /**
     * 错误码
     */
    public int retcode;
    /**
     * 错误信息
     */
    public String errmsg;
    /**
     * 板块1标题
     */
    public String topTitle;
    /**
     * 板块1文案
     */
    public String topDesc;
    /**
     * 板块2标题
     */
    public String midTitle;
    /**
     * 板块2文案
     */
    public String midDesc;
    /**
     * 底详情文案
     */
    public String cardText;
    /**
     * 弹窗按钮文案
     */
    public String buttonText;
    /**
     * 弹窗顶部插图
     */
    public String topImage;
    /**
     * 币个数
     */
    public int points;
    /**
     * 置灰icon
     */
    public String pointIcon;
    /**
     * 置灰"返回数量" "币"
     */
    public String pointValue;
    /**
     * 正常显示"币"
     */
    public String pointDefaultPoint;
    /**
     * 正常显示"返回个数"
     */
    public String pointDefaultValue;

    /**
     * Starts from clear, so all twelve strings are empty, not null, and both ints are zero.
     */
    public GetCoinPointDialogRsp() {
        clear();
    }

    /**
     * Double-checked creation under the shared library lock; the inner check stops a second thread
     * from replacing an array another thread already stored.
     */
    public static GetCoinPointDialogRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            final Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCoinPointDialogRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Decodes a complete message from the byte array into a new instance; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static GetCoinPointDialogRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCoinPointDialogRsp(), data);
    }

    /**
     * Reads from the stream into a new instance until end of input or an end-group tag.
     */
    public static GetCoinPointDialogRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetCoinPointDialogRsp().mergeFrom(input);
    }

    /**
     * Restores every field to its default and sets cachedSize to -1 so a stale size is not reused;
     * returns this for chaining.
     */
    public GetCoinPointDialogRsp clear() {
        retcode = 0;
        errmsg = "";
        topTitle = "";
        topDesc = "";
        midTitle = "";
        midDesc = "";
        cardText = "";
        buttonText = "";
        topImage = "";
        points = 0;
        pointIcon = "";
        pointValue = "";
        pointDefaultPoint = "";
        pointDefaultValue = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // The size is the base size plus, for each non-default field, its one-byte tag and encoded
        // value. The conditions must stay identical to writeTo or the size will not match the
        // bytes written.
        int size = super.computeSerializedSize();
        // int32 values are written as varints: retcode 5 costs 1 tag byte plus 1 value byte, while
        // a negative value is sign-extended and costs 10 value bytes.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // Each string must be non-null; a null string makes equals throw NullPointerException here
        // and in writeTo.
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (!topTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, topTitle);
        }
        if (!topDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, topDesc);
        }
        if (!midTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, midTitle);
        }
        if (!midDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, midDesc);
        }
        if (!cardText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, cardText);
        }
        if (!buttonText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, buttonText);
        }
        if (!topImage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, topImage);
        }
        // points uses field 10 and tag 80 (10*8+0); a value of 0 is not written, so the reader
        // cannot tell zero points from an absent field.
        if (points != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, points);
        }
        if (!pointIcon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, pointIcon);
        }
        if (!pointValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, pointValue);
        }
        if (!pointDefaultPoint.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, pointDefaultPoint);
        }
        if (!pointDefaultValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, pointDefaultValue);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields are written in ascending field-number order, matching the order used in
        // computeSerializedSize.
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (!topTitle.equals("")) {
            output.writeString(3, topTitle);
        }
        if (!topDesc.equals("")) {
            output.writeString(4, topDesc);
        }
        if (!midTitle.equals("")) {
            output.writeString(5, midTitle);
        }
        if (!midDesc.equals("")) {
            output.writeString(6, midDesc);
        }
        if (!cardText.equals("")) {
            output.writeString(7, cardText);
        }
        if (!buttonText.equals("")) {
            output.writeString(8, buttonText);
        }
        if (!topImage.equals("")) {
            output.writeString(9, topImage);
        }
        if (points != 0) {
            output.writeInt32(10, points);
        }
        if (!pointIcon.equals("")) {
            output.writeString(11, pointIcon);
        }
        if (!pointValue.equals("")) {
            output.writeString(12, pointValue);
        }
        if (!pointDefaultPoint.equals("")) {
            output.writeString(13, pointDefaultPoint);
        }
        if (!pointDefaultValue.equals("")) {
            output.writeString(14, pointDefaultValue);
        }
        super.writeTo(output);
    }

    @Override
    public GetCoinPointDialogRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are the field number times 8 plus the wire type: strings use wire type 2, so
            // field 13 is 106 (13*8+2) and field 14 is 114. Varint fields use wire type 0, so
            // retcode is 8 and points is 80. Tag 0 ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; skipField returning false means an end-group tag,
                    // which also ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    topTitle = input.readString();
                    break;
                }
                case 34: {
                    topDesc = input.readString();
                    break;
                }
                case 42: {
                    midTitle = input.readString();
                    break;
                }
                case 50: {
                    midDesc = input.readString();
                    break;
                }
                case 58: {
                    cardText = input.readString();
                    break;
                }
                case 66: {
                    buttonText = input.readString();
                    break;
                }
                case 74: {
                    topImage = input.readString();
                    break;
                }
                case 80: {
                    points = input.readInt32();
                    break;
                }
                case 90: {
                    pointIcon = input.readString();
                    break;
                }
                case 98: {
                    pointValue = input.readString();
                    break;
                }
                case 106: {
                    pointDefaultPoint = input.readString();
                    break;
                }
                case 114: {
                    pointDefaultValue = input.readString();
                    break;
                }
            }
        }
    }
}
