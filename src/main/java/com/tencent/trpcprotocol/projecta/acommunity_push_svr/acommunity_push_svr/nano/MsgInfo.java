/*
 * Defines a push message as a protobuf nano message, with three nested messages for pull settings,
 * display content and interval control. Each class follows one cycle: clear() sets proto3
 * defaults, computeSerializedSize() and writeTo() emit only fields that differ from their default,
 * in ascending field-number order, and mergeFrom() reads tags until input ends and routes each one
 * to its field. Nested messages are created lazily when their tag first appears and are merged
 * into on later occurrences. String fields must stay non-null, because size and write both call
 * equals on them; clear() guarantees this after construction.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import helpers.SizeHelper;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Top-level record: an int64 id, several string fields, and three optional sub-messages (PullInfo,
 * Content, IntervalControl) that stay null until set or parsed.
 */
public final class MsgInfo extends MessageNano {
    /**
     * Lazily built shared zero-length array; volatile so the double-checked initialisation in
     * emptyArray() publishes a fully built array to other threads.
     */
    private static volatile MsgInfo[] _emptyArray;
    public long msgId;
    public String businessMsgId;
    public String msgType;
    public String jumpUrl;
    public PullInfo pullInfo;
    public Content content;
    public String ext;
    public String serverCallbackUrl;
    public String typeId;
    public IntervalControl intervalControl;
    public String reportInfo;

    /**
     * Double-checked locking on the library-wide lazy-init lock, so at most one empty array is
     * ever stored even under concurrent first calls.
     */
    public static MsgInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MsgInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Every new instance starts from the defaults set by clear(), so the equals("") checks below
     * never see null strings.
     */
    public MsgInfo() {
        clear();
    }

    /**
     * Resets every field to its proto3 default and returns this for chaining; sub-messages are
     * dropped, not cleared.
     */
    public MsgInfo clear() {
        msgId = 0L;
        businessMsgId = "";
        msgType = "";
        jumpUrl = "";
        pullInfo = null;
        content = null;
        ext = "";
        serverCallbackUrl = "";
        typeId = "";
        intervalControl = null;
        reportInfo = "";
        // -1 marks the cached serialized size as unknown, so the next size request recomputes it
        // instead of reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class contribution, then adds one tag-plus-value size for each
        // non-default field; must skip exactly the same fields writeTo skips, or the declared
        // length will not match the bytes written.
        int size = super.computeSerializedSize();
        // A zero id is the proto3 default and is omitted entirely, so a parsed message with no
        // field 1 reads back as 0.
        if (msgId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, msgId);
        }

