/*
 * Defines a protobuf-nano message with eleven string fields, a bool, a string-to-string map and an
 * optional CloseInfo sub-message, numbered 1 to 12. computeSerializedSize() and writeTo() visit
 * fields in number order and leave out any that hold their default: empty string, false, null map
 * or null message. Their tests must stay in step so the computed size matches the bytes written.
 * mergeFrom() dispatches on each tag and fills the same instance. Map entries and the sub-message
 * accumulate across repeated occurrences, while scalar fields take the last value read.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class PendantBody extends MessageNano {
    private static volatile PendantBody[] _emptyArray;
    public String jumpUrl;
    public String iconUrl;
    public String contentColor;
    public String titleColor;
    public String backgroundPicUrl;
    /**
     * Null until mergeFrom() sees its first field-6 entry. While null, field 6 is neither counted
     * nor written.
     */
    public Map<String, String> ext;
    public String type;
    public String modelName;

    public String title;
    public String content;
    public boolean display;
    public CloseInfo closeInfo;

    public PendantBody() {
        clear();
    }

    public static PendantBody[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new PendantBody[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PendantBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        PendantBody pendantBody = new PendantBody();
        return MessageNano.mergeFrom(pendantBody, data);
    }

    /**
     * Restores every field to the value that is omitted on the wire. A cleared instance therefore
     * serialises only base-class content.
     */
    public PendantBody clear() {
        this.title = "";
        this.content = "";
        this.iconUrl = "";
        this.jumpUrl = "";
        this.display = false;
        this.ext = null;
        this.type = "";
        this.modelName = "";
        this.backgroundPicUrl = "";
        this.titleColor = "";
        this.contentColor = "";
        this.closeInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
        }
        if (!this.iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.iconUrl);
        }
        if (!this.jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.jumpUrl);
        }
        // A bool takes one tag byte and one value byte whatever its value. The size counted here
        // therefore matches what writeTo() emits when display is true.
        if (this.display) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, false);
        }
        Map<String, String> map = this.ext;
        if (map != null) {
            // 6 is the field number. The two 9s are the descriptor type codes for a string key and
            // a string value. Each map entry becomes its own length-delimited field-6 record.
            size += InternalNano.computeMapFieldSize(map, 6, 9, 9);
        }
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.type);
        }
        if (!this.modelName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.modelName);
        }
        if (!this.backgroundPicUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.backgroundPicUrl);
        }
        if (!this.titleColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.titleColor);
        }
        if (!this.contentColor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.contentColor);
        }
        // The last field can return directly, since nothing after it adds to the size.
        CloseInfo closeInfo = this.closeInfo;
        if (closeInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(12, closeInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.content.equals("")) {
            output.writeString(2, this.content);
        }
        if (!this.iconUrl.equals("")) {
            output.writeString(3, this.iconUrl);
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(4, this.jumpUrl);
        }
        // Copied to a local so the test and the write use the same value.
        boolean display = this.display;
        if (display) {
            output.writeBool(5, display);
        }
        Map<String, String> map = this.ext;
        if (map != null) {
            InternalNano.serializeMapField(output, map, 6, 9, 9);
        }
        if (!this.type.equals("")) {
            output.writeString(7, this.type);
        }
        if (!this.modelName.equals("")) {
            output.writeString(8, this.modelName);
        }
        if (!this.backgroundPicUrl.equals("")) {
            output.writeString(9, this.backgroundPicUrl);
        }
        if (!this.titleColor.equals("")) {
            output.writeString(10, this.titleColor);
        }
        if (!this.contentColor.equals("")) {
            output.writeString(11, this.contentColor);
        }
        CloseInfo closeInfo = this.closeInfo;
        if (closeInfo != null) {
            output.writeMessage(12, closeInfo);
        }
        // Base-class content is written last, after field 12.
        super.writeTo(output);
    }

    public static PendantBody parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PendantBody().mergeFrom(input);
    }

    @Override
    public PendantBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and passed to each map read. It is used to build the ext map when
        // the first entry arrives.
        MapFactories.MapFactory filter = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // 40 = 5<<3|0 is field 5 as a varint (the bool). 50 = 6<<3|2 is a map entry. 98 =
            // 12<<3|2 is the CloseInfo message.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.content = input.readString();
                    break;
                case 26:
                    this.iconUrl = input.readString();
                    break;
                case 34:
                    this.jumpUrl = input.readString();
                    break;
                case 40:
                    this.display = input.readBool();
                    break;
                case 50:
                    // Reads one map entry, whose key and value are tagged 10 and 18 inside the
                    // entry. The value prototype is null because the value is a string, not a
                    // message. The map is returned, created if it was null, which is why the
                    // result is assigned back to ext.
                    this.ext = InternalNano.mergeMapEntry(input, this.ext, filter, 9, 9, null, 10, 18);
                    break;
                case 58:
                    this.type = input.readString();
                    break;
                case 66:
                    this.modelName = input.readString();
                    break;
                case 74:
                    this.backgroundPicUrl = input.readString();
                    break;
                case 82:
                    this.titleColor = input.readString();
                    break;
                case 90:
                    this.contentColor = input.readString();
                    break;
                case 98:
                    // The existing CloseInfo is reused so that repeated field-12 records merge
                    // into one object.
                    if (this.closeInfo == null) {
                        this.closeInfo = new CloseInfo();
                    }
                    input.readMessage(this.closeInfo);
                    break;
                default:
                    // Skips unknown fields. Stops at an end-group tag.
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }
}
