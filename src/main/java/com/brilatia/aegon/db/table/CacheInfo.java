/*
 * Stores one cached response per request URL in the cache_info table through ORMLite; the same
 * object can be turned into JSON by Gson or passed as a Parcelable. The req_url column is the
 * primary key, so each URL has at most one row. The stored bytes, the creation and expiry times
 * and the server cache date are carried under the same names in the columns and in JSON, and in a
 * fixed order in the parcel.
 */
package com.brilatia.aegon.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "cache_info")
public class CacheInfo implements Parcelable {
    /**
     * The column names are exposed as constants so that queries can name the same columns the
     * field annotations declare.
     */
    public static final String COLUMN_CREATE_TIME = "create_time";
    public static final String COLUMN_DATA_INFO = "data_info";
    public static final String COLUMN_EXPIRED_TIME = "expired_time";
    public static final String COLUMN_REQ_URL = "req_url";
    public static final String COLUMN_SERVER_CACHE_DATE = "server_cache_date";
    public static final Parcelable.Creator<CacheInfo> CREATOR = new Parcelable.Creator<CacheInfo>() {
        @Override // android.os.Parcelable.Creator
        public CacheInfo createFromParcel(Parcel parcel) {
            return new CacheInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public CacheInfo[] newArray(int size) {
            return new CacheInfo[size];
        }
    };

    /**
     * SerializedName makes Gson use the column name as the JSON key; Expose marks the field for
     * Gson instances that include only exposed fields.
     */
    @DatabaseField(columnName = "create_time", useGetSet = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("create_time")
    private long __createTime;

    @DatabaseField(columnName = "data_info", dataType = DataType.BYTE_ARRAY, useGetSet = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("data_info")
    private byte[] __dataInfo;

    @DatabaseField(columnName = "expired_time", useGetSet = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("expired_time")
    private long __expiredTime;

    /**
     * id = true makes the URL a primary key that the caller supplies rather than one the database
     * generates, so it must be set before the row is saved.
     */
    @DatabaseField(canBeNull = false, columnName = "req_url", id = true, unique = true, useGetSet = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("req_url")
    private String __reqUrl;

    @DatabaseField(columnName = COLUMN_SERVER_CACHE_DATE, useGetSet = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(COLUMN_SERVER_CACHE_DATE)
    private Date __serverCacheDate;

    public CacheInfo() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public long get__createTime() {
        return this.__createTime;
    }

    public byte[] get__dataInfo() {
        return this.__dataInfo;
    }

    public long get__expiredTime() {
        return this.__expiredTime;
    }

    public String get__reqUrl() {
        return this.__reqUrl;
    }

    public Date get__serverCacheDate() {
        return this.__serverCacheDate;
    }

    public void set__createTime(long createTime) {
        this.__createTime = createTime;
    }

    public void set__dataInfo(byte[] dataInfo) {
        this.__dataInfo = dataInfo;
    }

    public void set__expiredTime(long expiredTime) {
        this.__expiredTime = expiredTime;
    }

    public void set__reqUrl(String reqUrl) {
        this.__reqUrl = reqUrl;
    }

    public void set__serverCacheDate(Date date) {
        this.__serverCacheDate = date;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.__reqUrl);
        parcel.writeByteArray(this.__dataInfo);
        parcel.writeLong(this.__createTime);
        parcel.writeLong(this.__expiredTime);
        // The date goes through Java serialization, so the constructor reads it back with
        // readSerializable and a cast.
        parcel.writeSerializable(this.__serverCacheDate);
    }

    /**
     * Reads the five fields in writeToParcel's order: URL, data bytes, creation time, expiry time,
     * server date.
     */
    public CacheInfo(Parcel parcel) {
        this.__reqUrl = parcel.readString();
        this.__dataInfo = parcel.createByteArray();
        this.__createTime = parcel.readLong();
        this.__expiredTime = parcel.readLong();
        this.__serverCacheDate = (Date) parcel.readSerializable();
    }
}
