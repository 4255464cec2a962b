/*
 * Defines a protobuf nano message for one popup configuration, with 17 fields: scalars, strings,
 * two repeated string lists, a repeated CheckPoint list and four nested messages. Nested messages
 * default to null and are written only when set, while the repeated fields default to shared empty
 * arrays. computeSerializedSize() and writeTo() must agree on which fields are emitted, and in
 * what order. mergeFrom() merges repeated occurrences of a nested message into the existing object
 * and appends repeated entries to the arrays already present. Unknown tags are skipped.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PopUpCfg extends MessageNano {

    /**
     * Shared zero-length array handed out by emptyArray(), initialised once under double-checked
     * locking.
     */
    private static volatile PopUpCfg[] _emptyArray;
    public int id;
    public int type;
    public String name;
    public String[] events;
    /**
     * Nested message fields such as this one start as null and are written only when non-null.
     */
    public PopupStyle style;
    public String jumpLink;
    public boolean isLandscapePopup;
    public int limitDay;
    public String[] country;
    public TimeInterval timeInterval;
    public Condition condition;
    public CheckPoint[] checkPoint;
    public int priority;
    public int grayScale;
    public String pageId;
    public boolean isPopupToPush;
    public ArtificialOperationCfg artificial;

    public PopUpCfg() {
        clear();
    }

    public static PopUpCfg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PopUpCfg[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PopUpCfg parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PopUpCfg(), data);
    }

    /**
     * Repeated fields get shared empty arrays instead of null, and nested messages go back to
     * null; cachedSize -1 invalidates any previously computed size.
     */
    public PopUpCfg clear() {
        id = 0;
        type = 0;
        name = "";
        events = WireFormatNano.EMPTY_STRING_ARRAY;
        style = null;
        jumpLink = "";
        isLandscapePopup = false;
        limitDay = 0;
        country = WireFormatNano.EMPTY_STRING_ARRAY;
        timeInterval = null;
        condition = null;
        checkPoint = CheckPoint.emptyArray();
        priority = 0;
        grayScale = 0;
        pageId = "";
        isPopupToPush = false;
        artificial = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // id, priority and grayScale are sized as unsigned 32-bit varints, so a negative int costs
        // five bytes instead of the ten a signed encoding would use.
        if (id != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, id);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, name);
        }
        // Each non-null string adds its own cost into dataSize through CardFactory.accumulate,
        // given its UTF-8 byte length; count then adds one byte per string for the tag, since tag
        // 34 fits in a single byte.
        if (events != null && events.length > 0) {
            int dataSize = 0;
            int count = 0;
            for (int i = 0; i < events.length; i++) {
                String element = events[i];
                if (element != null) {
                    count++;
                    int elementSize = InternalNano
                            .copyFromUtf8(element).length;
                    dataSize = CardFactory.accumulate(elementSize, elementSize, dataSize);
                }
            }
            size += dataSize;
            size += count;
        }
        if (style != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, style);
        }
        if (!jumpLink.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, jumpLink);
        }
        // A bool always encodes as one byte, so passing false gives the same size the real true
        // value would.
        if (isLandscapePopup) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, false);
        }
        if (limitDay != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, limitDay);
        }
        // Same accounting as events: tag 74 for field 9 is also one byte, so count covers the
        // tags.
        if (country != null && country.length > 0) {
            int dataSize = 0;
            int count = 0;
            for (int i = 0; i < country.length; i++) {
                String element = country[i];
                if (element != null) {
                    count++;
                    int elementSize = InternalNano
                            .copyFromUtf8(element).length;
                    dataSize = CardFactory.accumulate(elementSize, elementSize, dataSize);
                }
            }
            size += dataSize;
            size += count;
        }
        if (timeInterval != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, timeInterval);
        }
        if (condition != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, condition);
        }
        // Every non-null CheckPoint adds its own tag, length prefix and body; null entries are
        // skipped in both this method and writeTo().
        if (checkPoint != null && checkPoint.length > 0) {
            for (int i = 0; i < checkPoint.length; i++) {
                CheckPoint element = checkPoint[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                }
            }
        }
        if (priority != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(13, priority);
        }
        if (grayScale != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(14, grayScale);
        }
        if (!pageId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, pageId);
        }
        // Field 16 needs a two-byte tag, which computeBoolSize accounts for from the field number.
        if (isPopupToPush) {
            size += CodedOutputByteBufferNano.computeBoolSize(16, false);
        }
        if (artificial != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, artificial);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // The write order follows field numbers 1 to 17, and the conditions for emitting each
        // field match computeSerializedSize().
        if (id != 0) {
            output.writeUInt32(1, id);
        }
        if (type != 0) {
            output.writeInt32(2, type);
        }
        if (!name.equals("")) {
            output.writeString(3, name);
        }
        // Repeated strings are written one tag per element rather than packed, with null entries
        // left out.
        if (events != null && events.length > 0) {
            for (int i = 0; i < events.length; i++) {
                String element = events[i];
                if (element != null) {
                    output.writeString(4, element);
                }
            }
        }
        if (style != null) {
            output.writeMessage(5, style);
        }
        if (!jumpLink.equals("")) {
            output.writeString(6, jumpLink);
        }
        if (isLandscapePopup) {
            output.writeBool(7, isLandscapePopup);
        }
        if (limitDay != 0) {
            output.writeInt32(8, limitDay);
        }
        if (country != null && country.length > 0) {
            for (int i = 0; i < country.length; i++) {
                String element = country[i];
                if (element != null) {
                    output.writeString(9, element);
                }
            }
        }
        if (timeInterval != null) {
            output.writeMessage(10, timeInterval);
        }
        if (condition != null) {
            output.writeMessage(11, condition);
        }
        if (checkPoint != null && checkPoint.length > 0) {
            for (int i = 0; i < checkPoint.length; i++) {
                CheckPoint element = checkPoint[i];
                if (element != null) {
                    output.writeMessage(12, element);
                }
            }
        }
        if (priority != 0) {
            output.writeUInt32(13, priority);
        }
        if (grayScale != 0) {
            output.writeUInt32(14, grayScale);
        }
        if (!pageId.equals("")) {
            output.writeString(15, pageId);
        }
        if (isPopupToPush) {
            output.writeBool(16, isPopupToPush);
        }
        if (artificial != null) {
            output.writeMessage(17, artificial);
        }
        // Base-class data is appended after all 17 fields.
        super.writeTo(output);
    }

    public static PopUpCfg parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PopUpCfg().mergeFrom(input);
    }

    @Override
    public PopUpCfg mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Reads tags until 0, which means end of input; scalar fields keep the last value seen.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // id is written with writeUInt32 but read with readInt32; both use the same varint
                // bits, so the int round-trips unchanged, e.g. -1 comes back as -1.
                case 8: {
                    id = input.readInt32();
                    break;
                }
                case 16: {
                    type = input.readInt32();
                    break;
                }
                case 26: {
                    name = input.readString();
                    break;
                }
                // Tag 34 is field 4, length-delimited; arrayLength counts the consecutive run of
                // tag-34 entries, which are appended after any existing events.
                case 34: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = events == null ? 0 : events.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(events, 0, newArray, 0, i);
                    }
                    // Each string but the last also consumes the next tag, already known to repeat
                    // 34; the last leaves the next tag for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.events = newArray;
                    break;
                }
                // If style already exists, new data is merged into it rather than replacing it, so
                // fields from several occurrences of field 5 combine.
                case 42: {
                    if (style == null) {
                        style = new PopupStyle();
                    }
                    input.readMessage(style);
                    break;
                }
                case 50: {
                    jumpLink = input.readString();
                    break;
                }
                case 56: {
                    isLandscapePopup = input.readBool();
                    break;
                }
                case 64: {
                    limitDay = input.readInt32();
                    break;
                }
                // Same append-a-run logic as events, for field 9 with tag 74.
                case 74: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = country == null ? 0 : country.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(country, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.country = newArray;
                    break;
                }
                case 82: {
                    if (timeInterval == null) {
                        timeInterval = new TimeInterval();
                    }
                    input.readMessage(timeInterval);
                    break;
                }
                case 90: {
                    if (condition == null) {
                        condition = new Condition();
                    }
                    input.readMessage(condition);
                    break;
                }
                // Tag 98 is field 12; each element of the run is a fresh CheckPoint read from its
                // own length-delimited block, appended after the existing checkPoint entries.
                case 98: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int i = checkPoint == null ? 0 : checkPoint.length;
                    CheckPoint[] newArray = new CheckPoint[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(checkPoint, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CheckPoint();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new CheckPoint();
                    input.readMessage(newArray[i]);
                    this.checkPoint = newArray;
                    break;
                }
                case 104: {
                    priority = input.readInt32();
                    break;
                }
                case 112: {
                    grayScale = input.readInt32();
                    break;
                }
                case 122: {
                    pageId = input.readString();
                    break;
                }
                // Tag 128 is field 16 as a varint: 16 shifted left by 3 with wire type 0.
                case 128: {
                    isPopupToPush = input.readBool();
                    break;
                }
                // Tag 138 is field 17, length-delimited; as with the other nested messages, a
                // repeated occurrence merges into the existing artificial object.
                case 138: {
                    if (artificial == null) {
                        artificial = new ArtificialOperationCfg();
                    }
                    input.readMessage(artificial);
                    break;
                }
                // skipField returns false on an end-group tag, and parsing stops there with the
                // fields read so far.
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

}
