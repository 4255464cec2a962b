/*
 * Models a configuration for opening content. OpenConfig holds string targets, flags, two
 * string-to-string maps, an optional EventInfo, nested OpenConfig pages and a list of MenuAction
 * entries; EventInfo pairs an event name with a string map, and MenuAction holds three strings.
 * Every type resets to defaults in clear, sizes and writes only non-default fields in ascending
 * field order, and parses by dispatching on each tag until end of input. OpenConfig recurses
 * through pageConfigs, so sizing, writing and parsing walk the whole nested tree, and map fields
 * are read one entry at a time into a map created on first use.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public interface OpenConfigProtos {

    public static final class EventInfo extends MessageNano {

        /**
         * Shared zero-length array, published once through a volatile field under the library's
         * lazy-init lock.
         */
        private static volatile EventInfo[] _emptyArray;

        public String eventName;
        /**
         * Null until the first entry is parsed or a caller assigns a map. A null map is skipped
         * entirely, while an empty non-null one adds nothing because it has no entries.
         */
        public Map<String, String> eventTag;

        public static EventInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EventInfo() {
            clear();
        }

        public EventInfo clear() {
            eventName = "";
            // eventTag resets to null rather than to an empty map, so a cleared instance writes no
            // field 2.
            eventTag = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!eventName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, eventName);
            }
            if (eventTag != null) {
                // Each map entry is written as its own field-2 record holding a nested key and
                // value, so the size is summed per entry.
                size += InternalNano.computeMapFieldSize(eventTag, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!eventName.equals("")) {
                output.writeString(1, eventName);
            }
            if (eventTag != null) {
                InternalNano.serializeMapField(output, eventTag, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            super.writeTo(output);
        }

        @Override
        public EventInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        eventName = input.readString();
                        break;
                    }
                    case 18: {
                        // Tag 18 carries one map entry. Inside the entry, tag 10 is the key (field
                        // 1) and tag 18 is the value (field 2). The map is created through the
                        // factory on first use and returned, which is why the result is
                        // reassigned. A later entry with the same key overwrites the earlier
                        // value, and no value-message template is passed because the values are
                        // strings.
                        eventTag = InternalNano.mergeMapEntry(input, eventTag, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
                    }
                }
            }
        }

        public static EventInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventInfo(), data);
        }

        public static EventInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EventInfo().mergeFrom(input);
        }
    }

    public static final class MenuAction extends MessageNano {

        private static volatile MenuAction[] _emptyArray;

        /**
         * All three strings must stay non-null; an empty string means unset and is not written.
         */
        public String title;
        public String url;
        public String icon;

        public static MenuAction[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MenuAction[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MenuAction() {
            clear();
        }

        public MenuAction clear() {
            title = "";
            url = "";
            icon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-empty string costs its tag byte, a varint length and its UTF-8 bytes.
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, url);
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, icon);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!title.equals("")) {
                output.writeString(1, title);
            }
            if (!url.equals("")) {
                output.writeString(2, url);
            }
            if (!icon.equals("")) {
                output.writeString(3, icon);
            }
            super.writeTo(output);
        }

        @Override
        public MenuAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    // readTag returns 0 at the end of the input, which ends parsing normally.
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        title = input.readString();
                        break;
                    }
                    case 18: {
                        url = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2 (3 << 3 | 2).
                    case 26: {
                        icon = input.readString();
                        break;
                    }
                }
            }
        }

        public static MenuAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MenuAction(), data);
        }

        public static MenuAction parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MenuAction().mergeFrom(input);
        }
    }

    public static final class OpenConfig extends MessageNano {

        private static volatile OpenConfig[] _emptyArray;

        /**
         * Strings default to empty and must not be null, since sizing and writing call equals on
         * each one.
         */
        public String type;
        public String url;
        public String title;
        /**
         * Null until assigned or parsed; mergeFrom adds field-4 entries to it one at a time.
         */
        public Map<String, String> extras;
        public EventInfo eventInfo;
        public Map<String, String> eventInfoV2;
        public String shareUrl;
        public String clickUrl;
        public String installUrl;
        public String uninstallUrl;
        public boolean noLoading;
        public boolean noLoadingTop;
        public boolean supportUrlVar;
        /**
         * Nested configs of the same type under field 14. Each is sized and written recursively,
         * so deep nesting costs stack depth proportional to that depth.
         */
        public OpenConfig[] pageConfigs;
        /**
         * Field 15. Like pageConfigs, it starts as a shared empty array after clear, and null
         * slots are skipped on output.
         */
        public MenuAction[] menuActions;

        public static OpenConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OpenConfig() {
            clear();
        }

        public OpenConfig clear() {
            type = "";
            url = "";
            title = "";
            extras = null;
            eventInfo = null;
            eventInfoV2 = null;
            shareUrl = "";
            clickUrl = "";
            installUrl = "";
            uninstallUrl = "";
            noLoading = false;
            noLoadingTop = false;
            supportUrlVar = false;
            // Repeated fields reset to shared zero-length arrays rather than null, so the size and
            // write loops see an empty array; they still guard against null in case a caller
            // assigns one.
            pageConfigs = OpenConfig.emptyArray();
            menuActions = MenuAction.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, type);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, url);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            // extras (field 4) and eventInfoV2 (field 6) use the same map encoding: one
            // length-delimited entry per key-value pair.
            if (extras != null) {
                size += InternalNano.computeMapFieldSize(extras, 4, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (eventInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, eventInfo);
            }
            if (eventInfoV2 != null) {
                size += InternalNano.computeMapFieldSize(eventInfoV2, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (!shareUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, shareUrl);
            }
            if (!clickUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, clickUrl);
            }
            if (!installUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, installUrl);
            }
            if (!uninstallUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, uninstallUrl);
            }
            // Booleans are written only when true, so false and absent read back the same; each
            // true flag costs one tag byte and one value byte.
            if (noLoading) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, noLoading);
            }
            if (noLoadingTop) {
                size += CodedOutputByteBufferNano.computeBoolSize(12, noLoadingTop);
            }
            if (supportUrlVar) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, supportUrlVar);
            }
            // Nested config sizes are computed recursively; each element's size includes its own
            // pages and menu actions.
            if (pageConfigs != null && pageConfigs.length > 0) {
                for (int i = 0; i < pageConfigs.length; i++) {
                    OpenConfig element = pageConfigs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                    }
                }
            }
            if (menuActions != null && menuActions.length > 0) {
                for (int i = 0; i < menuActions.length; i++) {
                    MenuAction element = menuActions[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(15, element);
                    }
                }
            }
            return size;
        }

        /**
         * Must emit fields in the same order and under the same conditions as
         * computeSerializedSize, because the length prefix a parent writes for this message comes
         * from that computed size.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!type.equals("")) {
                output.writeString(1, type);
            }
            if (!url.equals("")) {
                output.writeString(2, url);
            }
            if (!title.equals("")) {
                output.writeString(3, title);
            }
            if (extras != null) {
                InternalNano.serializeMapField(output, extras, 4, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (eventInfo != null) {
                output.writeMessage(5, eventInfo);
            }
            if (eventInfoV2 != null) {
                InternalNano.serializeMapField(output, eventInfoV2, 6, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (!shareUrl.equals("")) {
                output.writeString(7, shareUrl);
            }
            if (!clickUrl.equals("")) {
                output.writeString(8, clickUrl);
            }
            if (!installUrl.equals("")) {
                output.writeString(9, installUrl);
            }
            if (!uninstallUrl.equals("")) {
                output.writeString(10, uninstallUrl);
            }
            if (noLoading) {
                output.writeBool(11, noLoading);
            }
            if (noLoadingTop) {
                output.writeBool(12, noLoadingTop);
            }
            if (supportUrlVar) {
                output.writeBool(13, supportUrlVar);
            }
            if (pageConfigs != null && pageConfigs.length > 0) {
                for (int i = 0; i < pageConfigs.length; i++) {
                    if (pageConfigs[i] != null) {
                        output.writeMessage(14, pageConfigs[i]);
                    }
                }
            }
            if (menuActions != null && menuActions.length > 0) {
                for (int i = 0; i < menuActions.length; i++) {
                    if (menuActions[i] != null) {
                        output.writeMessage(15, menuActions[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Fields can arrive in any order and may repeat: strings and flags take the last value
         * seen, nested messages merge, maps add entries, and repeated messages append.
         */
        @Override
        public OpenConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    // Unknown fields are skipped; parsing stops early only when parseUnknownField
                    // reports an end-group tag.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        type = input.readString();
                        break;
                    }
                    case 18: {
                        url = input.readString();
                        break;
                    }
                    case 26: {
                        title = input.readString();
                        break;
                    }
                    case 34: {
                        // Map entry keys and values use tags 10 and 18 inside the entry message,
                        // regardless of the map's own field number 4.
                        extras = InternalNano.mergeMapEntry(input, extras, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
                    }
                    case 42: {
                        // An existing EventInfo absorbs later field-5 entries, so its map
                        // accumulates entries across them.
                        if (eventInfo == null) {
                            eventInfo = new EventInfo();
                        }
                        input.readMessage(eventInfo);
                        break;
                    }
                    case 50: {
                        eventInfoV2 = InternalNano.mergeMapEntry(input, eventInfoV2, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
                    }
                    case 58: {
                        shareUrl = input.readString();
                        break;
                    }
                    case 66: {
                        clickUrl = input.readString();
                        break;
                    }
                    case 74: {
                        installUrl = input.readString();
                        break;
                    }
                    case 82: {
                        uninstallUrl = input.readString();
                        break;
                    }
                    // Tags 88, 96 and 104 are fields 11, 12 and 13 as varints (11 << 3 = 88);
                    // readBool treats any nonzero varint as true.
                    case 88: {
                        noLoading = input.readBool();
                        break;
                    }
                    case 96: {
                        noLoadingTop = input.readBool();
                        break;
                    }
                    case 104: {
                        supportUrlVar = input.readBool();
                        break;
                    }
                    // Tag 114 is field 14, length-delimited (14 << 3 | 2).
                    case 114: {
                        // Size of the run of consecutive tag-114 entries starting here, so the
                        // array grows once per run and separate runs each append. For example,
                        // with one page already present, a run of two gives an array of three with
                        // slots 1 and 2 parsed.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                        int i = pageConfigs == null ? 0 : pageConfigs.length;
                        OpenConfig[] newArray = new OpenConfig[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(pageConfigs, 0, newArray, 0, i);
                        }
                        // All but the last element read the next tag, which is known to be another
                        // 114; the last leaves the following tag for the outer loop to read.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new OpenConfig();
                            // readMessage parses a nested OpenConfig that may itself contain
                            // pageConfigs, so this recursion follows the nesting depth of the
                            // input.
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new OpenConfig();
                        input.readMessage(newArray[i]);
                        pageConfigs = newArray;
                        break;
                    }
                    // Tag 122 is field 15 (15 << 3 | 2); the MenuAction run is appended the same
                    // way as the pages above.
                    case 122: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                        int i = menuActions == null ? 0 : menuActions.length;
                        MenuAction[] newArray = new MenuAction[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(menuActions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MenuAction();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MenuAction();
                        input.readMessage(newArray[i]);
                        menuActions = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; malformed data is reported as
         * InvalidProtocolBufferNanoException.
         */
        public static OpenConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenConfig(), data);
        }

        /**
         * Reads from an existing stream until tag 0 or an end-group tag, leaving any enclosing
         * limit to the caller's stream.
         */
        public static OpenConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenConfig().mergeFrom(input);
        }
    }

}