        if (!businessMsgId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, businessMsgId);
        }

        if (!msgType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, msgType);
        }

        if (!jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, jumpUrl);
        }

        // Null sub-messages are not sent; a non-null but empty sub-message still costs its tag and
        // a zero length byte.
        if (pullInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, pullInfo);
        }

        if (content != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, content);
        }

        if (!ext.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, ext);
        }

        if (!serverCallbackUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, serverCallbackUrl);
        }

        if (!typeId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, typeId);
        }

        if (intervalControl != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, intervalControl);
        }

        if (!reportInfo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, reportInfo);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (msgId != 0L) {
            output.writeInt64(1, msgId);
        }

        if (!businessMsgId.equals("")) {
            output.writeString(2, businessMsgId);
        }

        if (!msgType.equals("")) {
            output.writeString(3, msgType);
        }

        if (!jumpUrl.equals("")) {
            output.writeString(4, jumpUrl);
        }

        if (pullInfo != null) {
            output.writeMessage(5, pullInfo);
        }

        if (content != null) {
            output.writeMessage(6, content);
        }

        if (!ext.equals("")) {
            output.writeString(7, ext);
        }

        if (!serverCallbackUrl.equals("")) {
            output.writeString(8, serverCallbackUrl);
        }

        if (!typeId.equals("")) {
            output.writeString(9, typeId);
        }

        if (intervalControl != null) {
            output.writeMessage(10, intervalControl);
        }

        if (!reportInfo.equals("")) {
            output.writeString(11, reportInfo);
        }

        // Base class output goes last, after all known fields.
        super.writeTo(output);
    }

    @Override
    public MsgInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // 8 = field 1 with wire type 0 (varint); a repeated occurrence overwrites the
                // earlier value.
                case 8:
                    msgId = input.readInt64();
                    break;
                // 18 = field 2, wire type 2 (length-delimited); strings and messages all use wire
                // type 2.
                case 18:
                    businessMsgId = input.readString();
                    break;
                case 26:
                    msgType = input.readString();
                    break;
                case 34:
                    jumpUrl = input.readString();
                    break;
                // 42 = field 5, length-delimited; the existing PullInfo is reused if present, so a
                // second occurrence merges into the first rather than replacing it.
                case 42:
                    if (pullInfo == null) {
                        pullInfo = new MsgInfo.PullInfo();
                    }
                    input.readMessage(pullInfo);
                    break;
                case 50:
                    if (content == null) {
                        content = new MsgInfo.Content();
                    }
                    input.readMessage(content);
                    break;
                case 58:
                    ext = input.readString();
                    break;
                case 66:
                    serverCallbackUrl = input.readString();
                    break;
                case 74:
                    typeId = input.readString();
                    break;
                // 82 = field 10 (10 << 3 | 2).
                case 82:
                    if (intervalControl == null) {
                        intervalControl = new IntervalControl();
                    }
                    input.readMessage(intervalControl);
                    break;
                case 90:
                    reportInfo = input.readString();
                    break;
                // Unknown tags are skipped; skipField returns false on an end-group tag, which
                // ends this message's parse early.
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }

        return this;
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static MsgInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MsgInfo(), data);
    }

    /**
     * Reads from a stream already positioned at this message's fields, consuming until the stream
     * reports end of input.
     */
    public static MsgInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new MsgInfo()).mergeFrom(input);
    }

    /**
     * Three-field sub-message (field 5 of MsgInfo): a flag and two strings.
     */
    public static final class PullInfo extends MessageNano {
        private static volatile MsgInfo.PullInfo[] _emptyArray;
        public boolean needPull;
        public String pullUrl;
        public String display;

        public static MsgInfo.PullInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MsgInfo.PullInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PullInfo() {
            clear();
        }

        public MsgInfo.PullInfo clear() {
            needPull = false;
            pullUrl = "";
            display = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A bool always encodes as one tag byte plus one value byte, so passing false still
            // yields the same 2 bytes as true; only whether needPull is set matters here.
            if (needPull) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, false);
            }

            if (!pullUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, pullUrl);
            }

            if (!display.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, display);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (needPull) {
                output.writeBool(1, needPull);
            }

            if (!pullUrl.equals("")) {
                output.writeString(2, pullUrl);
            }

            if (!display.equals("")) {
                output.writeString(3, display);
            }

            super.writeTo(output);
        }

        @Override
        public MsgInfo.PullInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                switch (tag) {
                    case 8:
                        needPull = input.readBool();
                        break;
                    case 18:
                        pullUrl = input.readString();
                        break;
                    case 26:
                        display = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                }
            }

            return this;
        }

        public static MsgInfo.PullInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MsgInfo.PullInfo(), data);
        }

        public static MsgInfo.PullInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MsgInfo.PullInfo()).mergeFrom(input);
        }
    }

    /**
     * Display sub-message (field 6 of MsgInfo): a repeated string, plain strings, and three
     * string-to-string maps that stay null until set or parsed.
     */
    public static final class Content extends MessageNano {
        private static volatile MsgInfo.Content[] _emptyArray;
        public String[] style;
        public String title;
        public String body;
        public String banner;
        public Map<String, String> multiLanguageBody;
        public Map<String, String> multiLanguageTitle;
        public String button;
        public Map<String, String> multiLanguageButton;
        public String icon;

        public static MsgInfo.Content[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MsgInfo.Content[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Content() {
            clear();
        }

        public MsgInfo.Content clear() {
            // Repeated field starts as the library's shared empty array, not null; the maps start
            // as null and are created by mergeMapEntry on first entry.
            style = WireFormatNano.EMPTY_STRING_ARRAY;
            title = "";
            body = "";
            banner = "";
            multiLanguageBody = null;
            multiLanguageTitle = null;
            button = "";
            multiLanguageButton = null;
            icon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null element is a separate field-1 record; null elements are skipped here
            // and in writeTo, so both stay in step.
            if (style != null && style.length > 0) {
                int dataCount = 0;
                int dataSize = 0;

                for(int i = 0; i < style.length; ++i) {
                    String element = style[i];
                    if (element != null) {
                        ++dataCount;
                        // Element length is the UTF-8 byte count, not the char count; the two are
                        // combined into the running total by SizeHelper.addSize.
                        int elementSize = InternalNano.copyFromUtf8(element).length;
                        dataSize = SizeHelper.addSize(elementSize, elementSize, dataSize);
                    }
                }

                size += dataSize;
                // One tag byte per element: tag 10 (field 1, length-delimited) fits in a single
                // varint byte.
                size += dataCount * 1;
            }

            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }

            if (!body.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, body);
            }

            if (!banner.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, banner);
            }

            if (multiLanguageBody != null) {
                // The 9, 9 arguments give protobuf type 9 (string) for both key and value.
                size += InternalNano.computeMapFieldSize(multiLanguageBody, 5, 9, 9);
            }

            if (multiLanguageTitle != null) {
                size += InternalNano.computeMapFieldSize(multiLanguageTitle, 6, 9, 9);
            }

            if (!button.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, button);
            }

            if (multiLanguageButton != null) {
                size += InternalNano.computeMapFieldSize(multiLanguageButton, 8, 9, 9);
            }

            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, icon);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Elements are written as individual field-1 records, not packed; e.g. {"a", null,
            // "b"} writes two records.
            if (style != null && style.length > 0) {
                for(int i = 0; i < style.length; ++i) {
                    String element = style[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }

            if (!title.equals("")) {
                output.writeString(2, title);
            }

            if (!body.equals("")) {
                output.writeString(3, body);
            }

            if (!banner.equals("")) {
                output.writeString(4, banner);
            }

            if (multiLanguageBody != null) {
                InternalNano.serializeMapField(output, multiLanguageBody, 5, 9, 9);
            }

            if (multiLanguageTitle != null) {
                InternalNano.serializeMapField(output, multiLanguageTitle, 6, 9, 9);
            }

            if (!button.equals("")) {
                output.writeString(7, button);
            }

            if (multiLanguageButton != null) {
                InternalNano.serializeMapField(output, multiLanguageButton, 8, 9, 9);
            }

            if (!icon.equals("")) {
                output.writeString(9, icon);
            }

            super.writeTo(output);
        }

        @Override
        public MsgInfo.Content mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A single map factory instance serves all three map fields below.
            MapFactories.MapFactory multiLanguageBody_parser = MapFactories.getMapFactory();

            int tag;
            while ((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 10:
                        // Counts how many consecutive field-1 records follow without consuming
                        // them, so the array can grow once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Appends to any elements already present; e.g. 2 existing plus 3 incoming
                        // gives a 5-slot array with the old two copied to the front.
                        int i = this.style == null ? 0 : this.style.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.style, 0, newArray, 0, i);
                        }

                        // Reads every element but the last, consuming the repeated tag between
                        // them; in the 2+3 example this reads slots 2 and 3 and consumes two tags.
                        while(i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            ++i;
                        }

                        // The final element is read without reading another tag, leaving the outer
                        // loop's readTag to fetch whatever follows.
                        newArray[i] = input.readString();
                        this.style = newArray;
                        break;
                    case 18:
                        title = input.readString();
                        break;
                    case 26:
                        body = input.readString();
                        break;
                    case 34:
                        banner = input.readString();
                        break;
                    case 42:
                        // 10 and 18 are the entry's key (field 1) and value (field 2) tags; each
                        // occurrence adds or replaces one key, creating the map on first use.
                        multiLanguageBody = InternalNano.mergeMapEntry(input, multiLanguageBody, multiLanguageBody_parser, 9, 9, null, 10, 18);
                        break;
                    case 50:
                        multiLanguageTitle = InternalNano.mergeMapEntry(input, multiLanguageTitle, multiLanguageBody_parser, 9, 9, null, 10, 18);
                        break;
                    case 58:
                        button = input.readString();
                        break;
                    case 66:
                        multiLanguageButton = InternalNano.mergeMapEntry(input, multiLanguageButton, multiLanguageBody_parser, 9, 9, null, 10, 18);
                        break;
                    case 74:
                        icon = input.readString();
                        break;
                    default:
                        // Unrecognised tags are skipped; an end-group tag stops the parse and
                        // returns what has been read so far.
                        if (!input.skipField(tag)) {
                            return this;
                        }
                }
            }

            return this;
        }

        /**
         * Fresh Content from a full byte array; style starts empty, so parsed elements fill from
         * index 0.
         */
        public static MsgInfo.Content parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MsgInfo.Content(), data);
        }

        public static MsgInfo.Content parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MsgInfo.Content()).mergeFrom(input);
        }
    }
}
