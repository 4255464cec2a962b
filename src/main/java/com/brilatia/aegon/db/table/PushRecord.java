/*
 * Maps one row of push_record for ORMLite and implements Parcelable for passing records between
 * Android components. Each row has a generated push id, a message id, a message type string and a
 * creation time, all declared non-null. The Parcel writer and reader use the same order (pushId,
 * msgId, msgType, createTime), and CREATOR relies on that order.
 */
package com.brilatia.aegon.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "push_record")
public class PushRecord implements Parcelable{

    /**
     * All four column names are public so query code can filter or order by them with the names
     * the annotations use.
     */
    public static final String COLUMN_NAME_PUSH_ID = "push_id";
    /**
     * pushId is generated on insert and is the only key, so it stays 0 until the record is saved.
     */
    @DatabaseField(columnName = COLUMN_NAME_PUSH_ID, generatedId = true, index = true, unique = true)
    private long pushId;

    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    /**
     * msgId has no unique constraint, so one message id can appear in several rows; only pushId
     * tells them apart.
     */
    @DatabaseField(columnName = COLUMN_NAME_MSG_ID, canBeNull = false, useGetSet = true)
    private long msgId;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public static final String COLUMN_NAME_MSG_TYPE = "msg_type";
    /**
     * Declared NOT NULL, so saving a record whose msgType is null fails at the database.
     */
    @DatabaseField(columnName = COLUMN_NAME_MSG_TYPE, canBeNull = false, useGetSet = true)
    private String msgType;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public static final String COLUMN_NAME_CREATE_TIME = "create_time";
    @DatabaseField(columnName = COLUMN_NAME_CREATE_TIME, canBeNull = false, useGetSet = true)
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "PushRecord{" +
                "pushId=" + pushId +
                ", msgId=" + msgId +
                ", msgType='" + msgType + '\'' +
                ", createTime=" + createTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used. Values are read back by position, so any change here needs the same
        // change in PushRecord(Parcel).
        dest.writeLong(this.pushId);
        dest.writeLong(this.msgId);
        dest.writeString(this.msgType);
        dest.writeLong(this.createTime);
    }

    public PushRecord() {
    }

    public PushRecord(Parcel in) {
        this.pushId = in.readLong();
        this.msgId = in.readLong();
        this.msgType = in.readString();
        this.createTime = in.readLong();
    }

    public static final Creator<PushRecord> CREATOR = new Creator<PushRecord>() {
        @Override
        public PushRecord createFromParcel(Parcel source) {
            return new PushRecord(source);
        }

        @Override
        public PushRecord[] newArray(int size) {
            return new PushRecord[size];
        }
    };
}
