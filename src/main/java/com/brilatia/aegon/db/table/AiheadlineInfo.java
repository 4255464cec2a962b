/*
 * Maps one row of the ai_headline table through ORMLite and passes it between Android components
 * as a Parcelable. Each row holds a tag, a weight, free-form info and a creation time. The setter
 * and the four-argument constructor force the weight above zero, while the parcel constructor
 * copies whatever was written. ORMLite goes through the getters and setters, so weights loaded
 * from the table pass the same check.
 */
package com.brilatia.aegon.db.table;

import android.os.Parcel;
import android.os.Parcelable;


import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ai_headline")
public class AiheadlineInfo implements Parcelable {
    private static final int DEFAULT_WEIGHT = 1;

    @DatabaseField(canBeNull = false, columnName = "event_create_timeMs", useGetSet = true)
    private long eventCreateTimeMs;

    @DatabaseField(columnName = "event_info", useGetSet = true)
    private String eventInfo;

    @DatabaseField(canBeNull = false, columnName = "event_tag", useGetSet = true)
    private String eventTag;

    /**
     * setEventWeight and the four-argument constructor keep this above zero.
     */
    @DatabaseField(canBeNull = false, columnName = "event_weight", useGetSet = true)
    private double eventWeight;
    public static final Parcelable.Creator<AiheadlineInfo> CREATOR = new Parcelable.Creator<AiheadlineInfo>() {
        @Override // android.os.Parcelable.Creator
        public AiheadlineInfo createFromParcel(Parcel parcel) {
            return new AiheadlineInfo(0, parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AiheadlineInfo[] newArray(int size) {
            return new AiheadlineInfo[size];
        }
    };

    // the int argument only distinguishes this from the private parcel constructor
    public AiheadlineInfo(int ignored, Parcel parcel) {
        this(parcel);
    }

    public AiheadlineInfo() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public long getEventCreateTimeMs() {
        return this.eventCreateTimeMs;
    }

    public String getEventInfo() {
        return this.eventInfo;
    }

    public String getEventTag() {
        return this.eventTag;
    }

    public double getEventWeight() {
        return this.eventWeight;
    }

    public void setEventCreateTimeMs(long eventCreateTimeMs) {
        this.eventCreateTimeMs = eventCreateTimeMs;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setEventWeight(double weight) {
        // Written as !(0 < weight) so that NaN, zero and negatives all fall back to 1.0: -2.5
        // becomes 1.0 and 0.3 stays 0.3. A plain weight <= 0 test would let NaN through, because
        // any comparison with NaN is false.
        if (!(0.0d < weight)) {
            weight = 1.0d;
        }
        this.eventWeight = weight;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("AiheadlineInfo{eventType='");
        builder.append(this.eventTag);
        builder.append('\'');
        builder.append(", eventWeight=");
        builder.append(this.eventWeight);
        builder.append(", eventInfo='");
        builder.append(this.eventInfo);
        builder.append('\'');
        builder.append(", eventCreateTimeMs=");
        builder.append(this.eventCreateTimeMs);
        builder.append('}');
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the private parcel constructor: tag, weight, info, creation time.
        parcel.writeString(this.eventTag);
        parcel.writeDouble(this.eventWeight);
        parcel.writeString(this.eventInfo);
        parcel.writeLong(this.eventCreateTimeMs);
    }

    private AiheadlineInfo(Parcel parcel) {
        this.eventTag = parcel.readString();
        this.eventWeight = parcel.readDouble();
        this.eventInfo = parcel.readString();
        this.eventCreateTimeMs = parcel.readLong();
    }

    public AiheadlineInfo(String eventTag, double weight, String eventInfo, long eventCreateTimeMs) {
        this.eventTag = eventTag;
        // Uses the same fallback as setEventWeight: any weight that is not greater than zero, NaN
        // included, becomes 1.0.
        if (!(0.0d < weight)) {
            weight = 1.0d;
        }
        this.eventWeight = weight;
        this.eventInfo = eventInfo;
        this.eventCreateTimeMs = eventCreateTimeMs;
    }
}
