/*
 * Defines protobuf-nano message classes for a configuration response and its nested parts, each
 * able to size, write and read itself in the protobuf wire format. ConfigBaseResponse is the root:
 * it holds PageConfig, AdConfig and DownloadConfig sub-messages, an OpenConfig from
 * OpenConfigProtos, scalars, strings and a string-to-string map, and AdConfig in turn holds an
 * AdSplashAd. Serializing runs computeSerializedSize and then writeTo, and both must test the same
 * fields with the same conditions so that the length written for a nested message matches its
 * bytes. Parsing runs mergeFrom, which loops over tags until the input ends, fills fields and
 * creates sub-messages on demand, while clear sets the defaults that writeTo skips.
 */
package com.brilatia.proto.nano;

import util.SizeMath;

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
 * Groups the message classes as nested types. Members of a Java interface are implicitly public
 * and static, so callers write ConfigBaseProtos.AdConfig and need no outer instance.
 */
public interface ConfigBaseProtos {

    /**
     * Root message with field numbers 1 through 15. The same number appears in
     * computeSerializedSize, in writeTo and inside a tag in mergeFrom, where the tag is the field
     * number times eight plus the wire type, so a renumbering must touch all three places.
     */
    final class ConfigBaseResponse extends MessageNano {

        /**
         * Backing store for emptyArray. It is volatile so that a thread which sees a non-null
         * reference also sees the finished array.
         */
        private static volatile ConfigBaseResponse[] _emptyArray;
        /**
         * Sub-message fields start as null and are written only when non-null. mergeFrom creates
         * each one the first time its tag appears.
         */
        public PageConfig pageConfig;
        public AdConfig adConfig;
        public DownloadConfig downloadConfig;
        public boolean debug;
        /**
         * String fields must never be null, because computeSerializedSize and writeTo call equals
         * on them and a null throws NullPointerException. An empty string means unset and is not
         * written.
         */
        public String adSplash;
        public long logPercentage;
        public String preRegisterTemplate;
        public boolean offVerifyEmail;
        public long headlineValidTime;
        public String logRequestUrl;
        public boolean rotateSearchingSuggestion;
        public String screenHashtag;
        public OpenConfigProtos.OpenConfig apkPureWallOpenConfig;
        public String downloadPingUrl;
        /**
         * Starts as null after clear, and a null map writes nothing. mergeFrom's map helper
         * returns the map it filled, and that map is stored back here.
         */
        public Map<String, String> openScreenConfig;

        /**
         * Runs clear so that every field starts at the value writeTo treats as unset.
         */
        public ConfigBaseResponse() {
            clear();
        }

        /**
         * Returns one shared zero-length array for callers that need an empty list of this type.
         * The outer check skips locking once the array exists, and the inner check stops two
         * threads that both passed the outer one from each creating an array.
         */
        public static ConfigBaseResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfigBaseResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to MessageNano's static mergeFrom, which wraps the bytes in an input buffer,
         * merges them into the fresh instance and reports malformed data as
         * InvalidProtocolBufferNanoException.
         */
        public static ConfigBaseResponse parseFrom(byte[] data) throws
                InvalidProtocolBufferNanoException {
            return mergeFrom(new ConfigBaseResponse(), data);
        }

        /**
         * Resets every field to the default that writeTo skips and returns this for chaining.
         * Sub-messages and the map are dropped, not cleared in place.
         */
        public ConfigBaseResponse clear() {
            pageConfig = null;
            adConfig = null;
            downloadConfig = null;
            debug = false;
            adSplash = "";
            logPercentage = 0;
            preRegisterTemplate = "";
            offVerifyEmail = false;
            headlineValidTime = 0L;
            logRequestUrl = "";
            rotateSearchingSuggestion = false;
            screenHashtag = "";
            apkPureWallOpenConfig = null;
            downloadPingUrl = "";
            openScreenConfig = null;
            // A value of -1 tells MessageNano that no size has been computed, so the next
            // getSerializedSize runs computeSerializedSize again instead of returning a stale
            // length.
            cachedSize = -1;
            return this;
        }

