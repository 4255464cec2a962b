/*
 * Holds a popup definition and serialises it with protobuf nano: a nested app-detail message plus
 * content text, button text and a jump URL. clear() leaves appDetail null and the three strings
 * empty. computeSerializedSize and writeTo skip those defaults under the same conditions and in
 * the same order, so the size they report matches the bytes written. mergeFrom walks tags until
 * end of input. It reads field 1 as an embedded message and fields 2 to 4 as strings.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo;

import java.io.IOException;

public final class GamePopupConfig extends MessageNano {
    private static volatile GamePopupConfig[] _emptyArray;
    /**
     * Null means the field is absent. Parsing creates it only when field 1 appears in the input.
     */
    public AppDetailInfo appDetail;
    public String btnContent;
    public String content;
    public String jumpUrl;

    public static GamePopupConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GamePopupConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starts from a fresh instance, so all fields missing from the bytes keep their clear()
     * defaults.
     */
    public static GamePopupConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GamePopupConfig(), data);
    }

    public GamePopupConfig() {
        this.clear();
    }

    /**
     * Drops any nested appDetail rather than clearing it in place. Any other reference to that
     * object keeps its contents.
     */
    public GamePopupConfig clear() {
        this.appDetail = null;
        this.content = "";
        this.btnContent = "";
        this.jumpUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int newSize;
        newSize = super.computeSerializedSize();
        if (this.appDetail != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // serialized size.
            newSize += CodedOutputByteBufferNano.computeMessageSize(1, this.appDetail);
        }
        if (!this.content.equals("")) {
            newSize += CodedOutputByteBufferNano.computeStringSize(2, this.content);
        }
        if (!this.btnContent.equals("")) {
            newSize += CodedOutputByteBufferNano.computeStringSize(3, this.btnContent);
        }
        if (!this.jumpUrl.equals("")) {
            newSize += CodedOutputByteBufferNano.computeStringSize(4, this.jumpUrl);
        }
        return newSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.appDetail != null) {
            output.writeMessage(1, this.appDetail);
        }
        // Empty strings are not written, so an empty value and an absent field parse back the
        // same.
        if (!this.content.equals("")) {
            output.writeString(2, this.content);
        }
        if (!this.btnContent.equals("")) {
            output.writeString(3, this.btnContent);
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(4, this.jumpUrl);
        }
        super.writeTo(output);
    }

    public static GamePopupConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GamePopupConfig().mergeFrom(input);
    }

    @Override
    public GamePopupConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1, length-delimited. An existing appDetail is merged into rather
                // than replaced. A second occurrence of field 1 therefore overwrites only the
                // nested fields it carries and keeps the others.
                case 10:
                    if (this.appDetail == null) {
                        this.appDetail = new AppDetailInfo();
                    }
                    input.readMessage(this.appDetail);
                    break;
                // Tags 18, 26 and 34 are fields 2, 3 and 4, each length-delimited. For each of
                // them the last occurrence wins.
                case 18:
                    this.content = input.readString();
                    break;
                case 26:
                    this.btnContent = input.readString();
                    break;
                case 34:
                    this.jumpUrl = input.readString();
                    break;
                default:
                    // unknown field: skip it, stop when it cannot be skipped
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
