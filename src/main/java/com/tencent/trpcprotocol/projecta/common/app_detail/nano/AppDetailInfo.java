/*
 * Carries an app detail record of fifty numbered fields and converts it to and from protocol
 * buffer wire bytes. The fields are strings, int32 and int64 numbers, booleans, two doubles,
 * single nested messages and four repeated message lists. clear() sets each field to its default,
 * and computeSerializedSize() and writeTo() walk fields 1 to 50 in the same order under the same
 * conditions, skipping defaults and null list elements. mergeFrom() keeps the last value for
 * scalar tags, merges repeated nested-message tags into one instance, and appends runs of list
 * tags to the current arrays.
 */
package com.tencent.trpcprotocol.projecta.common.app_detail.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.AssetInfo;
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;
import com.tencent.trpcprotocol.projecta.common.safe_symbol.nano.SafeSymbol;
import com.tencent.trpcprotocol.projecta.common.tagdetail.nano.TagDetailInfo;
import com.tencent.trpcprotocol.projecta.common.tube.nano.TubeInfo;
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoList;

import java.io.IOException;

public final class AppDetailInfo extends MessageNano {

    /**
     * Shared zero-length array, built once under the library lock; volatile so the double-checked
     * test sees it fully built.
     */
    private static volatile AppDetailInfo[] _emptyArray;

    public String packageName;
    public String appId;
    public String title;
    public String label;
    public BannerImage icon;
    public BannerImage banner;
    public String iconUrl;
    public int versionCode;
    public String versionName;
    public String versionId;
    public AssetInfo asset;
    /**
     * Field 12, repeated; each non-null element becomes its own length-delimited record.
     */
    public TagDetailInfo[] tags;
    /**
     * Field 13, laid out like tags.
     */
    public TagDetailInfo[] cornerTag;
    public boolean isPreRegister;
    public PreRegisterInfo preRegisterInfo;
    /**
     * Field 16, fixed 8-byte double; written only when its bits differ from +0.0.
     */
    public double commentScore;
    public double commentScoreStars;
    /**
     * Field 18, int64; zero is omitted.
     */
    public long commentTotal;
    public long commentScoreTotal;
    public boolean isShowCommentScore;
    public boolean isCollect;
    public boolean isFollow;
    public boolean hasVersion;
    public AIHeadlineInfo aiHeadlineInfo;
    public OpenConfig officialOpenConfig;
    public OpenConfig developerOpenConfig;
    /**
     * Field 27, repeated TubeInfo records.
     */
    public TubeInfo[] tubes;
    /**
     * Field 28, repeated BannerImage records.
     */
    public BannerImage[] screenshots;
    public VideoList videoList;
    public SafeSymbol safeSymbol;
    public String developer;
    public boolean isAPKs;
    public int apkType;
    public long downloadCount;
    public int rank;
    public String whatsnew;
    public String description;
    public String descriptionShort;
    public String updateDate;
    public boolean isAd;
    public long topIndex;
    public String buildNumber;
    public String appVersion;
    public String sdkVersion;
    public String appName;
    public boolean isUninstalled;
    /**
     * Field 47, a single TubeInfo, separate from the tubes list.
     */
    public TubeInfo banerVideo;
    public String rankArea;
    public String assetUsability;
    /**
     * Field 50, the highest field number here.
     */
    public OpenConfig versionOpenConfig;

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

    public AppDetailInfo() {
        clear();
    }