        /**
         * Adds the encoded bytes, tag included, of each field that writeTo will emit, using the
         * same field numbers and skip conditions. When this message is nested inside another, this
         * count becomes its length prefix.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (pageConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        1, pageConfig);
            }
            if (adConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        2, adConfig);
            }
            if (downloadConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        3, downloadConfig);
            }
            // A bool always encodes as a single varint byte, so passing false gives the same size
            // as the true value that is actually written. Field 4 therefore costs one tag byte
            // plus one value byte, 2 in total.
            if (debug) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, false);
            }
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes. For
            // adSplash "abc" that is 1 + 1 + 3 = 5.
            if (!adSplash.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, adSplash);
            }
            // int64 values are varints: a small positive number takes one byte, but any negative
            // value takes ten. A negative logPercentage therefore adds 11 bytes including its tag.
            if (logPercentage != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        6, logPercentage);
            }
            if (!preRegisterTemplate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, preRegisterTemplate);
            }
            if (offVerifyEmail) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, false);
            }
            if (headlineValidTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        9, headlineValidTime);
            }
            if (!logRequestUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        10, logRequestUrl);
            }
            if (rotateSearchingSuggestion) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, false);
            }
            if (!screenHashtag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        12, screenHashtag);
            }
            // Counts the OpenConfig's own serialized size plus its tag and length prefix under
            // field 13.
            if (apkPureWallOpenConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        13, apkPureWallOpenConfig);
            }
            if (!downloadPingUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        14, downloadPingUrl);
            }
            // Measures the map entry by entry as field 15. The two type codes after the field
            // number must match the ones passed to serializeMapField and mergeMapEntry, or sizing
            // and writing would disagree.
            if (openScreenConfig != null) {
                size += InternalNano.computeMapFieldSize(openScreenConfig, 15, 9, 9);
            }
            return size;
        }

        /**
         * Writes fields in ascending field-number order and skips defaults exactly as
         * computeSerializedSize does. Each nested message is written with a length prefix taken
         * from its own size computation.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (pageConfig != null) {
                output.writeMessage(1, pageConfig);
            }
            if (adConfig != null) {
                output.writeMessage(2, adConfig);
            }
            if (downloadConfig != null) {
                output.writeMessage(3, downloadConfig);
            }
            if (debug) {
                // Reached only when debug is true, so true is the only value that goes on the
                // wire, and a false debug reads back the same as one that was never sent.
                output.writeBool(4, debug);
            }
            if (!adSplash.equals("")) {
                output.writeString(5, adSplash);
            }
            if (logPercentage != 0) {
                output.writeInt64(6, logPercentage);
            }
            if (!preRegisterTemplate.equals("")) {
                output.writeString(7, preRegisterTemplate);
            }
            if (offVerifyEmail) {
                output.writeBool(8, offVerifyEmail);
            }
            if (headlineValidTime != 0L) {
                output.writeInt64(9, headlineValidTime);
            }
            if (!logRequestUrl.equals("")) {
                output.writeString(10, logRequestUrl);
            }
            if (rotateSearchingSuggestion) {
                output.writeBool(11, rotateSearchingSuggestion);
            }
            if (!screenHashtag.equals("")) {
                output.writeString(12, screenHashtag);
            }
            if (apkPureWallOpenConfig != null) {
                output.writeMessage(13, apkPureWallOpenConfig);
            }
            if (!downloadPingUrl.equals("")) {
                output.writeString(14, downloadPingUrl);
            }
            if (openScreenConfig != null) {
                // Writes each map entry as its own field-15 record holding a key and a value.
                InternalNano.serializeMapField(output, openScreenConfig, 15, 9, 9);
            }
            // Runs after this message's own fields, so anything the base class writes comes last.
            super.writeTo(output);
        }

        /**
         * Reads from an input buffer that the caller has already positioned. Unlike the byte-array
         * form, it lets IOException propagate directly.
         */
        public static ConfigBaseResponse parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConfigBaseResponse().mergeFrom(input);
        }

