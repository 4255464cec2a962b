/*
 * Defines four messages. Three are small all-string records: a source url, a source configuration,
 * and three price strings. The fourth is a large app detail record that nests those three
 * alongside messages from other proto classes, and each message converts to and from the protocol
 * buffer wire format through the nano runtime. Every class follows the same cycle. clear sets the
 * defaults, computeSerializedSize and writeTo emit only fields that differ from those defaults in
 * ascending field-number order, and mergeFrom dispatches on each wire tag until the input ends.
 * The size method and the writer must agree field for field, because the runtime caches the size
 * and uses it as the length prefix whenever a message is nested inside another.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface AppDetailInfoProtos {

    /**
     * Message with one string, the url at field 1. An empty string counts as unset and is left off
     * the wire, so a cleared instance serializes to zero bytes.
     */
    public static final class SourceInfo extends MessageNano {

        /**
         * Zero-length array built on first use by emptyArray; volatile so a thread that sees it
         * non-null also sees the finished array.
         */
        private static volatile SourceInfo[] _emptyArray;

        public String url;

        /**
         * Double-checked set-up under the runtime's shared lock. The outer check skips locking
         * once the array exists, and the inner check stops two racing threads from each creating
         * one. A zero-length array has no slots to change, so one instance can be handed to every
         * caller.
         */
        public static SourceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SourceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear so the string starts as empty rather than Java's default null; the equals
         * calls in the size and write methods rely on it never being null.
         */
        public SourceInfo() {
            clear();
        }

        public SourceInfo clear() {
            url = "";
            // -1 marks the cached serialized size as unknown, so a size query after a reset
            // recomputes it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Skips the default value. If a field were counted here but not written in writeTo, or
            // the reverse, any enclosing message would carry a wrong length prefix.
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!url.equals("")) {
                output.writeString(1, url);
            }
            // MessageNano's base writeTo emits nothing. The call mirrors computeSerializedSize,
            // which starts from the base size of zero.
            super.writeTo(output);
        }

        @Override
        public SourceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, which ends parsing through case 0.
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        // Tags with no case are skipped by parseUnknownField and dropped, because
                        // this class keeps no store for unknown fields. A false result signals an
                        // end-group tag, which closes this message.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2 = 10. If
                    // the field appears more than once, the last value read wins.
                    case 10: {
                        url = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Wraps the whole array in a reader and parses it into a fresh instance. Malformed bytes
         * surface as InvalidProtocolBufferNanoException, as does input that stops on an end-group
         * tag instead of at the end of the data.
         */
        public static SourceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SourceInfo(), data);
        }

        /**
         * Parses into a fresh instance from a reader the caller has positioned. Parsing stops at
         * the end of that reader's input or at an end-group tag, so the caller sets the bounds.
         */
        public static SourceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SourceInfo().mergeFrom(input);
        }
    }

    /**
     * Message of four strings at fields 1 to 4: url, content, icon and id. Each string is left off
     * the wire when empty.
     */
    public static final class SourceConfig extends MessageNano {

        private static volatile SourceConfig[] _emptyArray;

        public String url;
        public String content;
        public String icon;
        public String id;

        /**
         * Same lazy, shared zero-length array pattern as in SourceInfo.
         */
        public static SourceConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SourceConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SourceConfig() {
            clear();
        }

        /**
         * Every string goes back to empty rather than null, because the size and write methods
         * call equals on each one.
         */
        public SourceConfig clear() {
            url = "";
            content = "";
            icon = "";
            id = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Adds each non-empty string in field order; each costs a tag byte, a length varint
            // and the UTF-8 bytes.
            int size = super.computeSerializedSize();
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, icon);
            }
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, id);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in ascending field order, matching the tests in computeSerializedSize one
            // for one.
            if (!url.equals("")) {
                output.writeString(1, url);
            }
            if (!content.equals("")) {
                output.writeString(2, content);
            }
            if (!icon.equals("")) {
                output.writeString(3, icon);
            }
            if (!id.equals("")) {
                output.writeString(4, id);
            }
            super.writeTo(output);
        }

        @Override
        public SourceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                // Tags 10, 18, 26 and 34 are fields 1 to 4, each length-delimited; for example 4
                // << 3 | 2 = 34. A known field number arriving with any other wire type gives a
                // different tag and falls to default, where it is skipped.
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        url = input.readString();
                        break;
                    }
                    case 18: {
                        content = input.readString();
                        break;
                    }
                    case 26: {
                        icon = input.readString();
                        break;
                    }
                    case 34: {
                        id = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Same two entry points as SourceInfo: the byte-array form insists on reaching the true
         * end of the data, while the reader form stops wherever the reader ends.
         */
        public static SourceConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SourceConfig(), data);
        }

        public static SourceConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SourceConfig().mergeFrom(input);
        }
    }

    /**
     * Three price values held as strings, at fields 1 to 3: discount, current and old. Any number
     * formatting travels as text and is not checked here.
     */
    public static final class PriceInfo extends MessageNano {

        private static volatile PriceInfo[] _emptyArray;

        public String priceDiscount;
        public String price;
        public String priceOld;

        /**
         * Same lazy, shared zero-length array pattern as the other messages in this file.
         */
        public static PriceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PriceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PriceInfo() {
            clear();
        }

        /**
         * Resets all three strings to empty, which is also the value the writer skips.
         */
        public PriceInfo clear() {
            priceDiscount = "";
            price = "";
            priceOld = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Counts only non-empty strings, so a price left blank costs nothing on the wire.
            int size = super.computeSerializedSize();
            if (!priceDiscount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, priceDiscount);
            }
            if (!price.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, price);
            }
            if (!priceOld.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, priceOld);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Order and tests must match computeSerializedSize exactly.
            if (!priceDiscount.equals("")) {
                output.writeString(1, priceDiscount);
            }
            if (!price.equals("")) {
                output.writeString(2, price);
            }
            if (!priceOld.equals("")) {
                output.writeString(3, priceOld);
            }
            super.writeTo(output);
        }

        @Override
        public PriceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                // Tags 10, 18 and 26 are fields 1 to 3, length-delimited. A repeated occurrence
                // overwrites the earlier string.
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        priceDiscount = input.readString();
                        break;
                    }
                    case 18: {
                        price = input.readString();
                        break;
                    }
                    case 26: {
                        priceOld = input.readString();
                        break;
                    }
                }
            }
        }

        public static PriceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PriceInfo(), data);
        }

        public static PriceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PriceInfo().mergeFrom(input);
        }
    }

    /**
     * Wide app record that uses every field number from 1 to 69 once, in declaration order. It
     * mixes strings, 32- and 64-bit integers, doubles, one float, booleans, single nested
     * messages, and repeated messages or strings. Nested message fields are null when absent.
     * Repeated fields hold an array that clear sets to a shared empty one.
     */
    public static final class AppDetailInfo extends MessageNano {

        private static volatile AppDetailInfo[] _emptyArray;

        public String packageName;
        public String appId;
        public String title;
        public String label;
        /**
         * icon and banner are separate single images at fields 5 and 6; the repeated image list is
         * screenshots at field 36.
         */
        public BannerImageProtos.BannerImage icon;
        public BannerImageProtos.BannerImage banner;
        public String iconUrl;
        public int versionCode;
        public String versionName;
        public String versionId;
        public AssetInfoProtos.AssetInfo asset;
        /**
         * Repeated nested messages at field 12. clear sets this to a shared empty array; null
         * slots are allowed and are skipped when sizing and writing.
         */
        public TagDetailInfoProtos.TagDetailInfo[] tags;
        /**
         * Repeated strings at field 13. clear sets this to the runtime's shared empty string
         * array.
         */
        public String[] cornerTag;
        public boolean isPreRegister;
        public PreRegisterProtos.PreRegister preRegisterInfo;
        /**
         * The seven doubles occupy fields 16 to 22 and are sent as 64-bit fixed values (wire type
         * 1), eight bytes each.
         */
        public double commentScore;
        public double commentScoreStars;
        public double commentScore1;
        public double commentScore2;
        public double commentScore3;
        public double commentScore4;
        public double commentScore5;
        /**
         * The three longs at fields 23 to 25 are varints, so small counts take few bytes.
         */
        public long commentTotal;
        public long commentScoreTotal;
        public long commentScoreTotalByLanguage;
        public boolean isShowCommentScore;
        public boolean isCollect;
        public boolean isFollow;
        public boolean hasVersion;
        /**
         * Nested map message from AIHeadlineInfoProtos at field 30; null when absent.
         */
        public AIHeadlineInfoProtos.AIHeadlineInfo aiHeadlineInfo;
        /**
         * Three OpenConfig messages at fields 31, 32 and 33. They have the same type but distinct
         * field numbers, so each is parsed into its own slot.
         */
        public OpenConfigProtos.OpenConfig officialOpenConfig;
        public OpenConfigProtos.OpenConfig developerOpenConfig;
        public OpenConfigProtos.OpenConfig versionOpenConfig;
        public boolean isOfficial;
        /**
         * Repeated TubeInfo list at field 35; banerVideo below is a separate single TubeInfo at
         * field 37.
         */
        public TubeInfoProtos.TubeInfo[] tubes;
        public BannerImageProtos.BannerImage[] screenshots;
        public TubeInfoProtos.TubeInfo banerVideo;
        public String developer;
        public long developerUserId;
        public boolean isAPKs;
        public boolean isOBB;
        public int apkType;
        public String assetUsability;
        public long downloadCount;
        public int rank;
        public String rankArea;
        /**
         * nativeCode, sign and permissions are repeated strings at fields 47, 48 and 49, each
         * handled with the same append pattern in mergeFrom.
         */
        public String[] nativeCode;
        public String[] sign;
        public String[] permissions;
        public String whatsnew;
        public String description;
        public String descriptionShort;
        public String updateDate;
        /**
         * The record's only float, field 54, sent as a 32-bit fixed value (wire type 5).
         */
        public float myScore;
        public boolean isAd;
        public boolean isFree;
        public boolean isShowGpIcon;
        public String recommendType;
        public String openPosition;
        public long topIndex;
        public boolean isOffDownload;
        public String offDownloadContent;
        public String appName;
        /**
         * The three nested message types declared above, at fields 64, 65 and 66.
         */
        public SourceInfo sourceInfo;
        public SourceConfig sourceConfig;
        public PriceInfo priceInfo;
        public boolean isUninstalled;
        /**
         * deleteSize and patchSize are the last fields, 68 and 69, both int64 varints.
         */
        public long deleteSize;
        public long patchSize;

        /**
         * Same lazy, shared zero-length array pattern as the smaller messages.
         */
        public static AppDetailInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppDetailInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear so no string starts as null; the equals calls in the size and write methods
         * depend on that.
         */
        public AppDetailInfo() {
            clear();
        }

        /**
         * Resets every field to the value the writer skips: empty strings, zeros, false, null
         * messages and shared empty arrays. Those arrays are shared across instances, so code must
         * replace them rather than store into them. mergeFrom always builds a new array for this
         * reason.
         */
        public AppDetailInfo clear() {
            packageName = "";
            appId = "";
            title = "";
            label = "";
            icon = null;
            banner = null;
            iconUrl = "";
            versionCode = 0;
            versionName = "";
            versionId = "";
            asset = null;
            // Shared zero-length arrays; because they have no slots, sharing them across instances
            // changes nothing on write.
            tags = TagDetailInfoProtos.TagDetailInfo.emptyArray();
            cornerTag = WireFormatNano.EMPTY_STRING_ARRAY;
            isPreRegister = false;
            preRegisterInfo = null;
            commentScore = 0.0d;
            commentScoreStars = 0.0d;
            commentScore1 = 0.0d;
            commentScore2 = 0.0d;
            commentScore3 = 0.0d;
            commentScore4 = 0.0d;
            commentScore5 = 0.0d;
            commentTotal = 0L;
            commentScoreTotal = 0L;
            commentScoreTotalByLanguage = 0L;
            isShowCommentScore = false;
            isCollect = false;
            isFollow = false;
            hasVersion = false;
            aiHeadlineInfo = null;
            officialOpenConfig = null;
            developerOpenConfig = null;
            versionOpenConfig = null;
            isOfficial = false;
            tubes = TubeInfoProtos.TubeInfo.emptyArray();
            screenshots = BannerImageProtos.BannerImage.emptyArray();
            banerVideo = null;
            developer = "";
            developerUserId = 0L;
            isAPKs = false;
            isOBB = false;
            apkType = 0;
            assetUsability = "";
            downloadCount = 0L;
            rank = 0;
            rankArea = "";
            nativeCode = WireFormatNano.EMPTY_STRING_ARRAY;
            sign = WireFormatNano.EMPTY_STRING_ARRAY;
            permissions = WireFormatNano.EMPTY_STRING_ARRAY;
            whatsnew = "";
            description = "";
            descriptionShort = "";
            updateDate = "";
            myScore = 0.0f;
            isAd = false;
            isFree = false;
            isShowGpIcon = false;
            recommendType = "";
            openPosition = "";
            topIndex = 0L;
            isOffDownload = false;
            offDownloadContent = "";
            appName = "";
            sourceInfo = null;
            sourceConfig = null;
            priceInfo = null;
            isUninstalled = false;
            deleteSize = 0L;
            patchSize = 0L;
            // Marks the cached size as unknown so the next query recomputes it from the reset
            // fields.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the encoded size of every non-default field, using exactly the tests writeTo
            // uses. The runtime caches this total, and an outer message uses it as the length
            // prefix when this record is nested.
            int size = super.computeSerializedSize();
            if (!packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
            }
            if (!appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, appId);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            if (!label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, label);
            }
            // A nested message counts its tag, a length varint and its own serialized size, which
            // the nested message computes and caches in turn.
            if (icon != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, icon);
            }
            if (banner != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, banner);
            }
            if (!iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, iconUrl);
            }
            // int32 values are varints; a negative value is sign-extended to ten bytes, so a
            // negative versionCode costs more than a large positive one.
            if (versionCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, versionCode);
            }
            if (!versionName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, versionName);
            }
            if (!versionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, versionId);
            }
            if (asset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, asset);
            }
            // Each non-null element is counted as its own tag plus length-delimited body. Null
            // slots are skipped here and in writeTo, so they disappear on a round trip. For
            // example, three tags with one null contribute two field-12 entries.
            if (tags != null && tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    TagDetailInfoProtos.TagDetailInfo element = tags[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                    }
                }
            }
            // Repeated strings work the same way: one tag and one length-prefixed string per
            // non-null element, and none at all for an empty array.
            if (cornerTag != null && cornerTag.length > 0) {
                for (int i = 0; i < cornerTag.length; i++) {
                    String element = cornerTag[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(13, element);
                    }
                }
            }
            // A boolean costs bytes only when true, because false is the default and is never
            // written.
            if (isPreRegister) {
                size += CodedOutputByteBufferNano.computeBoolSize(14, isPreRegister);
            }
            if (preRegisterInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, preRegisterInfo);
            }
            // Compares bit patterns rather than values. This means -0.0, whose bits differ from
            // 0.0, and NaN are both written, and only positive zero is skipped. Field 16 and above
            // need a two-byte tag, so each double written here costs ten bytes: 16 << 3 | 1 = 129,
            // which is over 127.
            if (Double.doubleToLongBits(commentScore) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(16, commentScore);
            }
            if (Double.doubleToLongBits(commentScoreStars) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(17, commentScoreStars);
            }
            if (Double.doubleToLongBits(commentScore1) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(18, commentScore1);
            }
            if (Double.doubleToLongBits(commentScore2) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(19, commentScore2);
            }
            if (Double.doubleToLongBits(commentScore3) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(20, commentScore3);
            }
            if (Double.doubleToLongBits(commentScore4) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(21, commentScore4);
            }
            if (Double.doubleToLongBits(commentScore5) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(22, commentScore5);
            }
            // int64 varint; zero is skipped, and a negative count would take ten bytes.
            if (commentTotal != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(23, commentTotal);
            }
            if (commentScoreTotal != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(24, commentScoreTotal);
            }
            if (commentScoreTotalByLanguage != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(25, commentScoreTotalByLanguage);
            }
            if (isShowCommentScore) {
                size += CodedOutputByteBufferNano.computeBoolSize(26, isShowCommentScore);
            }
            if (isCollect) {
                size += CodedOutputByteBufferNano.computeBoolSize(27, isCollect);
            }
            if (isFollow) {
                size += CodedOutputByteBufferNano.computeBoolSize(28, isFollow);
            }
            if (hasVersion) {
                size += CodedOutputByteBufferNano.computeBoolSize(29, hasVersion);
            }
            // The map message counts its own entries through the nano map helpers and is added as
            // one length-delimited field 30.
            if (aiHeadlineInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(30, aiHeadlineInfo);
            }
            if (officialOpenConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(31, officialOpenConfig);
            }
            if (developerOpenConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(32, developerOpenConfig);
            }
            if (versionOpenConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(33, versionOpenConfig);
            }
            if (isOfficial) {
                size += CodedOutputByteBufferNano.computeBoolSize(34, isOfficial);
            }
            // Each TubeInfo, and each screenshot in the next loop, is a separate tag-and-length
            // record, one per non-null element.
            if (tubes != null && tubes.length > 0) {
                for (int i = 0; i < tubes.length; i++) {
                    TubeInfoProtos.TubeInfo element = tubes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(35, element);
                    }
                }
            }
            if (screenshots != null && screenshots.length > 0) {
                for (int i = 0; i < screenshots.length; i++) {
                    BannerImageProtos.BannerImage element = screenshots[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(36, element);
                    }
                }
            }
            if (banerVideo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(37, banerVideo);
            }
            if (!developer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(38, developer);
            }
            if (developerUserId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(39, developerUserId);
            }
            if (isAPKs) {
                size += CodedOutputByteBufferNano.computeBoolSize(40, isAPKs);
            }
            if (isOBB) {
                size += CodedOutputByteBufferNano.computeBoolSize(41, isOBB);
            }
            if (apkType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(42, apkType);
            }
            if (!assetUsability.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(43, assetUsability);
            }
            if (downloadCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(44, downloadCount);
            }
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(45, rank);
            }
            if (!rankArea.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(46, rankArea);
            }
            // Three repeated string fields follow in a row, each skipping null elements in the
            // same way.
            if (nativeCode != null && nativeCode.length > 0) {
                for (int i = 0; i < nativeCode.length; i++) {
                    String element = nativeCode[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(47, element);
                    }
                }
            }
            if (sign != null && sign.length > 0) {
                for (int i = 0; i < sign.length; i++) {
                    String element = sign[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(48, element);
                    }
                }
            }
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    String element = permissions[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(49, element);
                    }
                }
            }
            if (!whatsnew.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(50, whatsnew);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(51, description);
            }
            if (!descriptionShort.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(52, descriptionShort);
            }
            if (!updateDate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(53, updateDate);
            }
            // Same bit-pattern test as the doubles, applied to a float: -0.0f and NaN are written,
            // and each float costs a two-byte tag plus four fixed bytes.
            if (Float.floatToIntBits(myScore) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(54, myScore);
            }
            if (isAd) {
                size += CodedOutputByteBufferNano.computeBoolSize(55, isAd);
            }
            if (isFree) {
                size += CodedOutputByteBufferNano.computeBoolSize(56, isFree);
            }
            if (isShowGpIcon) {
                size += CodedOutputByteBufferNano.computeBoolSize(57, isShowGpIcon);
            }
            if (!recommendType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(58, recommendType);
            }
            if (!openPosition.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(59, openPosition);
            }
            if (topIndex != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(60, topIndex);
            }
            if (isOffDownload) {
                size += CodedOutputByteBufferNano.computeBoolSize(61, isOffDownload);
            }
            if (!offDownloadContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(62, offDownloadContent);
            }
            if (!appName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(63, appName);
            }
            // The three nested types declared in this file are sized by their own
            // computeSerializedSize.
            if (sourceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(64, sourceInfo);
            }
            if (sourceConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(65, sourceConfig);
            }
            if (priceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(66, priceInfo);
            }
            if (isUninstalled) {
                size += CodedOutputByteBufferNano.computeBoolSize(67, isUninstalled);
            }
            if (deleteSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(68, deleteSize);
            }
            if (patchSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(69, patchSize);
            }
            // Returns only the total; callers go through the runtime's getSerializedSize, which
            // caches it in cachedSize.
            return size;
        }

        /**
         * Writes fields in ascending number order, each behind the same test as in
         * computeSerializedSize. A nested message is written with a length prefix taken from its
         * cached size, so its size must already be current.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!packageName.equals("")) {
                output.writeString(1, packageName);
            }
            if (!appId.equals("")) {
                output.writeString(2, appId);
            }
            if (!title.equals("")) {
                output.writeString(3, title);
            }
            if (!label.equals("")) {
                output.writeString(4, label);
            }
            if (icon != null) {
                output.writeMessage(5, icon);
            }
            if (banner != null) {
                output.writeMessage(6, banner);
            }
            if (!iconUrl.equals("")) {
                output.writeString(7, iconUrl);
            }
            if (versionCode != 0) {
                output.writeInt32(8, versionCode);
            }
            if (!versionName.equals("")) {
                output.writeString(9, versionName);
            }
            if (!versionId.equals("")) {
                output.writeString(10, versionId);
            }
            if (asset != null) {
                output.writeMessage(11, asset);
            }
            // Repeated messages are written one record per non-null element, in array order, and a
            // reader rebuilds them in that same order.
            if (tags != null && tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    if (tags[i] != null) {
                        output.writeMessage(12, tags[i]);
                    }
                }
            }
            if (cornerTag != null && cornerTag.length > 0) {
                for (int i = 0; i < cornerTag.length; i++) {
                    if (cornerTag[i] != null) {
                        output.writeString(13, cornerTag[i]);
                    }
                }
            }
            if (isPreRegister) {
                output.writeBool(14, isPreRegister);
            }
            if (preRegisterInfo != null) {
                output.writeMessage(15, preRegisterInfo);
            }
            // Bit-pattern test identical to the sizing code; a mismatch in this test would
            // desynchronize the length prefix.
            if (Double.doubleToLongBits(commentScore) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(16, commentScore);
            }
            if (Double.doubleToLongBits(commentScoreStars) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(17, commentScoreStars);
            }
            if (Double.doubleToLongBits(commentScore1) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(18, commentScore1);
            }
            if (Double.doubleToLongBits(commentScore2) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(19, commentScore2);
            }
            if (Double.doubleToLongBits(commentScore3) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(20, commentScore3);
            }
            if (Double.doubleToLongBits(commentScore4) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(21, commentScore4);
            }
            if (Double.doubleToLongBits(commentScore5) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(22, commentScore5);
            }
            if (commentTotal != 0L) {
                output.writeInt64(23, commentTotal);
            }
            if (commentScoreTotal != 0L) {
                output.writeInt64(24, commentScoreTotal);
            }
            if (commentScoreTotalByLanguage != 0L) {
                output.writeInt64(25, commentScoreTotalByLanguage);
            }
            if (isShowCommentScore) {
                output.writeBool(26, isShowCommentScore);
            }
            if (isCollect) {
                output.writeBool(27, isCollect);
            }
            if (isFollow) {
                output.writeBool(28, isFollow);
            }
            if (hasVersion) {
                output.writeBool(29, hasVersion);
            }
            if (aiHeadlineInfo != null) {
                output.writeMessage(30, aiHeadlineInfo);
            }
            if (officialOpenConfig != null) {
                output.writeMessage(31, officialOpenConfig);
            }
            if (developerOpenConfig != null) {
                output.writeMessage(32, developerOpenConfig);
            }
            if (versionOpenConfig != null) {
                output.writeMessage(33, versionOpenConfig);
            }
            if (isOfficial) {
                output.writeBool(34, isOfficial);
            }
            // Order inside each repeated field is preserved; null slots are dropped here exactly
            // as they were skipped when sizing.
            if (tubes != null && tubes.length > 0) {
                for (int i = 0; i < tubes.length; i++) {
                    if (tubes[i] != null) {
                        output.writeMessage(35, tubes[i]);
                    }
                }
            }
            if (screenshots != null && screenshots.length > 0) {
                for (int i = 0; i < screenshots.length; i++) {
                    if (screenshots[i] != null) {
                        output.writeMessage(36, screenshots[i]);
                    }
                }
            }
            if (banerVideo != null) {
                output.writeMessage(37, banerVideo);
            }
            if (!developer.equals("")) {
                output.writeString(38, developer);
            }
            if (developerUserId != 0L) {
                output.writeInt64(39, developerUserId);
            }
            if (isAPKs) {
                output.writeBool(40, isAPKs);
            }
            if (isOBB) {
                output.writeBool(41, isOBB);
            }
            if (apkType != 0) {
                output.writeInt32(42, apkType);
            }
            if (!assetUsability.equals("")) {
                output.writeString(43, assetUsability);
            }
            if (downloadCount != 0L) {
                output.writeInt64(44, downloadCount);
            }
            if (rank != 0) {
                output.writeInt32(45, rank);
            }
            if (!rankArea.equals("")) {
                output.writeString(46, rankArea);
            }
            if (nativeCode != null && nativeCode.length > 0) {
                for (int i = 0; i < nativeCode.length; i++) {
                    if (nativeCode[i] != null) {
                        output.writeString(47, nativeCode[i]);
                    }
                }
            }
            if (sign != null && sign.length > 0) {
                for (int i = 0; i < sign.length; i++) {
                    if (sign[i] != null) {
                        output.writeString(48, sign[i]);
                    }
                }
            }
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i] != null) {
                        output.writeString(49, permissions[i]);
                    }
                }
            }
            if (!whatsnew.equals("")) {
                output.writeString(50, whatsnew);
            }
            if (!description.equals("")) {
                output.writeString(51, description);
            }
            if (!descriptionShort.equals("")) {
                output.writeString(52, descriptionShort);
            }
            if (!updateDate.equals("")) {
                output.writeString(53, updateDate);
            }
            // Same float test as in computeSerializedSize.
            if (Float.floatToIntBits(myScore) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(54, myScore);
            }
            if (isAd) {
                output.writeBool(55, isAd);
            }
            if (isFree) {
                output.writeBool(56, isFree);
            }
            if (isShowGpIcon) {
                output.writeBool(57, isShowGpIcon);
            }
            if (!recommendType.equals("")) {
                output.writeString(58, recommendType);
            }
            if (!openPosition.equals("")) {
                output.writeString(59, openPosition);
            }
            if (topIndex != 0L) {
                output.writeInt64(60, topIndex);
            }
            if (isOffDownload) {
                output.writeBool(61, isOffDownload);
            }
            if (!offDownloadContent.equals("")) {
                output.writeString(62, offDownloadContent);
            }
            if (!appName.equals("")) {
                output.writeString(63, appName);
            }
            if (sourceInfo != null) {
                output.writeMessage(64, sourceInfo);
            }
            if (sourceConfig != null) {
                output.writeMessage(65, sourceConfig);
            }
            if (priceInfo != null) {
                output.writeMessage(66, priceInfo);
            }
            if (isUninstalled) {
                output.writeBool(67, isUninstalled);
            }
            if (deleteSize != 0L) {
                output.writeInt64(68, deleteSize);
            }
            if (patchSize != 0L) {
                output.writeInt64(69, patchSize);
            }
            // The base writeTo adds nothing; the call mirrors the sizing method, which starts from
            // the base size.
            super.writeTo(output);
        }

        /**
         * Reads tag after tag and switches on the full tag, which packs field number and wire type
         * as number << 3 | type. A known field number arriving with an unexpected wire type yields
         * an unlisted tag and is skipped. Strings and scalars keep the last value read, nested
         * messages merge into any existing instance, and repeated fields append to what is already
         * held.
         */
        @Override
        public AppDetailInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    // readTag returns 0 at the end of the input, which ends parsing normally.
                    case 0:
                        return this;
                    default:
                        // Unlisted tags are skipped and dropped. A false result signals an
                        // end-group tag, which ends this message without reaching the end of the
                        // input.
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    // Tags 10, 18, 26 and 34 are fields 1 to 4 as length-delimited strings.
                    case 10: {
                        packageName = input.readString();
                        break;
                    }
                    case 18: {
                        appId = input.readString();
                        break;
                    }
                    case 26: {
                        title = input.readString();
                        break;
                    }
                    case 34: {
                        label = input.readString();
                        break;
                    }
                    case 42: {
                        // Creates the nested message only the first time it appears. Later tag-42
                        // entries (5 << 3 | 2) merge into the same instance instead of replacing
                        // it, following protocol buffer merge rules.
                        if (icon == null) {
                            icon = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(icon);
                        break;
                    }
                    case 50: {
                        if (banner == null) {
                            banner = new BannerImageProtos.BannerImage();
                        }
                        input.readMessage(banner);
                        break;
                    }
                    case 58: {
                        iconUrl = input.readString();
                        break;
                    }
                    // Tag 64 is field 8 with wire type 0 (varint): 8 << 3 = 64.
                    case 64: {
                        versionCode = input.readInt32();
                        break;
                    }
                    case 74: {
                        versionName = input.readString();
                        break;
                    }
                    case 82: {
                        versionId = input.readString();
                        break;
                    }
                    case 90: {
                        if (asset == null) {
                            asset = new AssetInfoProtos.AssetInfo();
                        }
                        input.readMessage(asset);
                        break;
                    }
                    case 98: {
                        // getRepeatedFieldArrayLength counts how many tag-98 entries follow in a
                        // row, starting with the one just read, then rewinds the reader to just
                        // after that tag. For example, with 2 tags already held and a run of 3,
                        // the new array has 5 slots. Slots 2 and 3 are each read and followed by
                        // readTag, and slot 4 is read last.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = tags == null ? 0 : tags.length;
                        TagDetailInfoProtos.TagDetailInfo[] newArray = new TagDetailInfoProtos.TagDetailInfo[i + arrayLength];
                        if (i != 0) {
                            // Copies the earlier elements first. The field can arrive in several
                            // separate runs, and each run appends after the entries already held.
                            System.arraycopy(tags, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TagDetailInfoProtos.TagDetailInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the tag of the next element in the run; the count from
                            // getRepeatedFieldArrayLength ensures that tag is another 98.
                            input.readTag();
                        }
                        // The last element is read without taking the following tag, so the outer
                        // loop's readTag sees whatever field comes next.
                        newArray[i] = new TagDetailInfoProtos.TagDetailInfo();
                        input.readMessage(newArray[i]);
                        // Assigns a new array rather than storing into the old one, which may be
                        // the shared empty array set by clear.
                        tags = newArray;
                        break;
                    }
                    case 106: {
                        // Same append pattern for repeated strings; tag 106 is field 13,
                        // length-delimited: 13 << 3 | 2.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                        int i = cornerTag == null ? 0 : cornerTag.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cornerTag, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        cornerTag = newArray;
                        break;
                    }
                    case 112: {
                        // Tag 112 is field 14 as a varint. The boolean fields use wire type 0, so
                        // their tags are multiples of eight.
                        isPreRegister = input.readBool();
                        break;
                    }
                    case 122: {
                        // Tag 122 is field 15, length-delimited; as with the other nested
                        // messages, repeats merge into one instance.
                        if (preRegisterInfo == null) {
                            preRegisterInfo = new PreRegisterProtos.PreRegister();
                        }
                        input.readMessage(preRegisterInfo);
                        break;
                    }
                    // Tag 129 is field 16 with wire type 1 (64-bit fixed): 16 << 3 | 1 = 129. The
                    // doubles follow every eight tags up to 177 for field 22.
                    case 129: {
                        commentScore = input.readDouble();
                        break;
                    }
                    case 137: {
                        commentScoreStars = input.readDouble();
                        break;
                    }
                    case 145: {
                        commentScore1 = input.readDouble();
                        break;
                    }
                    case 153: {
                        commentScore2 = input.readDouble();
                        break;
                    }
                    case 161: {
                        commentScore3 = input.readDouble();
                        break;
                    }
                    case 169: {
                        commentScore4 = input.readDouble();
                        break;
                    }
                    case 177: {
                        commentScore5 = input.readDouble();
                        break;
                    }
                    // Tags 184, 192 and 200 are fields 23 to 25 as int64 varints.
                    case 184: {
                        commentTotal = input.readInt64();
                        break;
                    }
                    case 192: {
                        commentScoreTotal = input.readInt64();
                        break;
                    }
                    case 200: {
                        commentScoreTotalByLanguage = input.readInt64();
                        break;
                    }
                    case 208: {
                        isShowCommentScore = input.readBool();
                        break;
                    }
                    case 216: {
                        isCollect = input.readBool();
                        break;
                    }
                    case 224: {
                        isFollow = input.readBool();
                        break;
                    }
                    case 232: {
                        hasVersion = input.readBool();
                        break;
                    }
                    // Tag 242 is field 30, length-delimited: 30 << 3 | 2. The map message gathers
                    // its entries across any repeated occurrences.
                    case 242: {
                        if (aiHeadlineInfo == null) {
                            aiHeadlineInfo = new AIHeadlineInfoProtos.AIHeadlineInfo();
                        }
                        input.readMessage(aiHeadlineInfo);
                        break;
                    }
                    // Tags 250, 258 and 266 are fields 31 to 33; each OpenConfig slot is created
                    // and merged on its own.
                    case 250: {
                        if (officialOpenConfig == null) {
                            officialOpenConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(officialOpenConfig);
                        break;
                    }
                    case 258: {
                        if (developerOpenConfig == null) {
                            developerOpenConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(developerOpenConfig);
                        break;
                    }
                    case 266: {
                        if (versionOpenConfig == null) {
                            versionOpenConfig = new OpenConfigProtos.OpenConfig();
                        }
                        input.readMessage(versionOpenConfig);
                        break;
                    }
                    case 272: {
                        isOfficial = input.readBool();
                        break;
                    }
                    // Tag 282 is field 35, length-delimited; TubeInfo entries use the same
                    // counting and append pattern as tags.
                    case 282: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 282);
                        int i = tubes == null ? 0 : tubes.length;
                        TubeInfoProtos.TubeInfo[] newArray = new TubeInfoProtos.TubeInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(tubes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TubeInfoProtos.TubeInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TubeInfoProtos.TubeInfo();
                        input.readMessage(newArray[i]);
                        tubes = newArray;
                        break;
                    }
                    // Tag 290 is field 36; screenshots append in the order they appear on the
                    // wire.
                    case 290: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 290);
                        int i = screenshots == null ? 0 : screenshots.length;
                        BannerImageProtos.BannerImage[] newArray = new BannerImageProtos.BannerImage[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(screenshots, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BannerImageProtos.BannerImage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new BannerImageProtos.BannerImage();
                        input.readMessage(newArray[i]);
                        screenshots = newArray;
                        break;
                    }
                    // Tag 298 is field 37, a single TubeInfo, kept apart from the tubes list and
                    // merged on repeat.
                    case 298: {
                        if (banerVideo == null) {
                            banerVideo = new TubeInfoProtos.TubeInfo();
                        }
                        input.readMessage(banerVideo);
                        break;
                    }
                    case 306: {
                        developer = input.readString();
                        break;
                    }
                    case 312: {
                        developerUserId = input.readInt64();
                        break;
                    }
                    // Tags 320 and 328 are the booleans at fields 40 and 41, and tag 336 is the
                    // int32 at field 42.
                    case 320: {
                        isAPKs = input.readBool();
                        break;
                    }
                    case 328: {
                        isOBB = input.readBool();
                        break;
                    }
                    case 336: {
                        apkType = input.readInt32();
                        break;
                    }
                    case 346: {
                        assetUsability = input.readString();
                        break;
                    }
                    case 352: {
                        downloadCount = input.readInt64();
                        break;
                    }
                    case 360: {
                        rank = input.readInt32();
                        break;
                    }
                    case 370: {
                        rankArea = input.readString();
                        break;
                    }
                    // Tag 378 is field 47, length-delimited. The same append pattern is used again
                    // for sign (386, field 48) and permissions (394, field 49).
                    case 378: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 378);
                        int i = nativeCode == null ? 0 : nativeCode.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(nativeCode, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        nativeCode = newArray;
                        break;
                    }
                    case 386: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 386);
                        int i = sign == null ? 0 : sign.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sign, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        sign = newArray;
                        break;
                    }
                    case 394: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 394);
                        int i = permissions == null ? 0 : permissions.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(permissions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        permissions = newArray;
                        break;
                    }
                    // Tags 402 to 426, stepping by eight, are fields 50 to 53 as length-delimited
                    // strings.
                    case 402: {
                        whatsnew = input.readString();
                        break;
                    }
                    case 410: {
                        description = input.readString();
                        break;
                    }
                    case 418: {
                        descriptionShort = input.readString();
                        break;
                    }
                    case 426: {
                        updateDate = input.readString();
                        break;
                    }
                    // Tag 437 is field 54 with wire type 5 (32-bit fixed): 54 << 3 | 5 = 437.
                    case 437: {
                        myScore = input.readFloat();
                        break;
                    }
                    case 440: {
                        isAd = input.readBool();
                        break;
                    }
                    case 448: {
                        isFree = input.readBool();
                        break;
                    }
                    case 456: {
                        isShowGpIcon = input.readBool();
                        break;
                    }
                    case 466: {
                        recommendType = input.readString();
                        break;
                    }
                    case 474: {
                        openPosition = input.readString();
                        break;
                    }
                    // Tag 480 is field 60 as an int64 varint: 60 << 3 = 480.
                    case 480: {
                        topIndex = input.readInt64();
                        break;
                    }
                    case 488: {
                        isOffDownload = input.readBool();
                        break;
                    }
                    case 498: {
                        offDownloadContent = input.readString();
                        break;
                    }
                    case 506: {
                        appName = input.readString();
                        break;
                    }
                    // Tags 514, 522 and 530 are fields 64 to 66. Each creates the nested message
                    // declared above on first sight and merges into it afterwards.
                    case 514: {
                        if (sourceInfo == null) {
                            sourceInfo = new SourceInfo();
                        }
                        input.readMessage(sourceInfo);
                        break;
                    }
                    case 522: {
                        if (sourceConfig == null) {
                            sourceConfig = new SourceConfig();
                        }
                        input.readMessage(sourceConfig);
                        break;
                    }
                    case 530: {
                        if (priceInfo == null) {
                            priceInfo = new PriceInfo();
                        }
                        input.readMessage(priceInfo);
                        break;
                    }
                    case 536: {
                        isUninstalled = input.readBool();
                        break;
                    }
                    case 544: {
                        deleteSize = input.readInt64();
                        break;
                    }
                    // Tag 552 is field 69, the highest field number in the record: 69 << 3 = 552.
                    case 552: {
                        patchSize = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Parses into a fresh instance from the whole array. Malformed data, or a parse that stops
         * on an end-group tag before the end, is reported as InvalidProtocolBufferNanoException.
         */
        public static AppDetailInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppDetailInfo(), data);
        }

        /**
         * Parses from a reader the caller has positioned, stopping at that reader's end or at an
         * end-group tag; no final end-of-data check is made here.
         */
        public static AppDetailInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppDetailInfo().mergeFrom(input);
        }
    }

}
