/*
 * Maps one row of popup_record for ORMLite and implements Parcelable, so records can be passed
 * between Android components. Each row has a generated long id, a config id, a type, a name and a
 * time, all declared non-null. writeToParcel and the Parcel constructor must use the same field
 * order (id, configId, type, name, time), because CREATOR rebuilds objects by reading values in
 * that order.
 */
package com.brilatia.aegon.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "popup_record")
public class PopupRecord implements Parcelable {

    /**
     * The database generates this key on insert, so a new object holds 0 until it is saved.
     */
    @DatabaseField(columnName = "id", generatedId = true, index = true, unique = true)
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The configId, type and time column names are public so queries can use the same names the
     * annotations declare. The name column has no public constant.
     */
    public static final String CONFIG_ID_COLUMN_NAME = "configId";
    @DatabaseField(columnName = CONFIG_ID_COLUMN_NAME, canBeNull = false, useGetSet = true)
    private int configId;

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public static final String TYPE_COLUMN_NAME = "type";
    @DatabaseField(columnName = TYPE_COLUMN_NAME, canBeNull = false, useGetSet = true)
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * canBeNull = false makes the column NOT NULL, so saving a record whose name is null fails at
     * the database.
     */
    @DatabaseField(columnName = "name", canBeNull = false, useGetSet = true)
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static final String TIME_COLUMN_NAME = "time";
    @DatabaseField(columnName = TIME_COLUMN_NAME, canBeNull = false, useGetSet = true)
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Lists every persisted field, with the name in single quotes.
        return "PopupRecord{" +
                "id=" + id +
                ", configId=" + configId +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", time=" + time +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here needs special parcel handling, such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used. Values are read back by position, so any write added or moved here
        // needs the same change in PopupRecord(Parcel).
        dest.writeLong(this.id);
        dest.writeInt(this.configId);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeLong(this.time);
    }

    public PopupRecord() {
    }

    public PopupRecord(Parcel in) {
        this.id = in.readLong();
        this.configId = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.time = in.readLong();
    }

    public static final Creator<PopupRecord> CREATOR = new Creator<PopupRecord>() {
        @Override
        public PopupRecord createFromParcel(Parcel source) {
            return new PopupRecord(source);
        }

        @Override
        public PopupRecord[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the Parcel machinery to fill.
            return new PopupRecord[size];
        }
    };
}
