/*
 * Maps a sort_key and sort_values pair for ORMLite and makes it Parcelable. Both columns are
 * non-null strings. writeToParcel writes sortKey and then sortValues, and the Parcel constructor
 * reads them in that same order.
 */
package com.brilatia.aegon.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sort_info")
public class SortInfo implements Parcelable {

    /**
     * Neither column is declared as an id, so ORMLite Dao methods that work by id, such as update
     * or queryForId, cannot be used with this table.
     */
    @DatabaseField(columnName = "sort_key", canBeNull = false, useGetSet = true)
    private String sortKey;

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Stored as one string; any structure inside it is up to the callers.
     */
    @DatabaseField(columnName = "sort_values", canBeNull = false, useGetSet = true)
    private String sortValues;

    public String getSortValues() {
        return sortValues;
    }

    public void setSortValues(String sortValues) {
        this.sortValues = sortValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are read back by position, so the write order must match SortInfo(Parcel).
        dest.writeString(this.sortKey);
        dest.writeString(this.sortValues);
    }

    public SortInfo() {
    }

    public SortInfo(String sortKey, String sortValues) {
        this.sortKey = sortKey;
        this.sortValues = sortValues;
    }

    public SortInfo(Parcel in) {
        this.sortKey = in.readString();
        this.sortValues = in.readString();
    }

    public static final Creator<SortInfo> CREATOR = new Creator<SortInfo>() {
        @Override
        public SortInfo createFromParcel(Parcel source) {
            return new SortInfo(source);
        }

        @Override
        public SortInfo[] newArray(int size) {
            return new SortInfo[size];
        }
    };
}
