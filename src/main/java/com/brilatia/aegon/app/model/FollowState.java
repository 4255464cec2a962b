/*
 * Maps a user's follow relation from a UserInfo proto onto four fixed states, each carrying a
 * numeric id, a display string, a string resource and whether it counts as checked. fromUserInfo
 * is the entry point from proto data, and the getters expose the display fields.
 */
package com.brilatia.aegon.app.model;

import com.brilatia.proto.nano.UserInfoProtos;
import com.zendedex.community.R;

public enum FollowState {
    /**
     * Empty has no string resource (0) and uses a literal dash as its text.
     */
    Empty("-", -1, 0, false),

    FollowOff("", 0, R.string.attention_off, false),

    FollowOn("", 1, R.string.attention_on, true),

    FollowEach("", 2, R.string.attention_each, true);

    private int id;

    private String descString;

    private int descRes;

    private boolean isCheck;

    FollowState(String descString, int id, int descRes, boolean isCheck) {
        this.id = id;
        this.descRes = descRes;
        this.descString = descString;
        this.isCheck = isCheck;
    }

    /**
     * Mutual follow is tested before one-way follow, so a user with both flags set yields
     * FollowEach; a null info yields Empty instead of throwing.
     */
    public static FollowState fromUserInfo(UserInfoProtos.UserInfo info) {
        if (info != null) {
            if (info.isFocusOnEachOther) {
                return FollowState.FollowEach;
            } else if (info.isFocus) {
                return FollowState.FollowOn;
            } else {
                return FollowState.FollowOff;
            }
        } else {
            return FollowState.Empty;
        }
    }

    public int getDescRes() {
        return descRes;
    }

    public String getDescString() {
        return descString;
    }

    public boolean isCheckable() {
        return isCheck;
    }
}