    public AppDetailInfo clear() {
        packageName = "";
        appId = "";
        title = "";
        label = "";
        // Nested messages reset to null, not to empty instances, so a cleared record writes none
        // of them.
        icon = null;
        banner = null;
        iconUrl = "";
        versionCode = 0;
        versionName = "";
        versionId = "";
        asset = null;
        // Lists get their element type's shared zero-length array, which the size and write loops
        // treat the same as null: no bytes.
        tags = TagDetailInfo.emptyArray();
        cornerTag = TagDetailInfo.emptyArray();
        isPreRegister = false;
        preRegisterInfo = null;
        commentScore = 0.0d;
        commentScoreStars = 0.0d;
        commentTotal = 0L;
        commentScoreTotal = 0L;
        isShowCommentScore = false;
        isCollect = false;
        isFollow = false;
        hasVersion = false;
        aiHeadlineInfo = null;
        officialOpenConfig = null;
        developerOpenConfig = null;
        tubes = TubeInfo.emptyArray();
        screenshots = BannerImage.emptyArray();
        videoList = null;
        safeSymbol = null;
        developer = "";
        isAPKs = false;
        apkType = 0;
        downloadCount = 0L;
        rank = 0;
        whatsnew = "";
        description = "";
        descriptionShort = "";
        updateDate = "";
        isAd = false;
        topIndex = 0L;
        buildNumber = "";
        appVersion = "";
        sdkVersion = "";
        appName = "";
        isUninstalled = false;
        banerVideo = null;
        rankArea = "";
        assetUsability = "";
        versionOpenConfig = null;
        // -1 invalidates the cached size after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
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
        if (icon != null) {
            // The cost is tag, varint length and the nested message's own size. Computing it
            // caches that size in icon, and writeTo uses it as the prefix, so icon must not change
            // between the two calls.
            size += CodedOutputByteBufferNano.computeMessageSize(5, icon);
        }
        if (banner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, banner);
        }
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, iconUrl);
        }
        if (versionCode != 0) {
            // Negative int32 values are sign-extended, so versionCode = -1 costs 1 + 10 = 11
            // bytes.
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
        // Null elements are skipped, not counted. An array of three with one null adds two
        // records, and writeTo skips the same element.
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                TagDetailInfo element = tags[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                }
            }
        }
        if (cornerTag != null && cornerTag.length > 0) {
            for (int i = 0; i < cornerTag.length; i++) {
                TagDetailInfo element = cornerTag[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(13, element);
                }
            }
        }
        if (isPreRegister) {
            size += CodedOutputByteBufferNano.computeBoolSize(14, isPreRegister);
        }
        if (preRegisterInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, preRegisterInfo);
        }
        // Comparing bit patterns means -0.0 and NaN count as set and are written, while +0.0 is
        // not. Each written double costs 2 tag bytes plus 8 data bytes.
        if (Double.doubleToLongBits(commentScore) != Double.doubleToLongBits(0.0d)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(16, commentScore);
        }
        if (Double.doubleToLongBits(commentScoreStars) != Double.doubleToLongBits(0.0d)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(17, commentScoreStars);
        }
        if (commentTotal != 0L) {
            // commentTotal of 1000 costs 2 tag bytes plus 2 varint bytes, 4 in all.
            size += CodedOutputByteBufferNano.computeInt64Size(18, commentTotal);
        }
        if (commentScoreTotal != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(19, commentScoreTotal);
        }
        if (isShowCommentScore) {
            size += CodedOutputByteBufferNano.computeBoolSize(20, isShowCommentScore);
        }
        if (isCollect) {
            size += CodedOutputByteBufferNano.computeBoolSize(21, isCollect);
        }
        if (isFollow) {
            size += CodedOutputByteBufferNano.computeBoolSize(22, isFollow);
        }
        if (hasVersion) {
            size += CodedOutputByteBufferNano.computeBoolSize(23, hasVersion);
        }
        if (aiHeadlineInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, aiHeadlineInfo);
        }
        if (officialOpenConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, officialOpenConfig);
        }
        if (developerOpenConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, developerOpenConfig);
        }
        // Same null-skipping loop as tags, for field 27.
        if (tubes != null && tubes.length > 0) {
            for (int i = 0; i < tubes.length; i++) {
                TubeInfo element = tubes[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(27, element);
                }
            }
        }
        if (screenshots != null && screenshots.length > 0) {
            for (int i = 0; i < screenshots.length; i++) {
                BannerImage element = screenshots[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(28, element);
                }
            }
        }
        if (videoList != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, videoList);
        }
        if (safeSymbol != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(30, safeSymbol);
        }
        if (!developer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(31, developer);
        }
        if (isAPKs) {
            size += CodedOutputByteBufferNano.computeBoolSize(32, isAPKs);
        }
        // apkType 0 is omitted, so a reader sees 0 whether it was sent or not.
        if (apkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(33, apkType);
        }
        if (downloadCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(34, downloadCount);
        }
        if (rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(35, rank);
        }
        if (!whatsnew.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(36, whatsnew);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(37, description);
        }
        if (!descriptionShort.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(38, descriptionShort);
        }
        if (!updateDate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(39, updateDate);
        }
        if (isAd) {
            size += CodedOutputByteBufferNano.computeBoolSize(40, isAd);
        }
        // Field 41 needs a two-byte tag, like every field numbered 16 or more.
        if (topIndex != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(41, topIndex);
        }
        if (!buildNumber.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(42, buildNumber);
        }
        if (!appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(43, appVersion);
        }
        if (!sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(44, sdkVersion);
        }
        if (!appName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(45, appName);
        }
        if (isUninstalled) {
            size += CodedOutputByteBufferNano.computeBoolSize(46, isUninstalled);
        }
        if (banerVideo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(47, banerVideo);
        }
        if (!rankArea.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(48, rankArea);
        }
        if (!assetUsability.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(49, assetUsability);
        }
        // The last field sized; writeTo must end its numbered fields at the same point.
        if (versionOpenConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(50, versionOpenConfig);
        }
        return size;
    }

    /**
     * Writes fields in the same order and under the same tests as computeSerializedSize, so the
     * bytes written equal the size already used as a length prefix when this record is embedded.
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
        // Skips null elements exactly as the size loop does; a mismatch would leave the parent's
        // length prefix wrong.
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
                    output.writeMessage(13, cornerTag[i]);
                }
            }
        }
        if (isPreRegister) {
            output.writeBool(14, isPreRegister);
        }
        if (preRegisterInfo != null) {
            output.writeMessage(15, preRegisterInfo);
        }
        // Uses the same bit test as the size method, so -0.0 is written here too.
        if (Double.doubleToLongBits(commentScore) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(16, commentScore);
        }
        if (Double.doubleToLongBits(commentScoreStars) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(17, commentScoreStars);
        }
        if (commentTotal != 0L) {
            output.writeInt64(18, commentTotal);
        }
        if (commentScoreTotal != 0L) {
            output.writeInt64(19, commentScoreTotal);
        }
        if (isShowCommentScore) {
            output.writeBool(20, isShowCommentScore);
        }
        if (isCollect) {
            output.writeBool(21, isCollect);
        }
        if (isFollow) {
            output.writeBool(22, isFollow);
        }
        if (hasVersion) {
            output.writeBool(23, hasVersion);
        }
        if (aiHeadlineInfo != null) {
            output.writeMessage(24, aiHeadlineInfo);
        }
        if (officialOpenConfig != null) {
            output.writeMessage(25, officialOpenConfig);
        }
        if (developerOpenConfig != null) {
            output.writeMessage(26, developerOpenConfig);
        }
        // Each TubeInfo is written as tag 218, its cached length and its bytes.
        if (tubes != null && tubes.length > 0) {
            for (int i = 0; i < tubes.length; i++) {
                if (tubes[i] != null) {
                    output.writeMessage(27, tubes[i]);
                }
            }
        }
        if (screenshots != null && screenshots.length > 0) {
            for (int i = 0; i < screenshots.length; i++) {
                if (screenshots[i] != null) {
                    output.writeMessage(28, screenshots[i]);
                }
            }
        }
        if (videoList != null) {
            output.writeMessage(29, videoList);
        }
        if (safeSymbol != null) {
            output.writeMessage(30, safeSymbol);
        }
        if (!developer.equals("")) {
            output.writeString(31, developer);
        }
        if (isAPKs) {
            output.writeBool(32, isAPKs);
        }
        if (apkType != 0) {
            output.writeInt32(33, apkType);
        }
        if (downloadCount != 0L) {
            output.writeInt64(34, downloadCount);
        }
        if (rank != 0) {
            output.writeInt32(35, rank);
        }
        if (!whatsnew.equals("")) {
            output.writeString(36, whatsnew);
        }
        if (!description.equals("")) {
            output.writeString(37, description);
        }
        if (!descriptionShort.equals("")) {
            output.writeString(38, descriptionShort);
        }
        if (!updateDate.equals("")) {
            output.writeString(39, updateDate);
        }
        if (isAd) {
            output.writeBool(40, isAd);
        }
        if (topIndex != 0L) {
            output.writeInt64(41, topIndex);
        }
        if (!buildNumber.equals("")) {
            output.writeString(42, buildNumber);
        }
        if (!appVersion.equals("")) {
            output.writeString(43, appVersion);
        }
        if (!sdkVersion.equals("")) {
            output.writeString(44, sdkVersion);
        }
        if (!appName.equals("")) {
            output.writeString(45, appName);
        }
        if (isUninstalled) {
            output.writeBool(46, isUninstalled);
        }
        if (banerVideo != null) {
            output.writeMessage(47, banerVideo);
        }
        if (!rankArea.equals("")) {
            output.writeString(48, rankArea);
        }
        if (!assetUsability.equals("")) {
            output.writeString(49, assetUsability);
        }
        if (versionOpenConfig != null) {
            output.writeMessage(50, versionOpenConfig);
        }
        // Base-class output comes after all fifty fields.
        super.writeTo(output);
    }

    @Override
    public AppDetailInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // A tag is the field number times 8 plus the wire type: 0 for varint, 1 for fixed
            // 8-byte and 2 for length-delimited. Field 16 as a double is therefore 16 × 8 + 1 =
            // 129. Tag 0 means end of input.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Tags for other fields are skipped; false stops the parse.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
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
                    // A second field-5 record merges into the existing icon instead of replacing
                    // it.
                    if (icon == null) {
                        icon = new BannerImage();
                    }
                    input.readMessage(icon);
                    break;
                }
                case 50: {
                    if (banner == null) {
                        banner = new BannerImage();
                    }
                    input.readMessage(banner);
                    break;
                }
                case 58: {
                    iconUrl = input.readString();
                    break;
                }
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
                        asset = new AssetInfo();
                    }
                    input.readMessage(asset);
                    break;
                }
                case 98: {
                    // Counts how many tag-98 records follow back to back, including this one,
                    // without consuming them. For example, 2 existing tags and a run of 3 records
                    // give a 5-slot array.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int i = tags == null ? 0 : tags.length;
                    TagDetailInfo[] newArray = new TagDetailInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    // Fills all but the last new slot. After each message, readTag consumes the
                    // next tag, which the count guarantees is another 98.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TagDetailInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element is read without a following readTag, so the outer loop
                    // reads whatever tag follows the run.
                    newArray[i] = new TagDetailInfo();
                    input.readMessage(newArray[i]);
                    tags = newArray;
                    break;
                }
                case 106: {
                    // Same append logic as tags, for field 13 (tag 106). A non-adjacent later run
                    // is appended after the earlier elements.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                    int i = cornerTag == null ? 0 : cornerTag.length;
                    TagDetailInfo[] newArray = new TagDetailInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(cornerTag, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TagDetailInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TagDetailInfo();
                    input.readMessage(newArray[i]);
                    cornerTag = newArray;
                    break;
                }
                case 112: {
                    isPreRegister = input.readBool();
                    break;
                }
                case 122: {
                    if (preRegisterInfo == null) {
                        preRegisterInfo = new PreRegisterInfo();
                    }
                    input.readMessage(preRegisterInfo);
                    break;
                }
                // 129 = field 16, fixed 8-byte double; 137 is field 17 the same way.
                case 129: {
                    commentScore = input.readDouble();
                    break;
                }
                case 137: {
                    commentScoreStars = input.readDouble();
                    break;
                }
                case 144: {
                    // 144 = 18 × 8 + 0, the varint int64.
                    commentTotal = input.readInt64();
                    break;
                }
                case 152: {
                    commentScoreTotal = input.readInt64();
                    break;
                }
                case 160: {
                    isShowCommentScore = input.readBool();
                    break;
                }
                case 168: {
                    isCollect = input.readBool();
                    break;
                }
                case 176: {
                    isFollow = input.readBool();
                    break;
                }
                case 184: {
                    hasVersion = input.readBool();
                    break;
                }
                case 194: {
                    // 194 = 24 × 8 + 2. The AIHeadlineInfo instance is reused, so map entries from
                    // a repeated record are added to the existing maps.
                    if (aiHeadlineInfo == null) {
                        aiHeadlineInfo = new AIHeadlineInfo();
                    }
                    input.readMessage(aiHeadlineInfo);
                    break;
                }
                case 202: {
                    if (officialOpenConfig == null) {
                        officialOpenConfig = new OpenConfig();
                    }
                    input.readMessage(officialOpenConfig);
                    break;
                }
                case 210: {
                    if (developerOpenConfig == null) {
                        developerOpenConfig = new OpenConfig();
                    }
                    input.readMessage(developerOpenConfig);
                    break;
                }
                case 218: {
                    // Same run counting and appending as tags, for field 27 (218 = 27 × 8 + 2).
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 218);
                    int i = tubes == null ? 0 : tubes.length;
                    TubeInfo[] newArray = new TubeInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tubes, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TubeInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TubeInfo();
                    input.readMessage(newArray[i]);
                    tubes = newArray;
                    break;
                }
                case 226: {
                    // Screenshots use tag 226 (28 × 8 + 2) with the same append logic.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 226);
                    int i = screenshots == null ? 0 : screenshots.length;
                    BannerImage[] newArray = new BannerImage[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(screenshots, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new BannerImage();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new BannerImage();
                    input.readMessage(newArray[i]);
                    screenshots = newArray;
                    break;
                }
                case 234: {
                    if (videoList == null) {
                        videoList = new VideoList();
                    }
                    input.readMessage(videoList);
                    break;
                }
                case 242: {
                    if (safeSymbol == null) {
                        safeSymbol = new SafeSymbol();
                    }
                    input.readMessage(safeSymbol);
                    break;
                }
                case 250: {
                    developer = input.readString();
                    break;
                }
                // 256 = 32 × 8 + 0; booleans are read as varints, and any non-zero value reads as
                // true.
                case 256: {
                    isAPKs = input.readBool();
                    break;
                }
                case 264: {
                    apkType = input.readInt32();
                    break;
                }
                case 272: {
                    downloadCount = input.readInt64();
                    break;
                }
                case 280: {
                    rank = input.readInt32();
                    break;
                }
                case 290: {
                    whatsnew = input.readString();
                    break;
                }
                case 298: {
                    description = input.readString();
                    break;
                }
                case 306: {
                    descriptionShort = input.readString();
                    break;
                }
                case 314: {
                    updateDate = input.readString();
                    break;
                }
                case 320: {
                    isAd = input.readBool();
                    break;
                }
                case 328: {
                    topIndex = input.readInt64();
                    break;
                }
                case 338: {
                    buildNumber = input.readString();
                    break;
                }
                case 346: {
                    appVersion = input.readString();
                    break;
                }
                case 354: {
                    sdkVersion = input.readString();
                    break;
                }
                case 362: {
                    appName = input.readString();
                    break;
                }
                case 368: {
                    isUninstalled = input.readBool();
                    break;
                }
                case 378: {
                    // banerVideo (field 47, tag 378) reuses an existing TubeInfo, so a repeated
                    // record merges into it.
                    if (banerVideo == null) {
                        banerVideo = new TubeInfo();
                    }
                    input.readMessage(banerVideo);
                    break;
                }
                case 386: {
                    rankArea = input.readString();
                    break;
                }
                case 394: {
                    assetUsability = input.readString();
                    break;
                }
                // 402 = 50 × 8 + 2, the highest tag recognised; anything above goes to the skip
                // branch.
                case 402: {
                    if (versionOpenConfig == null) {
                        versionOpenConfig = new OpenConfig();
                    }
                    input.readMessage(versionOpenConfig);
                    break;
                }
            }
        }
    }

    /**
     * Malformed or truncated bytes raise InvalidProtocolBufferNanoException instead of returning a
     * partly filled record.
     */
    public static AppDetailInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppDetailInfo(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or a stop from the skip branch, so a
     * pushed limit on the input bounds the parse.
     */
    public static AppDetailInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AppDetailInfo().mergeFrom(input);
    }
}