        /**
         * Merges wire data into this instance instead of replacing it. Scalars and strings take
         * the last value seen, existing sub-messages are merged into, and map entries are added to
         * the current map.
         */
        @Override
        public ConfigBaseResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Fetches the map factory once per call and hands it to mergeMapEntry for every map
            // entry read.
            MapFactories.MapFactory _registry = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                // Java matches cases by value, so the default branch placed first still runs only
                // for tags that no case names.
                switch (tag) {
                    // A tag of 0 means the input is exhausted, which ends the merge.
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and not kept, so serializing again drops
                        // them. skipField returns false on an end-group tag, which ends this
                        // message.
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with the length-delimited wire type. Reusing an existing
                    // PageConfig means two occurrences of the field are combined instead of the
                    // second replacing the first.
                    case 10: {
                        if (pageConfig == null) {
                            pageConfig = new PageConfig();
                        }
                        input.readMessage(pageConfig);
                        break;
                    }
                    case 18: {
                        if (adConfig == null) {
                            adConfig = new AdConfig();
                        }
                        input.readMessage(adConfig);
                        break;
                    }
                    case 26: {
                        if (downloadConfig == null) {
                            downloadConfig = new DownloadConfig();
                        }
                        input.readMessage(downloadConfig);
                        break;
                    }
                    // Tag 32 is field 4 as a varint. A repeated occurrence overwrites the earlier
                    // value.
                    case 32: {
                        debug = input.readBool();
                        break;
                    }
                    case 42: {
                        adSplash = input.readString();
                        break;
                    }
                    // Tag 48 is field 6 as a varint, read as a signed 64-bit value.
                    case 48: {
                        logPercentage = input.readInt64();
                        break;
                    }
                    case 58: {
                        preRegisterTemplate = input.readString();
                        break;
                    }
                    case 64: {
                        offVerifyEmail = input.readBool();
                        break;
                    }
                    case 72: {
                        headlineValidTime = input.readInt64();
                        break;
                    }
                    case 82: {
                        logRequestUrl = input.readString();
                        break;
                    }
                    case 88: {
                        rotateSearchingSuggestion = input.readBool();
                        break;
                    }
                    case 98: {
                        screenHashtag = input.readString();
                        break;
                    }
                    // Tag 106 is field 13, length-delimited. As with the other sub-messages, a
                    // later occurrence merges into the OpenConfig already held.
                    case 106: {
                        if (apkPureWallOpenConfig == null) {
                            apkPureWallOpenConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(apkPureWallOpenConfig);
                        break;
                    }
                    case 114: {
                        downloadPingUrl = input.readString();
                        break;
                    }
                    // Tag 122 is field 15. Each occurrence is one map entry whose key and value
                    // carry tags 10 and 18 inside it, and an entry whose key already exists
                    // replaces that key's value.
                    case 122: {
                        openScreenConfig = InternalNano.mergeMapEntry(input, openScreenConfig,
                                _registry, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds four optional scalars under field numbers 1 to 4, all varint-encoded. With no strings
     * or sub-messages, every field defaults to zero or false and clear allocates nothing.
     */
    final class DownloadConfig extends MessageNano {

        private static volatile DownloadConfig[] _emptyArray;
        public long urlSeedMaxRequestBytes;
        public boolean prioritizePartialPieces;
        public long initialPickerThreshold;
        public long wholePiecesThreshold;

        public DownloadConfig() {
            clear();
        }

        /**
         * Same lazily built shared zero-length array as in ConfigBaseResponse, here typed for
         * DownloadConfig.
         */
        public static DownloadConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DownloadConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DownloadConfig parseFrom(byte[] data) throws
                InvalidProtocolBufferNanoException {
            return mergeFrom(new DownloadConfig(), data);
        }

        public DownloadConfig clear() {
            urlSeedMaxRequestBytes = 0L;
            prioritizePartialPieces = false;
            initialPickerThreshold = 0L;
            wholePiecesThreshold = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Each present field costs one tag byte plus its varint. For example,
         * urlSeedMaxRequestBytes = 300 adds 1 + 2 = 3 bytes, and a false prioritizePartialPieces
         * adds nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (urlSeedMaxRequestBytes != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        1, urlSeedMaxRequestBytes);
            }
            // Counted only when true. A false value is not written, so it cannot be told apart
            // from unset on the wire.
            if (prioritizePartialPieces) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, false);
            }
            if (initialPickerThreshold != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        3, initialPickerThreshold);
            }
            if (wholePiecesThreshold != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        4, wholePiecesThreshold);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A value of exactly 0 is never written, so it reads back as the default.
            if (urlSeedMaxRequestBytes != 0L) {
                output.writeInt64(1, urlSeedMaxRequestBytes);
            }
            if (prioritizePartialPieces) {
                output.writeBool(2, prioritizePartialPieces);
            }
            if (initialPickerThreshold != 0L) {
                output.writeInt64(3, initialPickerThreshold);
            }
            if (wholePiecesThreshold != 0L) {
                output.writeInt64(4, wholePiecesThreshold);
            }
            super.writeTo(output);
        }

        public static DownloadConfig parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new DownloadConfig().mergeFrom(input);
        }

