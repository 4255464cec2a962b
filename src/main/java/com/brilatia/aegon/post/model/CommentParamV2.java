/*
 * Carries everything a comment-compose screen is opened with: titles, text, score, six boolean
 * flags that start true, a picture limit, draft data, and four protobuf payloads kept as raw
 * bytes. Values go in through static setters that take the target instance first, and come out
 * through final getters. The byte arrays are parsed into message objects only on first getter call
 * and cached. The instance travels between components as a Parcelable, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order.
 */
package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.aegon.cms.model.CommentParamImageInfo;
import com.brilatia.aegon.download.model.UploadApkParam;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.brilatia.proto.nano.ShareInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import commentmodel.CommentType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentParamV2 implements Parcelable {

    /**
     * Serialized ShareInfo bytes; null means no payload, and getShareApkInfo then returns null.
     * The other three byte arrays follow the same rule for their own message types.
     */
    @Expose
    @SerializedName("_shareApkInfoBytes")
    private byte[] shareApkInfoBytes;
    @Expose
    @SerializedName("_appDetailInfoBytes")
    private byte[] appDetailInfoBytes;
    @Expose
    @SerializedName("_topicInfoBytes")
    private byte[] topicInfoBytes;
    @Expose
    @SerializedName("_hashtagDetailInfoBytes")
    private byte[] hashtagDetailInfoBytes;
    @Expose
    @SerializedName("_isEdit")
    private boolean isEdit;
    @Expose
    @SerializedName("_commentParamV2Extra")
    private CommentParamV2Extra commentParamV2Extra;
    @Expose
    @SerializedName("_updateApkParam")
    private UploadApkParam uploadApkParam;
    @Expose
    @SerializedName("_tool_bar_title")
    private String toolBarTitle;
    @Expose
    @SerializedName("_comment_title")
    private String commentTitle;
    @Expose
    @SerializedName("_comment_info")
    private String commentInfo;
    @Expose
    @SerializedName("_score")
    private float score;
    @Expose
    @SerializedName("_is_enabled_text_image_bt")
    private boolean isEnabledTextImageBt = true;
    @Expose
    @SerializedName("_is_enabled_title_bt")
    private boolean isEnabledTitleBt = true;
    @Expose
    @SerializedName("_is_enabled_score_bt")
    private boolean isEnabledScoreBt = true;
    @Expose
    @SerializedName("_is_at_enabled_bt")
    private boolean isAtEnabledBt = true;
    @Expose
    @SerializedName("_is_video_enabled_bt")
    private boolean isVideoEnabledBt = true;
    @Expose
    @SerializedName("_is_subject_enabled_bt")
    private boolean isSubjectEnableBt = true;
    @Expose
    @SerializedName("_comment_param_source_type")
    private CommentType commentParamSourceType;
    /**
     * Defaults to 1, and updateDisplayImageRecycler then reports false. Only values above 1 turn
     * the image recycler on.
     */
    @Expose
    @SerializedName("_single_choice_max_pictures")
    private int singleChoiceMaxPictures = 1;
    @Expose
    @SerializedName("_show_video_dialog")
    private boolean showVideoDialog;
    @Expose
    @SerializedName("_display_image_recycler")
    private boolean displayImageRecycler;
    @Expose
    @SerializedName("_is_apk_to_group")
    private boolean isApkToGroup;

    // Parsed lazily from the matching byte arrays
    private ShareInfoProtos.ShareInfo shareApkInfo;
    private AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    private TopicInfoProtos.TopicInfo topicInfo;
    private HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo;

    //草稿箱
    @Expose
    @SerializedName("_draft_id")
    private int draftId;
    @Expose
    @SerializedName("_draft_type")
    private int draftType;
    @Expose
    @SerializedName("_draft_title_image")
    private CommentParamImageInfo draftTitleImage;
    @Expose
    @SerializedName("_draft_bottom_images_recycler")
    private List<CommentParamImageInfo> draftBottomImagesRecycler;
    private List<LocalMedia> externalShareImages;
    /**
     * Not exposed to Gson but parcelled. It can only be switched on, through setGlobal.
     */
    private boolean isGlobal;

    public CommentParamV2() {
    }

    /**
     * Setters store the argument by reference without checks. Replacing the bytes after a getter
     * has already parsed them leaves the old cached message in place, because the getters parse
     * only while their cache is null.
     */
    public static void setShareApkInfoBytes(CommentParamV2 commentParamV2, byte[] shareApkInfoBytes) {
        commentParamV2.shareApkInfoBytes = shareApkInfoBytes;
    }

    public static void setTopicInfoBytes(CommentParamV2 commentParamV2, byte[] topicInfoBytes) {
        commentParamV2.topicInfoBytes = topicInfoBytes;
    }

    public static void setShowVideoDialog(CommentParamV2 commentParamV2, boolean showVideoDialog) {
        commentParamV2.showVideoDialog = showVideoDialog;
    }

    public static void setScore(CommentParamV2 commentParamV2, float score) {
        commentParamV2.score = score;
    }

    public static void setEdit(CommentParamV2 commentParamV2, boolean edit) { commentParamV2.isEdit = edit; }

    public static void setCommentTitle(CommentParamV2 commentParamV2, String commentTitle) { commentParamV2.commentTitle = commentTitle; }

    public static void setCommentParamV2Extra(CommentParamV2 commentParamV2, CommentParamV2Extra commentParamV2Extra) { commentParamV2.commentParamV2Extra = commentParamV2Extra; }

    public static void setAppDetailInfoBytes(CommentParamV2 commentParamV2, byte[] appDetailInfoBytes) { commentParamV2.appDetailInfoBytes = appDetailInfoBytes; }

    public static void setUploadApkParam(CommentParamV2 commentParamV2, UploadApkParam uploadApkParam) {
        commentParamV2.uploadApkParam = uploadApkParam;
    }

    public static void setToolBarTitle(CommentParamV2 commentParamV2, String toolBarTitle) {
        commentParamV2.toolBarTitle = toolBarTitle;
    }

    public static void setSingleChoiceMaxPictures(CommentParamV2 commentParamV2, int singleChoiceMaxPictures) {
        commentParamV2.singleChoiceMaxPictures = singleChoiceMaxPictures;
    }

    public static void setCommentParamSourceType(CommentParamV2 commentParamV2, CommentType commentSourceType) { commentParamV2.commentParamSourceType = commentSourceType; }

    public static void setHashtagDetailInfoBytes(CommentParamV2 commentParamV2, byte[] hashtagDetailInfoBytes) {
        commentParamV2.hashtagDetailInfoBytes = hashtagDetailInfoBytes;
    }

    public static void setEnabledTextImageBt(CommentParamV2 commentParamV2, boolean enabledTextImageBt) { commentParamV2.isEnabledTextImageBt = enabledTextImageBt; }

    public static void setEnabledTitleBt(CommentParamV2 commentParamV2, boolean enabledTitleBt) { commentParamV2.isEnabledTitleBt = enabledTitleBt; }

    public static void setEnabledScoreBt(CommentParamV2 commentParamV2, boolean isEnabledScoreBt) { commentParamV2.isEnabledScoreBt = isEnabledScoreBt; }

    public static void setAtEnabledBt(CommentParamV2 commentParamV2, boolean atEnabledBt) { commentParamV2.isAtEnabledBt = atEnabledBt; }

    public static void setVideoEnabledBt(CommentParamV2 commentParamV2, boolean videoEnabledBt) { commentParamV2.isVideoEnabledBt = videoEnabledBt; }

    public static void setSubjectEnableBt(CommentParamV2 commentParamV2, boolean subjectEnableBt) { commentParamV2.isSubjectEnableBt = subjectEnableBt; }

    public static void setDisplayImageRecycler(CommentParamV2 commentParamV2, boolean displayImageRecycler) { commentParamV2.displayImageRecycler = displayImageRecycler; }

    public static void setDraftId(CommentParamV2 commentParamV2, int draftId) { commentParamV2.draftId = draftId; }

    public static void setDraftType(CommentParamV2 commentParamV2, int draftType) { commentParamV2.draftType = draftType; }

    public static void setDraftTitleImage(CommentParamV2 commentParamV2, CommentParamImageInfo commentParamImageInfo) { commentParamV2.draftTitleImage = commentParamImageInfo; }

    /**
     * The raw List is stored unchecked. Its elements must be CommentParamImageInfo, since the
     * getter and the Parcel path treat them as that type.
     */
    public static void setDraftBottomImagesRecycler(CommentParamV2 commentParamV2, List draftBottomImagesRecycler) { commentParamV2.draftBottomImagesRecycler = draftBottomImagesRecycler; }

    /**
     * Elements must be LocalMedia for the same reason: the Parcel constructor rebuilds them with
     * LocalMedia.CREATOR.
     */
    public static void setExternalShareImages(CommentParamV2 commentParamV2, List externalShareImages) { commentParamV2.externalShareImages = externalShareImages; }

    public static void setApkToGroup(CommentParamV2 commentParamV2, boolean isApkToGroup) {
        commentParamV2.isApkToGroup = isApkToGroup;
    }

    /**
     * Takes no flag and always sets true. No method here clears it, so it stays set for this
     * instance and for any copy rebuilt from a Parcel.
     */
    public static void setGlobal(CommentParamV2 commentParamV2) { commentParamV2.isGlobal = true; }

    /**
     * Same effect as the instance method setCommentInfo(String).
     */
    public static void setCommentInfo(CommentParamV2 commentParamV2, String commentInfo) { commentParamV2.commentInfo = commentInfo; }

    // The image recycler is shown only when more than one picture may be chosen
    public final boolean updateDisplayImageRecycler() {
        // Overwrites whatever setDisplayImageRecycler stored and returns the new value. For
        // example, a limit of 9 gives true, while a limit of 1, 0 or a negative number gives
        // false.
        if (singleChoiceMaxPictures > 1) {
            return (displayImageRecycler = true);
        } else {
            return (displayImageRecycler = false);
        }
    }

    public final boolean isEnabledTextImageBt() {
        return isEnabledTextImageBt;
    }

    public final boolean isEnabledTitleBt() {
        return isEnabledTitleBt;
    }

    public final boolean isEnabledScoreBt() {
        return isEnabledScoreBt;
    }

    public final boolean isAtEnabledBt() {
        return isAtEnabledBt;
    }

    public final boolean isVideoEnabledBt() {
        return isVideoEnabledBt;
    }

    public final boolean isSubjectEnableBt() {
        return isSubjectEnableBt;
    }

    public final int getSingleChoiceMaxPictures() {
        return singleChoiceMaxPictures;
    }

    public final String getToolBarTitle() {
        return toolBarTitle;
    }

    public final UploadApkParam getUploadApkParam() {
        return uploadApkParam;
    }

    /**
     * Parses at most once per successful result. If the bytes are malformed, the exception is only
     * printed and the cache stays null, so null is returned and every later call tries the parse
     * again.
     */
    public final ShareInfoProtos.ShareInfo getShareApkInfo() {
        if (shareApkInfoBytes != null && shareApkInfo == null) {
            try {
                shareApkInfo = ShareInfoProtos.ShareInfo.parseFrom(shareApkInfoBytes);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
        return shareApkInfo;
    }

    /**
     * Same lazy parse-and-cache rule as getShareApkInfo, applied to appDetailInfoBytes.
     */
    public final AppDetailInfoProtos.AppDetailInfo getAppDetailInfo() {
        if (appDetailInfoBytes != null && appDetailInfo == null) {
            try {
                appDetailInfo = AppDetailInfoProtos.AppDetailInfo.parseFrom(appDetailInfoBytes);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
        return appDetailInfo;
    }

    /**
     * Same lazy parse-and-cache rule, applied to topicInfoBytes.
     */
    public final TopicInfoProtos.TopicInfo getTopicInfo() {
        if (topicInfoBytes != null && topicInfo == null) {
            try {
                topicInfo = TopicInfoProtos.TopicInfo.parseFrom(topicInfoBytes);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
        return topicInfo;
    }

    /**
     * Same lazy parse-and-cache rule, applied to hashtagDetailInfoBytes.
     */
    public final HashtagDetailInfoProtos.HashtagDetailInfo getHashtagDetailInfo() {
        if (hashtagDetailInfoBytes != null && hashtagDetailInfo == null) {
            try {
                hashtagDetailInfo = HashtagDetailInfoProtos.HashtagDetailInfo.parseFrom(hashtagDetailInfoBytes);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
        return hashtagDetailInfo;
    }

    public final boolean isEdit() {
        return isEdit;
    }

    public final String getCommentInfo() {
        return commentInfo;
    }

    public final String getCommentTitle() {
        return commentTitle;
    }

    public final CommentParamV2Extra getCommentParamV2Extra() {
        return commentParamV2Extra;
    }

    public final float getScore() {
        return score;
    }

    public final boolean isShowVideoDialog() {
        return showVideoDialog;
    }

    public final CommentType getCommentParamSourceType() { return commentParamSourceType; }

    public final boolean isApkToGroup() {
        return isApkToGroup;
    }

    public final int getDraftId() { return draftId; }

    public final int getDraftType() { return draftType; }

    public final CommentParamImageInfo getDraftTitleImage() { return draftTitleImage; }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change what this object
     * parcels.
     */
    public final List<CommentParamImageInfo> getDraftBottomImagesRecycler() { return draftBottomImagesRecycler; }

    public final List<LocalMedia> getExternalShareImages() { return externalShareImages; }

    public final boolean isGlobal() { return isGlobal; }

    /**
     * Each call makes a new holder that points at this instance, not at a copy.
     */
    public final ParamHolder toHolder() {
        ParamHolder holder = new ParamHolder();
        holder.target = this;
        return holder;
    }

    public final void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * A mutable wrapper with one public field. Code holding it can swap the target after creation.
     */
    public static final class ParamHolder {

        public CommentParamV2 target;
    }

    /**
     * The field initializers have already run before this constructor body. Every read below must
     * match the position of the matching write in writeToParcel, because a single skipped or
     * reordered read shifts all later values.
     */
    public CommentParamV2(Parcel in) {
        isEnabledTextImageBt = true;
        isEnabledTitleBt = true;
        isEnabledScoreBt = true;
        isAtEnabledBt = true;
        isVideoEnabledBt = true;
        isSubjectEnableBt = true;
        singleChoiceMaxPictures = 1;
        // A null array written by writeByteArray comes back as null here, so an absent payload
        // stays absent.
        shareApkInfoBytes = in.createByteArray();
        appDetailInfoBytes = in.createByteArray();
        topicInfoBytes = in.createByteArray();
        hashtagDetailInfoBytes = in.createByteArray();
        // Booleans travel as one byte each; any nonzero byte reads as true.
        isEdit = in.readByte() != 0;
        // A null written by writeParcelable comes back as null. The class loader is taken from the
        // expected class.
        commentParamV2Extra = in.readParcelable(CommentParamV2Extra.class.getClassLoader());
        uploadApkParam = in.readParcelable(UploadApkParam.class.getClassLoader());
        toolBarTitle = in.readString();
        commentTitle = in.readString();
        commentInfo = in.readString();
        score = in.readFloat();
        isEnabledTextImageBt = in.readByte() != 0;
        isEnabledTitleBt = in.readByte() != 0;
        isEnabledScoreBt = in.readByte() != 0;
        isAtEnabledBt = in.readByte() != 0;
        isVideoEnabledBt = in.readByte() != 0;
        isSubjectEnableBt = in.readByte() != 0;
        int tmpCommentParamSourceType = in.readInt();
        // The enum travels by ordinal, with -1 for null. Reordering or removing CommentType
        // constants changes what existing parcels decode to. An ordinal past the end throws
        // ArrayIndexOutOfBoundsException.
        commentParamSourceType = tmpCommentParamSourceType == -1 ? null : CommentType.values()[tmpCommentParamSourceType];
        singleChoiceMaxPictures = in.readInt();
        showVideoDialog = in.readByte() != 0;
        displayImageRecycler = in.readByte() != 0;
        isApkToGroup = in.readByte() != 0;
        draftId = in.readInt();
        draftType = in.readInt();
        draftTitleImage = in.readParcelable(CommentParamImageInfo.class.getClassLoader());
        // A list written as null comes back as null. Otherwise a new ArrayList is built with the
        // element type's CREATOR.
        draftBottomImagesRecycler = in.createTypedArrayList(CommentParamImageInfo.CREATOR);
        externalShareImages = in.createTypedArrayList(LocalMedia.CREATOR);
        // Read last because it is written last.
        isGlobal = in.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout that the constructor reads. Add new
        // fields at the same place in both methods.
        dest.writeByteArray(this.shareApkInfoBytes);
        dest.writeByteArray(this.appDetailInfoBytes);
        dest.writeByteArray(this.topicInfoBytes);
        dest.writeByteArray(this.hashtagDetailInfoBytes);
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.commentParamV2Extra, flags);
        dest.writeParcelable(this.uploadApkParam, flags);
        dest.writeString(this.toolBarTitle);
        dest.writeString(this.commentTitle);
        dest.writeString(this.commentInfo);
        dest.writeFloat(this.score);
        dest.writeByte(this.isEnabledTextImageBt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnabledTitleBt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnabledScoreBt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAtEnabledBt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideoEnabledBt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSubjectEnableBt ? (byte) 1 : (byte) 0);
        // Writes -1 for null, the marker the constructor checks before indexing
        // CommentType.values().
        dest.writeInt(this.commentParamSourceType == null ? -1 : this.commentParamSourceType.ordinal());
        dest.writeInt(this.singleChoiceMaxPictures);
        dest.writeByte(this.showVideoDialog ? (byte) 1 : (byte) 0);
        dest.writeByte(this.displayImageRecycler ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isApkToGroup ? (byte) 1 : (byte) 0);
        dest.writeInt(this.draftId);
        dest.writeInt(this.draftType);
        dest.writeParcelable(this.draftTitleImage, flags);
        // Both lists must hold Parcelable elements of the types the constructor rebuilds them
        // with.
        dest.writeTypedList(this.draftBottomImagesRecycler);
        dest.writeTypedList(this.externalShareImages);
        dest.writeByte(this.isGlobal ? (byte) 1 : (byte) 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Parcel finds this field by the name CREATOR. newArray returns an array filled with nulls.
     */
    public static final Creator<CommentParamV2> CREATOR = new Creator<CommentParamV2>() {
        @Override
        public CommentParamV2 createFromParcel(Parcel in) {
            return new CommentParamV2(in);
        }

        @Override
        public CommentParamV2[] newArray(int size) {
            return new CommentParamV2[size];
        }
    };
}
