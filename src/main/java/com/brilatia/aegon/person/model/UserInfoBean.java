/*
 * Profile data for a user: ids, names, counters, an intro, a follow state and developer details.
 * fromUserInfo builds it from a user protobuf, and it can be sent between components as a
 * Parcelable. The follow state is written to the parcel as its enum ordinal, with -1 standing for
 * null, so reading depends on FollowState keeping the same constant order on both sides.
 * developerName is written last even though it is declared earlier, and the Parcel constructor
 * follows that same write order. collectionCount is parceled but has no getter here.
 */
package com.brilatia.aegon.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.aegon.app.model.FollowState;
import com.brilatia.proto.nano.DeveloperInfoProtos;
import com.brilatia.proto.nano.UserInfoProtos;

/**
 * 用户信息
 */
public class UserInfoBean implements Parcelable {

    /**
     * author is filled from the protobuf's avatar field in fromUserInfo.
     */
    private String userId;
    private String author;
    private String nickName;
    private int collectionCount;
    private int focusCount;
    private int fansCount;
    private int wonPraiseCount;
    private String intro;
    private String developerName;

    private FollowState focusStatus;

    private boolean isDeveloperUser;

    public UserInfoBean() {
    }

    public UserInfoBean(Parcel in) {
        userId = in.readString();
        author = in.readString();
        nickName = in.readString();
        collectionCount = in.readInt();
        focusCount = in.readInt();
        fansCount = in.readInt();
        wonPraiseCount = in.readInt();
        intro = in.readString();
        // -1 means no follow state was written; any other value indexes FollowState.values(), so a
        // value out of range throws.
        int tmpFocusStatus = in.readInt();
        focusStatus = tmpFocusStatus == -1 ? null : FollowState.values()[tmpFocusStatus];
        isDeveloperUser = in.readByte() != 0;
        developerName = in.readString();
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public String getAuthor() {
        return author;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public int getFansCount() {
        return fansCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public FollowState getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(FollowState focusStatus) {
        this.focusStatus = focusStatus;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public int getWonPraiseCount() {
        return wonPraiseCount;
    }

    public boolean isDeveloperUser() {
        return isDeveloperUser;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * Each count gets an int cast, so a value outside the int range does not keep its value.
     */
    public static UserInfoBean fromUserInfo(UserInfoProtos.UserInfo userInfo) {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.userId = userInfo.id;
        userInfoBean.author = userInfo.avatar;
        userInfoBean.nickName = userInfo.nickName;
        userInfoBean.collectionCount = (int) userInfo.collectionCount;
        userInfoBean.focusCount = (int) userInfo.focusCount;
        userInfoBean.fansCount = (int) userInfo.fansCount;
        userInfoBean.intro = userInfo.intro;
        userInfoBean.wonPraiseCount = (int) userInfo.wonPraiseCount;
        // The follow state is derived from the whole protobuf by FollowState.fromUserInfo rather
        // than copied from a single field.
        userInfoBean.focusStatus = FollowState.fromUserInfo(userInfo);
        userInfoBean.isDeveloperUser = userInfo.isDeveloper;
        DeveloperInfoProtos.DeveloperInfo developerInfo = userInfo.developerInfo;
        // A missing developer info leaves developerName null, even when isDeveloperUser is true.
        if (developerInfo != null) {
            userInfoBean.developerName = developerInfo.name;
        }
        return userInfoBean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(author);
        dest.writeString(nickName);
        dest.writeInt(collectionCount);
        dest.writeInt(focusCount);
        dest.writeInt(fansCount);
        dest.writeInt(wonPraiseCount);
        dest.writeString(intro);
        // A follow state whose ordinal is 2, for example, is written as 2 and read back as
        // FollowState.values()[2].
        dest.writeInt(focusStatus == null ? -1 : focusStatus.ordinal());
        dest.writeByte((byte) (isDeveloperUser ? 1 : 0));
        dest.writeString(developerName);
    }
}
