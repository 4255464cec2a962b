/*
 * Holds a campaign log record: a session id, extra info, and two string maps for campaign and
 * event fields. Gson sees the exposed fields under their snake_case names. The Parcelable methods
 * copy the same four fields to and from a Parcel so the record can pass between Android
 * components.
 */
package com.brilatia.aegon.logevent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class CampaignInfo implements Parcelable {
    public static final Creator<CampaignInfo> CREATOR = new Creator() {

        public CampaignInfo createFromParcel(Parcel parcel) {
            return new CampaignInfo(parcel);
        }

        public CampaignInfo[] newArray(int size) {
            return new CampaignInfo[size];
        }
    };
    @SerializedName("campaign")
    @Expose
    private Map<String, String> campaign;
    @SerializedName("event")
    @Expose
    private Map<String, String> event;
    @SerializedName("other_info")
    @Expose
    private OtherInfo otherInfo;
    @SerializedName("session_id")
    @Expose
    private String sessionId;

    public CampaignInfo() {
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Nulls all four fields, returning the record to its freshly constructed state.
     */
    public final void reset() {
        this.sessionId = null;
        this.otherInfo = null;
        this.campaign = null;
        this.event = null;
    }

    public final void setCampaign(HashMap<String, String> campaign) {
        this.campaign = campaign;
    }

    public final void setEvent(HashMap<String, String> event) {
        this.event = event;
    }

    public final void setOtherInfo(OtherInfo otherInfo) {
        this.otherInfo = otherInfo;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Write order is sessionId, otherInfo, campaign, event; the Parcel constructor must read in
     * exactly this order or every later field is misread.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.sessionId);
        parcel.writeParcelable(this.otherInfo, flags);
        parcel.writeMap(this.campaign);
        parcel.writeMap(this.event);
    }

    public CampaignInfo(Parcel parcel) {
        this.sessionId = parcel.readString();
        this.otherInfo = (OtherInfo) parcel.readParcelable(OtherInfo.class.getClassLoader());
        // Maps are read into fresh HashMaps, so after unparceling campaign and event are never
        // null.
        this.campaign = new HashMap();
        parcel.readMap(this.campaign, String.class.getClassLoader());
        this.event = new HashMap();
        parcel.readMap(this.event, String.class.getClassLoader());
    }
}
