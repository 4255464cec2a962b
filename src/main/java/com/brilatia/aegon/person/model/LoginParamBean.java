package com.brilatia.aegon.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Parcelable bundle of login-related data: a type code, share text, local media items and a free
 * data string.
 */
public class LoginParamBean implements Parcelable {

    public static final Creator<LoginParamBean> CREATOR = new Creator<LoginParamBean>() {
        @Override
        public LoginParamBean createFromParcel(Parcel in) {
            return new LoginParamBean(in);
        }

        @Override
        public LoginParamBean[] newArray(int size) {
            return new LoginParamBean[size];
        }
    };
    /**
     * Defaults to 3; in this class only the Parcel constructor can change it.
     */
    private int loginParamsType = 3;
    private String shareText;
    private List<LocalMedia> localMediaList;
    private String data;

    public LoginParamBean() {
    }

    public LoginParamBean(Parcel in) {
        loginParamsType = in.readInt();
        shareText = in.readString();
        // If writeTypedList was given null, this reads back null rather than an empty list.
        localMediaList = in.createTypedArrayList(LocalMedia.CREATOR);
        data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginParamsType);
        dest.writeString(shareText);
        dest.writeTypedList(localMediaList);
        dest.writeString(data);
    }

}
