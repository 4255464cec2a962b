/*
 * Carries web page settings between Android components as a Parcelable, built through the nested
 * Builder: URL, comment source type, CMS payload bytes, CMS type, log id and developer id. The CMS
 * item list travels only as raw bytes and is parsed lazily by getCmsItemList when first requested.
 */
package com.brilatia.aegon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.proto.nano.CmsResponseProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import commentmodel.CommentType;

public class CommonWebConfigBean implements Parcelable {
    private String webUrl;
    private CommentType commentSourceType = CommentType.NORMAL;
    private byte[] cmsItemListBytes;
    private String cmsType;
    private String logId;
    private String developerId;

    /**
     * Parsed cache of cmsItemListBytes. It is not written to the parcel, so a copy rebuilt from a
     * parcel starts empty and parses again.
     */
    private CmsResponseProtos.CmsItemList cmsItemList;
    /**
     * Reads fields in exactly the order writeToParcel writes them. A comment type of -1 means
     * null; any other value indexes CommentType.values(), so both sides need the same enum
     * declaration order.
     */
    public CommonWebConfigBean(Parcel in) {
        webUrl = in.readString();
        int tmpCommentSourceType = in.readInt();
        this.commentSourceType = tmpCommentSourceType == -1 ? null : CommentType.values()[tmpCommentSourceType];
        this.cmsItemListBytes = in.createByteArray();
        this.cmsType = in.readString();
        this.logId = in.readString();
        this.developerId = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.webUrl);
        dest.writeInt(this.commentSourceType == null ? -1 : this.commentSourceType.ordinal());
        dest.writeByteArray(this.cmsItemListBytes);
        dest.writeString(this.cmsType);
        dest.writeString(this.logId);
        dest.writeString(this.developerId);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<CommonWebConfigBean> CREATOR = new Creator<CommonWebConfigBean>() {
        @Override
        public CommonWebConfigBean createFromParcel(Parcel in) {
            return new CommonWebConfigBean(in);
        }

        @Override
        public CommonWebConfigBean[] newArray(int size) {
            return new CommonWebConfigBean[size];
        }
    };

    public CommonWebConfigBean() {
    }

    public final String getWebUrl() {
        return webUrl;
    }

    public final CommentType getCommentSourceType() {
        return commentSourceType;
    }

    public final CmsResponseProtos.CmsItemList getCmsItemList() {
        // Parses only when bytes exist and no list is cached. A successful parse is reused on
        // later calls. On a parse error the stack trace is printed, null is returned, and the next
        // call tries again. Null bytes always give null.
        if (cmsItemListBytes!=null&&cmsItemList==null){
            try {
                cmsItemList = CmsResponseProtos.CmsItemList.parseFrom(cmsItemListBytes);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
        return cmsItemList;
    }

    public final String getCmsType() {
        return cmsType;
    }

    public final String getLogId() {
        return logId;
    }

    public final String getDeveloperId() {
        return developerId;
    }

    /**
     * Defaults the comment type to NORMAL, like the bean. A null passed to setCommentSourceType is
     * kept and survives parceling as -1. build copies the byte array reference, not its contents.
     */
    public static class Builder {
        private String webUrl;
        private CommentType commentSourceType = CommentType.NORMAL;
        private byte[] cmsItemListBytes;
        private String cmsType;
        private String logId;
        private String developerId;

        public Builder setWebUrl(String url) {
            this.webUrl = url;
            return this;
        }

        public Builder setCommentSourceType(CommentType type) {
            this.commentSourceType = type;
            return this;
        }

        public Builder setCmsItemListBytes(byte[] bytes) {
            this.cmsItemListBytes = bytes;
            return this;
        }

        public Builder setCmsType(String cmsType) {
            this.cmsType = cmsType;
            return this;
        }

        public Builder setLogId(String logId) {
            this.logId = logId;
            return this;
        }

        public Builder setDeveloperId(String developerId) {
            this.developerId = developerId;
            return this;
        }

        public CommonWebConfigBean build() {
            CommonWebConfigBean config = new CommonWebConfigBean();
            config.webUrl = this.webUrl;
            config.commentSourceType = this.commentSourceType;
            config.cmsItemListBytes = this.cmsItemListBytes;
            config.cmsType = this.cmsType;
            config.logId = this.logId;
            config.developerId = this.developerId;
            return config;
        }
    }
}
