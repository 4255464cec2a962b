/*
 * Carries twelve display strings and one show flag as a protobuf nano message, with fields
 * numbered 1 to 12. AssetInfo holds one of these in its field 10. clear() empties every string and
 * sets the flag to false. computeSerializedSize() and writeTo() skip defaults and walk the fields
 * in number order, and they must agree byte for byte. mergeFrom() fills fields from tags until the
 * input ends, the last value of a repeated tag wins, and since there are no nested messages,
 * parsing never allocates child objects.
 */
package com.tencent.trpcprotocol.projecta.common.assetinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class InstallFailureGuideInfo extends MessageNano {

    /**
     * Zero-length array shared by all callers, created lazily by emptyArray(). It is volatile so
     * the unlocked read there sees a fully built array.
     */
    private static volatile InstallFailureGuideInfo[] _emptyArray;

    public String title;
    public String content;
    public String url;
    public String failTip;
    public boolean isShow;
    public String failReasonTitle;
    public String failReasonContent;
    public String secureTitle;
    public String secureContent;
    public String buttonDesc;
    public String sendContent;
    public String disableSendContent;

    /**
     * The first null test avoids locking once the array exists. The second, under the library's
     * shared lock, keeps two racing threads from each storing an array.
     */
    public static InstallFailureGuideInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InstallFailureGuideInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public InstallFailureGuideInfo() {
        // Goes through clear() so that every string is non-null before the serializers call equals
        // on it.
        clear();
    }

    public InstallFailureGuideInfo clear() {
        title = "";
        content = "";
        url = "";
        failTip = "";
        isShow = false;
        failReasonTitle = "";
        failReasonContent = "";
        secureTitle = "";
        secureContent = "";
        buttonDesc = "";
        sendContent = "";
        disableSendContent = "";
        // -1 clears any cached size, so the next size query recomputes it from the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Size example: title "abc" adds 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 in all. An
        // empty title adds nothing.
        int size = super.computeSerializedSize();
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, content);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, url);
        }
        if (!failTip.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, failTip);
        }
        // The flag costs 2 bytes when true (tag 40 plus value 1) and nothing when false, so false
        // and absent look the same to a reader.
        if (isShow) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, isShow);
        }
        if (!failReasonTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, failReasonTitle);
        }
        if (!failReasonContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, failReasonContent);
        }
        if (!secureTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, secureTitle);
        }
        if (!secureContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, secureContent);
        }
        if (!buttonDesc.equals("")) {
            // Field 10 still has a one-byte tag, 10<<3|2 = 82. Tags stay one byte up to field 15.
            size += CodedOutputByteBufferNano.computeStringSize(10, buttonDesc);
        }
        if (!sendContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, sendContent);
        }
        if (!disableSendContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, disableSendContent);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Mirrors computeSerializedSize() field for field. Adding a field means adding it there
        // too, and to clear() and mergeFrom().
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (!content.equals("")) {
            output.writeString(2, content);
        }
        if (!url.equals("")) {
            output.writeString(3, url);
        }
        if (!failTip.equals("")) {
            output.writeString(4, failTip);
        }
        if (isShow) {
            output.writeBool(5, isShow);
        }
        if (!failReasonTitle.equals("")) {
            output.writeString(6, failReasonTitle);
        }
        if (!failReasonContent.equals("")) {
            output.writeString(7, failReasonContent);
        }
        if (!secureTitle.equals("")) {
            output.writeString(8, secureTitle);
        }
        if (!secureContent.equals("")) {
            output.writeString(9, secureContent);
        }
        if (!buttonDesc.equals("")) {
            output.writeString(10, buttonDesc);
        }
        if (!sendContent.equals("")) {
            output.writeString(11, sendContent);
        }
        if (!disableSendContent.equals("")) {
            output.writeString(12, disableSendContent);
        }
        super.writeTo(output);
    }

    @Override
    public InstallFailureGuideInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Never resets the instance, so merging into a used object keeps any field the input
        // leaves out.
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                // The input, or the enclosing message's length limit, is exhausted.
                case 0:
                    return this;
                default:
                    // Skips unrecognised fields without keeping them. A false result, returned for
                    // an end-group tag, ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    title = input.readString();
                    break;
                }
                case 18: {
                    content = input.readString();
                    break;
                }
                // Field 3, string: 3<<3|2 = 26. Like every string here, a repeated tag overwrites
                // the previous value.
                case 26: {
                    url = input.readString();
                    break;
                }
                case 34: {
                    failTip = input.readString();
                    break;
                }
                // Field 5 as a varint: 5<<3|0 = 40. Any nonzero varint reads as true.
                case 40: {
                    isShow = input.readBool();
                    break;
                }
                case 50: {
                    failReasonTitle = input.readString();
                    break;
                }
                case 58: {
                    failReasonContent = input.readString();
                    break;
                }
                case 66: {
                    secureTitle = input.readString();
                    break;
                }
                case 74: {
                    secureContent = input.readString();
                    break;
                }
                case 82: {
                    buttonDesc = input.readString();
                    break;
                }
                case 90: {
                    sendContent = input.readString();
                    break;
                }
                // Field 12, string: 12<<3|2 = 98, the highest tag this message knows.
                case 98: {
                    disableSendContent = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh instance, so every field absent from the data keeps its cleared default.
     * Malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static InstallFailureGuideInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InstallFailureGuideInfo(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or an end-group tag.
     */
    public static InstallFailureGuideInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new InstallFailureGuideInfo().mergeFrom(input);
    }
}
