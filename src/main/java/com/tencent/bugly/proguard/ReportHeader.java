/*
 * Holds the metadata sent with one report: a category code, app and device identifiers, and
 * environment strings, read and written through plain getters and setters. The category, a random
 * UUID and the creation time are fixed in the constructor; every other field can be changed later.
 * No method checks or validates any value.
 */
package com.tencent.bugly.proguard;

import java.util.UUID;

public class ReportHeader {
    /**
     * Category codes meant for the type field; the constructor accepts any int and does not check
     * it against these.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_JAVA = 1;
    public static final int TYPE_NATIVE = 2;
    public static final int TYPE_ANR = 3;
    public static final int TYPE_BLOCK = 4;
    public static final int TYPE_OTHER = 5;
    public static final int TYPE_ENSURE = 6;
    public static final int TYPE_EXTRA = 7;
    public static final int TYPE_NATIVE_EXTRA = 8;

    public final int type;
    public String deviceId;
    public String appId;
    public String appVersion;
    public String processName;
    public String manufacturer;
    public String brand;
    public String model;
    public String channel;
    public String imei;
    public String osVersion;
    public String appVersionName;
    public String locale;
    public String language;
    public String sdkVersionName;
    public String appPackage;
    public String resolution;
    /**
     * Starts at -1 and stays there until setDuration is called.
     */
    public long duration;
    public boolean foreground;
    public String extraInfo;
    public byte[] extraBytes;
    /**
     * Random per instance, so two headers built with the same arguments still have different ids.
     */
    public final String uuid;
    /**
     * Wall-clock milliseconds taken when the constructor runs.
     */
    public final long createTime;

    public int getType() {
        return type;
    }

    /**
     * Returns the stored array itself, so changes made through the result are seen by this header.
     */
    public byte[] getExtraBytes() {
        return extraBytes;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getProcessName() {
        return processName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getChannel() {
        return channel;
    }

    public String getImei() {
        return imei;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getLocale() {
        return locale;
    }

    public String getLanguage() {
        return language;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isForeground() {
        return foreground;
    }

    public long getDuration() {
        return duration;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Several string fields start as "" and both version names as "1.0.0"; deviceId, appVersion,
     * processName, channel, extraInfo and appPackage get no value and stay null until set.
     */
    public ReportHeader(int type, String appId) {
        // Overwritten at the end of the constructor by the argument, so a null appId argument
        // leaves the field null, not "".
        this.appId = "";
        this.imei = "";
        this.model = "";
        this.osVersion = "";
        this.brand = "";
        this.manufacturer = "";
        this.language = "";
        this.locale = "";
        this.resolution = "";
        this.appVersionName = "1.0.0";
        this.sdkVersionName = "1.0.0";
        this.duration = -1;
        this.foreground = false;
        this.extraBytes = null;

        // createTime and uuid are final and have no setters, so they can only be set here.
        this.createTime = System.currentTimeMillis();
        this.uuid = UUID.randomUUID().toString();

        // type is final; there is no setter, so a header's category cannot change after
        // construction.
        this.type = type;
        this.appId = appId;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Keeps the caller's array rather than a copy, so later changes by the caller show through
     * getExtraBytes.
     */
    public void setExtraBytes(byte[] extraBytes) {
        this.extraBytes = extraBytes;
    }
}
