package com.brilatia.aegon.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.proto.nano.BannerImageProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.brilatia.proto.nano.TubeInfoProtos;

import java.util.ArrayList;
import java.util.List;

import commentmodel.CommentType;

/**
 * What the full-screen picture/video browser (TordaNixActivity, extra "key_picture_data") shows:
 * the pictures and videos, the one opened first, an optional local file uri, the watermarks of
 * AIGC works and the comment list the pictures came from.
 */
public class TordaNixConfigBean implements Parcelable {
    public ArrayList<PictureBean> pictureBeans = new ArrayList<>();
    /** Index of the picture opened first. */
    public int position;
    /** A local file shown instead of the list (file manager). */
    public Uri uri;
    /** The serialized CmsItemList the pictures belong to; null when not from a comment. */
    public byte[] cmsItemList;
    public CommentType commentSourceType;
    public String sourceTag;
    /** Watermarks drawn on each picture (AIGC works); only used when showWatermark is set. */
    public ArrayList<Integer> watermarkTypes = new ArrayList<>();
    public boolean showWatermark;

    public TordaNixConfigBean() {
        watermarkTypes.add(1);
    }

    /**
     * Readies the bean for the browser: a start index past the list goes back to 0, the video at
     * the start index plays at once, pictures never do (other videos keep their flag).
     */
    public void prepare() {
        if (position > pictureBeans.size() - 1) {
            position = 0;
        }
        for (int i = 0; i < pictureBeans.size(); i++) {
            PictureBean pictureBean = pictureBeans.get(i);
            if (pictureBean.type == PictureBean.VIDEO && position == i) {
                pictureBean.isAutoPlayVideo = true;
            } else if (pictureBean.type == PictureBean.IMAGE) {
                pictureBean.isAutoPlayVideo = false;
            }
        }
    }

    // The list and the start index under the names the video cards use.
    public ArrayList<PictureBean> getImageList() {
        return pictureBeans;
    }

    public void setImageList(ArrayList<PictureBean> list) {
        pictureBeans = list;
    }

    /** The comment list the pictures came from (parsed from cmsItemList); null when none. */
    public CmsResponseProtos.CmsItemList getCmsItemList() {
        if (cmsItemList == null) {
            return null;
        }
        try {
            return CmsResponseProtos.CmsItemList.parseFrom(cmsItemList);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    public int getPositionIndex() {
        return position;
    }

    public void setPositionIndex(int index) {
        position = index;
    }

    public static void setPosition(TordaNixConfigBean config, int position) {
        config.position = position;
    }

    public static void setCurrentIndex(TordaNixConfigBean config, int position) {
        config.position = position;
    }

    public static ArrayList<PictureBean> getPictureList(TordaNixConfigBean config) {
        return config.pictureBeans;
    }

    public static ArrayList<Integer> getWatermarkTypes(TordaNixConfigBean config) {
        return config.watermarkTypes;
    }

    /** Turns the watermarks on (the default type 1, unless the caller replaces the types). */
    public static void applyOption(TordaNixConfigBean config) {
        config.showWatermark = true;
    }

    /** A picture entry for an image url, a banner image, a video (tube) or a ready PictureBean. */
    public static PictureBean toPictureBean(Object picture) {
        if (picture instanceof PictureBean) {
            return (PictureBean) picture;
        }
        PictureBean bean = new PictureBean();
        if (picture instanceof TubeInfoProtos.TubeInfo) {
            TubeInfoProtos.TubeInfo tube = (TubeInfoProtos.TubeInfo) picture;
            bean.type = PictureBean.VIDEO;
            bean.videoId = tube.id;
            bean.playUrl = tube.playUrl;
            bean.lengthSeconds = tube.lengthSeconds;
            if (tube.imageInfo != null) {
                fillImage(bean, tube.imageInfo);
            }
        } else if (picture instanceof BannerImageProtos.BannerImage) {
            bean.type = PictureBean.IMAGE;
            fillImage(bean, (BannerImageProtos.BannerImage) picture);
        } else if (picture != null) {
            bean.type = PictureBean.IMAGE;
            bean.originalUrl = picture.toString();
            bean.thumbnailUrl = bean.originalUrl;
        }
        return bean;
    }

    private static void fillImage(PictureBean bean, BannerImageProtos.BannerImage image) {
        bean.originalUrl = image.original != null ? image.original.url : null;
        bean.thumbnailUrl = image.thumbnail != null ? image.thumbnail.url : bean.originalUrl;
        if (bean.originalUrl == null) {
            bean.originalUrl = bean.thumbnailUrl;
        }
    }

    /** Collects the entries in order; build() hands out the bean. */
    public static class TordaNixConfigBuilder {
        public final TordaNixConfigBean config = new TordaNixConfigBean();

        public TordaNixConfigBuilder setUri(Uri uri) {
            config.uri = uri;
            return this;
        }

        public TordaNixConfigBuilder addPicture(Object picture) {
            config.pictureBeans.add(toPictureBean(picture));
            return this;
        }

        public TordaNixConfigBuilder addTube(TubeInfoProtos.TubeInfo tube) {
            return addPicture(tube);
        }

        public TordaNixConfigBuilder addImage(BannerImageProtos.BannerImage image) {
            return addPicture(image);
        }

        public TordaNixConfigBuilder add(TubeInfoProtos.TubeInfo tube) {
            return addPicture(tube);
        }

        public TordaNixConfigBuilder add(BannerImageProtos.BannerImage image) {
            return addPicture(image);
        }

        public TordaNixConfigBuilder addImageUrl(String url) {
            return addPicture(url);
        }

        public TordaNixConfigBean build() {
            return config;
        }
    }

    /** The same builder under its other name; bean is its config. */
    public static class Builder extends TordaNixConfigBuilder {
        public final TordaNixConfigBean bean = config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pictureBeans);
        dest.writeInt(position);
        dest.writeParcelable(uri, flags);
        dest.writeByteArray(cmsItemList);
        dest.writeInt(commentSourceType == null ? -1 : commentSourceType.ordinal());
        dest.writeString(sourceTag);
        dest.writeList(watermarkTypes);
        dest.writeInt(showWatermark ? 1 : 0);
    }

    public static final Creator<TordaNixConfigBean> CREATOR = new Creator<TordaNixConfigBean>() {
        @Override
        public TordaNixConfigBean createFromParcel(Parcel in) {
            TordaNixConfigBean bean = new TordaNixConfigBean();
            bean.pictureBeans = in.createTypedArrayList(PictureBean.CREATOR);
            bean.position = in.readInt();
            bean.uri = in.readParcelable(Uri.class.getClassLoader());
            bean.cmsItemList = in.createByteArray();
            int type = in.readInt();
            bean.commentSourceType = type < 0 ? null : CommentType.values()[type];
            bean.sourceTag = in.readString();
            bean.watermarkTypes.clear();
            in.readList(bean.watermarkTypes, Integer.class.getClassLoader());
            bean.showWatermark = in.readInt() == 1;
            return bean;
        }

        @Override
        public TordaNixConfigBean[] newArray(int size) {
            return new TordaNixConfigBean[size];
        }
    };
}