        /**
         * Every field here is a varint with wire type 0, so the tags are the field number times
         * eight: 8, 16, 24 and 32 for fields 1 to 4.
         */
        @Override
        public DownloadConfig mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        urlSeedMaxRequestBytes = input.readInt64();
                        break;
                    }
                    case 16: {
                        prioritizePartialPieces = input.readBool();
                        break;
                    }
                    case 24: {
                        initialPickerThreshold = input.readInt64();
                        break;
                    }
                    case 32: {
                        wholePiecesThreshold = input.readInt64();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Mixes a bool, three repeated string lists, two strings, an AdSplashAd sub-message and a
     * double. Each repeated list is an array that starts as a shared empty array, grows on every
     * merge and may hold null slots, which sizing and writing skip.
     */
    final class AdConfig extends MessageNano {

        private static volatile AdConfig[] _emptyArray;
        public boolean enabled;
        public String[] adActionBar;
        public String[] adSearchInteractive;
        public String adSplashFileUrl;
        public AdSplashAd adSplashAd;
        public double adShowInterval;
        public String[] adDownloadInteractive;
        public String installAds;

        public AdConfig() {
            clear();
        }

        public static AdConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static AdConfig parseFrom(byte[] data) throws
                InvalidProtocolBufferNanoException {
            return mergeFrom(new AdConfig(), data);
        }

        public AdConfig clear() {
            enabled = false;
            // Starts as WireFormatNano's shared empty array rather than null. mergeFrom always
            // copies into a new array and never writes into this one.
            adActionBar = WireFormatNano.EMPTY_STRING_ARRAY;
            adSearchInteractive = WireFormatNano.EMPTY_STRING_ARRAY;
            adSplashFileUrl = "";
            adSplashAd = null;
            adShowInterval = 0.0;
            adDownloadInteractive = WireFormatNano.EMPTY_STRING_ARRAY;
            installAds = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (enabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, false);
            }
            // Folds the UTF-8 byte length of each non-null element into dataSize through
            // SizeMath.accumulate, then adds dataCount, one byte per non-null element. Field 2's
            // tag, 18, fits in one byte.
            if (adActionBar != null && adActionBar.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < adActionBar.length; i++) {
                    String element = adActionBar[i];
                    if (element != null) {
                        dataCount++;
                        // copyFromUtf8 returns the UTF-8 bytes, so the length counts bytes, not
                        // chars: "é" counts as 2.
                        int elementSize = InternalNano.copyFromUtf8(element).length;
                        dataSize = SizeMath.accumulate(elementSize, elementSize, dataSize);
                    }
                }
                size += dataSize;
                size += dataCount;
            }
            if (adSearchInteractive != null && adSearchInteractive.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < adSearchInteractive.length; i++) {
                    String element = adSearchInteractive[i];
                    if (element != null) {
                        dataCount++;
                        int elementSize = InternalNano.copyFromUtf8(element).length;
                        dataSize = SizeMath.accumulate(elementSize, elementSize, dataSize);
                    }
                }
                size += dataSize;
                size += dataCount;
            }
            if (!adSplashFileUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, adSplashFileUrl);
            }
            if (adSplashAd != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        5, adSplashAd);
            }
            // Compares bit patterns rather than values, so -0.0 counts as set and is written while
            // only +0.0 is skipped. A NaN is also written.
            if (Double.doubleToLongBits(adShowInterval) != Double.doubleToLongBits(0.0)) {
                // A double is always eight fixed bytes, so the 0d argument gives the same size as
                // the real value: one tag byte plus eight, 9 in total.
                size += CodedOutputByteBufferNano.computeDoubleSize(6, 0d);
            }
            if (adDownloadInteractive != null && adDownloadInteractive.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < adDownloadInteractive.length; i++) {
                    String element = adDownloadInteractive[i];
                    if (element != null) {
                        dataCount++;
                        int elementSize = InternalNano.copyFromUtf8(element).length;
                        dataSize = SizeMath.accumulate(elementSize, elementSize, dataSize);
                    }
                }
                size += dataSize;
                size += dataCount;
            }
            if (!installAds.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, installAds);
            }
            return size;
        }

        /**
         * Writes each repeated string as its own tagged field, one per non-null element in array
         * order. A null slot therefore disappears from the output, and the parsed array comes back
         * shorter.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (enabled) {
                output.writeBool(1, enabled);
            }
            if (adActionBar != null && adActionBar.length > 0) {
                for (int i = 0; i < adActionBar.length; i++) {
                    String element = adActionBar[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            if (adSearchInteractive != null && adSearchInteractive.length > 0) {
                for (int i = 0; i < adSearchInteractive.length; i++) {
                    String element = adSearchInteractive[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            if (!adSplashFileUrl.equals("")) {
                output.writeString(4, adSplashFileUrl);
            }
            if (adSplashAd != null) {
                output.writeMessage(5, adSplashAd);
            }
            // Uses the same bit-pattern test as computeSerializedSize, so the two stay in step for
            // -0.0 and NaN.
            if (Double.doubleToLongBits(adShowInterval) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(6, adShowInterval);
            }
            if (adDownloadInteractive != null && adDownloadInteractive.length > 0) {
                for (int i = 0; i < adDownloadInteractive.length; i++) {
                    String element = adDownloadInteractive[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            if (!installAds.equals("")) {
                output.writeString(8, installAds);
            }
            super.writeTo(output);
        }

        public static AdConfig parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AdConfig().mergeFrom(input);
        }

        /**
         * Follows the same tag loop as ConfigBaseResponse.mergeFrom. Each repeated field appends a
         * run of consecutive entries to what is already held, so merging two inputs concatenates
         * their lists.
         */
        @Override
        public AdConfig mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        enabled = input.readBool();
                        break;
                    }
                    // Tag 18 is field 2. getRepeatedFieldArrayLength counts how many tag-18 fields
                    // follow back to back and then returns the input to where it was, so the array
                    // grows once per run of entries instead of once per entry.
                    case 18: {
                        int i = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        // Existing entries are kept and new ones appended after them. With 2
                        // entries already held and a run of 3, the new array has 5 slots and
                        // indices 2 to 4 are filled.
                        int dataPifSize = adActionBar == null ? 0
                                : adActionBar.length;
                        String[] dataPif = new String[dataPifSize + i];
                        if (dataPifSize != 0) {
                            System.arraycopy(adActionBar, 0, dataPif, 0, dataPifSize);
                        }
                        // Each pass reads one string and then consumes the next tag, which the run
                        // count guarantees is another 18. The last string is read outside the loop
                        // so that the tag after it is left for the outer loop to read.
                        for (; dataPifSize < dataPif.length - 1; dataPifSize++) {
                            dataPif[dataPifSize] = input.readString();
                            input.readTag();
                        }
                        dataPif[dataPifSize] = input.readString();
                        // The field is replaced only after every read has succeeded. If a read
                        // throws partway, adActionBar keeps its old contents.
                        adActionBar = dataPif;
                        break;
                    }
                    // Tag 26 is field 3, handled with the same run-counting append as field 2.
                    case 26: {
                        int i = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int dataPifSize = adSearchInteractive == null ? 0
                                : adSearchInteractive.length;
                        String[] dataPif = new String[dataPifSize + i];
                        if (dataPifSize != 0) {
                            System.arraycopy(adSearchInteractive, 0, dataPif, 0, dataPifSize);
                        }
                        for (; dataPifSize < dataPif.length - 1; dataPifSize++) {
                            dataPif[dataPifSize] = input.readString();
                            input.readTag();
                        }
                        dataPif[dataPifSize] = input.readString();
                        adSearchInteractive = dataPif;
                        break;
                    }
                    case 34: {
                        adSplashFileUrl = input.readString();
                        break;
                    }
                    case 42: {
                        if (adSplashAd == null) {
                            adSplashAd = new AdSplashAd();
                        }
                        input.readMessage(adSplashAd);
                        break;
                    }
                    // Tag 49 is field 6 with wire type 1, the fixed 64-bit type that doubles use.
                    case 49: {
                        adShowInterval = input.readDouble();
                        break;
                    }
                    // Tag 58 is field 7, handled with the same append pattern as field 2.
                    case 58: {
                        int i = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 58);
                        int dataPifSize = adDownloadInteractive == null ? 0
                                : adDownloadInteractive.length;
                        String[] dataPif = new String[dataPifSize + i];
                        if (dataPifSize != 0) {
                            System.arraycopy(adDownloadInteractive, 0, dataPif, 0, dataPifSize);
                        }
                        for (; dataPifSize < dataPif.length - 1; dataPifSize++) {
                            dataPif[dataPifSize] = input.readString();
                            input.readTag();
                        }
                        dataPif[dataPifSize] = input.readString();
                        adDownloadInteractive = dataPif;
                        break;
                    }
                    case 66: {
                        installAds = input.readString();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Seven flat fields numbered 1 to 7: three strings, two int64 values and two bools. It appears
     * inside AdConfig as field 5.
     */
    final class AdSplashAd extends MessageNano {

        private static volatile AdSplashAd[] _emptyArray;
        public String fileName;
        public String type;
        public String url;
        public long skipTime;
        public long showTime;
        public boolean isShowSkip;
        public boolean tipAd;

        public AdSplashAd() {
            clear();
        }

        public static AdSplashAd[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdSplashAd[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static AdSplashAd parseFrom(byte[] data) throws
                InvalidProtocolBufferNanoException {
            return mergeFrom(new AdSplashAd(), data);
        }

        /**
         * Resets the strings to empty rather than null, which the equals checks in
         * computeSerializedSize and writeTo require.
         */
        public AdSplashAd clear() {
            fileName = "";
            type = "";
            url = "";
            skipTime = 0L;
            showTime = 0L;
            isShowSkip = false;
            tipAd = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!fileName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, fileName);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, type);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, url);
            }
            // Zero means unset, so a time of exactly 0 is never sent and reads back as the
            // default.
            if (skipTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        4, skipTime);
            }
            if (showTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        5, showTime);
            }
            if (isShowSkip) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, false);
            }
            if (tipAd) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, false);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!fileName.equals("")) {
                output.writeString(1, fileName);
            }
            if (!type.equals("")) {
                output.writeString(2, type);
            }
            if (!url.equals("")) {
                output.writeString(3, url);
            }
            if (skipTime != 0L) {
                output.writeInt64(4, skipTime);
            }
            if (showTime != 0L) {
                output.writeInt64(5, showTime);
            }
            if (isShowSkip) {
                output.writeBool(6, isShowSkip);
            }
            if (tipAd) {
                output.writeBool(7, tipAd);
            }
            super.writeTo(output);
        }

        public static AdSplashAd parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AdSplashAd().mergeFrom(input);
        }

        /**
         * Tags 10, 18 and 26 are length-delimited strings for fields 1 to 3. Tags 32 through 56,
         * in steps of 8, are varints for fields 4 to 7.
         */
        @Override
        public AdSplashAd mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        fileName = input.readString();
                        break;
                    }
                    case 18: {
                        type = input.readString();
                        break;
                    }
                    case 26: {
                        url = input.readString();
                        break;
                    }
                    case 32: {
                        skipTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        showTime = input.readInt64();
                        break;
                    }
                    case 48: {
                        isShowSkip = input.readBool();
                        break;
                    }
                    case 56: {
                        tipAd = input.readBool();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Four repeated lists of OpenConfig messages under field numbers 1 to 4. Each list starts as
     * OpenConfig's shared empty array and grows in mergeFrom through the same run-counting append
     * used for AdConfig's string lists.
     */
    final class PageConfig extends MessageNano {

        private static volatile PageConfig[] _emptyArray;
        public OpenConfigProtos.OpenConfig[] home;
        public OpenConfigProtos.OpenConfig[] top;
        public OpenConfigProtos.OpenConfig[] community;
        public OpenConfigProtos.OpenConfig[] casual;

        public PageConfig() {
            clear();
        }

        public static PageConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PageConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PageConfig parseFrom(byte[] data) throws
                InvalidProtocolBufferNanoException {
            return mergeFrom(new PageConfig(), data);
        }

        public PageConfig clear() {
            // OpenConfig.emptyArray can hand the same zero-length array to all four fields.
            // Nothing ever writes into it, because merging always allocates a new array.
            home = OpenConfigProtos.OpenConfig.emptyArray();
            top = OpenConfigProtos.OpenConfig.emptyArray();
            community = OpenConfigProtos.OpenConfig.emptyArray();
            casual = OpenConfigProtos.OpenConfig.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Adds each non-null element as a separate length-delimited field, its own size plus a
         * one-byte tag and a length prefix. Null slots are left out of both the size and the
         * output.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (home != null && home.length > 0) {
                for (int i = 0; i < home.length; i++) {
                    OpenConfigProtos.OpenConfig element = home[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(
                                1, element);
                    }
                }
            }
            if (top != null && top.length > 0) {
                for (int i = 0; i < top.length; i++) {
                    OpenConfigProtos.OpenConfig element = top[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(
                                2, element);
                    }
                }
            }
            if (community != null && community.length > 0) {
                for (int i = 0; i < community.length; i++) {
                    OpenConfigProtos.OpenConfig element = community[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(
                                3, element);
                    }
                }
            }
            if (casual != null && casual.length > 0) {
                for (int i = 0; i < casual.length; i++) {
                    OpenConfigProtos.OpenConfig element = casual[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(
                                4, element);
                    }
                }
            }
            return size;
        }

        /**
         * Writes home, top, community and casual in that order, each element as a separate field,
         * so the parser sees each list as one run of equal tags.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (home != null && home.length > 0) {
                for (int i = 0; i < home.length; i++) {
                    OpenConfigProtos.OpenConfig element = home[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (top != null && top.length > 0) {
                for (int i = 0; i < top.length; i++) {
                    OpenConfigProtos.OpenConfig element = top[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (community != null && community.length > 0) {
                for (int i = 0; i < community.length; i++) {
                    OpenConfigProtos.OpenConfig element = community[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (casual != null && casual.length > 0) {
                for (int i = 0; i < casual.length; i++) {
                    OpenConfigProtos.OpenConfig element = casual[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static PageConfig parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new PageConfig().mergeFrom(input);
        }

        @Override
        public PageConfig mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each new element is a fresh OpenConfig filled by readMessage. Unlike a
                    // single sub-message field, entries are never merged into existing ones, so
                    // every occurrence adds a slot.
                    case 10: {
                        int i = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int dataPifSize = home == null ? 0
                                : home.length;
                        OpenConfigProtos.OpenConfig[] dataPif = new OpenConfigProtos.OpenConfig[dataPifSize + i];
                        if (dataPifSize != 0) {
                            System.arraycopy(home, 0, dataPif, 0, dataPifSize);
                        }
                        for (; dataPifSize < dataPif.length - 1; dataPifSize++) {
                            dataPif[dataPifSize] = new OpenConfigProtos.OpenConfig();
                            input.readMessage(dataPif[dataPifSize]);
                            // The tag read here is the next 10, already counted, so it is consumed
                            // without being checked.
                            input.readTag();
                        }
                        dataPif[dataPifSize] = new OpenConfigProtos.OpenConfig();
                        input.readMessage(dataPif[dataPifSize]);
                        // The array is replaced only after all reads succeed. If readMessage
                        // throws partway, home keeps its old contents.
                        home = dataPif;
                        break;
                    }
                    // Tag 18 is field 2, the top list, read with the same append pattern as home.
                    case 18: {
                        int i = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int dataPifSize = top == null ? 0
                                : top.length;
                        OpenConfigProtos.OpenConfig[] dataPif = new OpenConfigProtos.OpenConfig[dataPifSize + i];
                        if (dataPifSize != 0) {
                            System.arraycopy(top, 0, dataPif, 0, dataPifSize);
                        }
                        for (; dataPifSize < dataPif.length - 1; dataPifSize++) {
                            dataPif[dataPifSize] = new OpenConfigProtos.OpenConfig();
                            input.readMessage(dataPif[dataPifSize]);
                            input.readTag();
                        }
                        dataPif[dataPifSize] = new OpenConfigProtos.OpenConfig();
                        input.readMessage(dataPif[dataPifSize]);
                        top = dataPif;
                        break;
                    }
                    // Tag 26 is field 3, the community list. A run of n tags adds exactly n
                    // elements after the existing ones.
                    case 26: {
                        int i = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int dataPifSize = community == null ? 0
                                : community.length;
                        OpenConfigProtos.OpenConfig[] dataPif = new OpenConfigProtos.OpenConfig[dataPifSize + i];
                        if (dataPifSize != 0) {
                            System.arraycopy(community, 0, dataPif, 0, dataPifSize);
                        }
                        for (; dataPifSize < dataPif.length - 1; dataPifSize++) {
                            dataPif[dataPifSize] = new OpenConfigProtos.OpenConfig();
                            input.readMessage(dataPif[dataPifSize]);
                            input.readTag();
                        }
                        dataPif[dataPifSize] = new OpenConfigProtos.OpenConfig();
                        input.readMessage(dataPif[dataPifSize]);
                        community = dataPif;
                        break;
                    }
                    // Tag 34 is field 4, the casual list, read with the same append and the same
                    // late replacement of the field.
                    case 34: {
                        int i = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int dataPifSize = casual == null ? 0
                                : casual.length;
                        OpenConfigProtos.OpenConfig[] dataPif = new OpenConfigProtos.OpenConfig[dataPifSize + i];
                        if (dataPifSize != 0) {
                            System.arraycopy(casual, 0, dataPif, 0, dataPifSize);
                        }
                        for (; dataPifSize < dataPif.length - 1; dataPifSize++) {
                            dataPif[dataPifSize] = new OpenConfigProtos.OpenConfig();
                            input.readMessage(dataPif[dataPifSize]);
                            input.readTag();
                        }
                        dataPif[dataPifSize] = new OpenConfigProtos.OpenConfig();
                        input.readMessage(dataPif[dataPifSize]);
                        casual = dataPif;
                        break;
                    }
                }
            }
        }

    }

}
