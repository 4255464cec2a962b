/*
 * Maps one row of the ai_headline_cache table through ORMLite and also passes it between Android
 * components as a Parcelable. ORMLite reads and writes every column through the matching getter
 * and setter, so renaming an accessor breaks the mapping. The database assigns uid on insert.
 * writeToParcel and the private parcel constructor carry the other seven fields in one fixed
 * order, and equals and hashCode cover all eight, comparing data by content.
 */
package com.brilatia.aegon.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;

@DatabaseTable(tableName = "ai_headline_cache")
public class AiheadlineCache implements Parcelable {
    /**
     * Unparcelling goes through the public two-argument constructor, which delegates to the
     * private constructor that reads the fields.
     */
    public static final Parcelable.Creator<AiheadlineCache> CREATOR = new Parcelable.Creator<AiheadlineCache>() {
        @Override // android.os.Parcelable.Creator
        public AiheadlineCache createFromParcel(Parcel parcel) {
            return new AiheadlineCache(0, parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AiheadlineCache[] newArray(int size) {
            return new AiheadlineCache[size];
        }
    };

    /**
     * useGetSet makes ORMLite call getCmsType and setCmsType instead of touching the field
     * directly; every column below is declared the same way.
     */
    @DatabaseField(canBeNull = false, columnName = "cms_type", useGetSet = true)
    private String cmsType;

    @DatabaseField(canBeNull = false, columnName = "create_timeMs", useGetSet = true)
    private long createTimeMs;

    @DatabaseField(columnName = "data", dataType = DataType.BYTE_ARRAY, useGetSet = true)
    private byte[] data;

    @DatabaseField(canBeNull = false, columnName = "id", useGetSet = true)
    private long id;

    @DatabaseField(columnName = "is_del", useGetSet = true)
    private String isDel;

    @DatabaseField(canBeNull = false, columnName = "req_url", useGetSet = true)
    private String reqUrl;

    @DatabaseField(canBeNull = false, columnName = "style", useGetSet = true)
    private String style;

    /**
     * generatedId lets the database assign uid when the row is inserted; a newly built object
     * holds 0 until then.
     */
    @DatabaseField(canBeNull = false, columnName = "uid", generatedId = true, unique = true, useGetSet = true)
    private int uid;

    // the int argument only distinguishes this from the private parcel constructor
    public AiheadlineCache(int ignored, Parcel parcel) {
        this(parcel);
    }

    public AiheadlineCache() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AiheadlineCache aiheadlineCache = (AiheadlineCache) obj;
        // The primitive fields are compared first for a cheap early exit; the reference fields
        // below treat two nulls as equal.
        if (this.uid != aiheadlineCache.uid || this.id != aiheadlineCache.id || this.createTimeMs != aiheadlineCache.createTimeMs) {
            return false;
        }
        String reqUrl = this.reqUrl;
        if (reqUrl != null ? !reqUrl.equals(aiheadlineCache.reqUrl) : aiheadlineCache.reqUrl != null) {
            return false;
        }
        // Arrays.equals compares the bytes, so two distinct arrays with the same content match,
        // and so do two null arrays.
        if (!Arrays.equals(this.data, aiheadlineCache.data)) {
            return false;
        }
        String cmsType = this.cmsType;
        if (cmsType != null ? !cmsType.equals(aiheadlineCache.cmsType) : aiheadlineCache.cmsType != null) {
            return false;
        }
        String style = this.style;
        if (style != null ? !style.equals(aiheadlineCache.style) : aiheadlineCache.style != null) {
            return false;
        }
        String isDel = this.isDel;
        String otherIsDel = aiheadlineCache.isDel;
        return isDel != null ? isDel.equals(otherIsDel) : otherIsDel == null;
    }

    public String getCmsType() {
        return this.cmsType;
    }

    public long getCreateTimeMs() {
        return this.createTimeMs;
    }

    public byte[] getData() {
        return this.data;
    }

    public long getId() {
        return this.id;
    }

    public String getIsDel() {
        return this.isDel;
    }

    public String getReqUrl() {
        return this.reqUrl;
    }

    public String getStyle() {
        return this.style;
    }

    public int getUid() {
        return this.uid;
    }

    public int hashCode() {
        int result = this.uid * 31;
        long id = this.id;
        String reqUrl = this.reqUrl;
        // Uses the usual 31-multiplier chain; each long is folded to an int by XOR-ing its high
        // and low halves, so createTimeMs 0x100000002 gives 2 XOR 1 = 3. Arrays.hashCode hashes
        // data by content, which keeps it consistent with equals.
        int hashCode = ((((result + ((int) (id ^ (id >>> 32)))) * 31) + (reqUrl != null ? reqUrl.hashCode() : 0)) * 31) + Arrays.hashCode(this.data);
        String cmsType = this.cmsType;
        long createTimeMs = this.createTimeMs;
        int hashCode2 = (((hashCode * 31) + (cmsType != null ? cmsType.hashCode() : 0)) * 31) + ((int) (createTimeMs ^ (createTimeMs >>> 32)));
        String style = this.style;
        int hashCode3 = (hashCode2 * 31) + (style != null ? style.hashCode() : 0);
        String isDel = this.isDel;
        return (hashCode3 * 31) + (isDel != null ? isDel.hashCode() : 0);
    }

    public void setCmsType(String cmsType) {
        this.cmsType = cmsType;
    }

    public void setCreateTimeMs(long createTimeMs) {
        this.createTimeMs = createTimeMs;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // uid is not written, so an object read back from a parcel has uid 0. Parcel reads by
        // position, so this order must match the private constructor exactly.
        parcel.writeLong(this.id);
        parcel.writeByteArray(this.data);
        parcel.writeLong(this.createTimeMs);
        parcel.writeString(this.cmsType);
        parcel.writeString(this.reqUrl);
        parcel.writeString(this.style);
        parcel.writeString(this.isDel);
    }

    /**
     * Reads in the same order that writeToParcel writes: id, data, createTimeMs, cmsType, reqUrl,
     * style, isDel.
     */
    private AiheadlineCache(Parcel parcel) {
        this.id = parcel.readLong();
        this.data = parcel.createByteArray();
        this.createTimeMs = parcel.readLong();
        this.cmsType = parcel.readString();
        this.reqUrl = parcel.readString();
        this.style = parcel.readString();
        this.isDel = parcel.readString();
    }
}
