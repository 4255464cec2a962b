/*
 * Maps one log entry in the logInfo table for ORMLite. Each entry is keyed by its creation time in
 * milliseconds and carries a type label, the log payload, an upload flag kept as a string, and a
 * version code. Both constructors call AppBootstrap.initCommunity() and then set versionCode to
 * the same constant.
 */
package com.brilatia.aegon.db.table;

import app.globals.AppBootstrap;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "logInfo")
public final class LogInfo implements Serializable {

    /**
     * The creation time is the primary key, so two entries created in the same millisecond share
     * one key and cannot be stored as separate rows. useGetSet makes ORMLite read and write
     * through the getter and setter, so any logic added to them runs on every load and save.
     */
    @DatabaseField(columnName = "createTimeMs", id = true, unique = true, index = true, canBeNull = false, useGetSet = true)
    private long createTimeMs;

    public long getCreateTimeMs() {
        return createTimeMs;
    }

    public void setCreateTimeMs(long createTimeMs) {
        this.createTimeMs = createTimeMs;
    }

    @DatabaseField(columnName = "versionCode", canBeNull = false, useGetSet = true)
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @DatabaseField(columnName = "type", canBeNull = false, useGetSet = true)
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @DatabaseField(columnName = "logData", useGetSet = true)
    private String logData;

    public String getLogData() {
        return logData;
    }

    public void setLogData(String logData) {
        this.logData = logData;
    }

    @DatabaseField(columnName = "isUpload", useGetSet = true, canBeNull = false)
    private String isUpload;

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public LogInfo() {
        AppBootstrap.initCommunity();
        // When ORMLite loads a row through the no-argument constructor, it then overwrites this
        // default with the stored versionCode.
        this.versionCode = 1015319;
    }

    public LogInfo(String type, String logData, long createTimeMs, String isUpload) {
        AppBootstrap.initCommunity();
        this.versionCode = 1015319;
        this.type = type;
        this.logData = logData;
        this.createTimeMs = createTimeMs;
        this.isUpload = isUpload;
    }
}
