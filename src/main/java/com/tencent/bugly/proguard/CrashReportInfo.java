/*
 * Wire record of 24 fields under JCE tags 0 to 23, in the same order as the full constructor's
 * arguments. writeTo writes mode, appId, appVersion, packageName, processName, pid, payload and
 * the two long fields on every call, and the other strings and the map only when non-null.
 * readFrom decodes tag by tag with the same numbering, reading tags 0 to 3 and 5 to 7 with the
 * true flag and the rest with false. The constructor, writeTo and readFrom must all keep one
 * tag-to-field mapping; reusing a tag number would mix two fields on the wire.
 */
package com.tencent.bugly.proguard;

import jce.JceInputStream;
import jce.JceOutputStream;
import jce.WupStruct;

import java.util.HashMap;
import java.util.Map;

public final class CrashReportInfo extends WupStruct {

    public static byte[] DEFAULT_BYTES;
    /**
     * Sample of the String-to-String type passed to the reader when decoding the attributes map at
     * tag 10.
     */
    public static Map<String, String> DEFAULT_MAP;

    static {
        DEFAULT_BYTES = new byte[1];
        DEFAULT_BYTES[0] = 0;

        DEFAULT_MAP = new HashMap<>();
        DEFAULT_MAP.put("", "");
    }

    public int mode = 0;
    public String appId = "";
    public String appVersion = "";
    public String packageName = "";
    public String deviceId = "";
    public String processName = "";
    public int pid = 0;
    /**
     * payload starts null, and writeTo hands it to writeBytes at tag 7 with no null check, unlike
     * deviceId and the other guarded fields.
     */
    public byte[] payload = null;
    public String extra = "";
    public String sessionId = "";
    public Map<String, String> attributes = null;
    public String scene = "";
    public long timestamp = 0;
    public String stack = "";
    public String errorType = "";
    public String errorMessage = "";
    public long duration = 0;
    public String threadName = "";
    public String model = "";
    public String osVersion = "";
    public String country = "";
    public String language = "";
    public String channel = "";
    public String buildId = "";

    public CrashReportInfo() {

    }

    /**
     * Stores every argument as given, nulls included; the argument order follows the tag order,
     * e.g. deviceId is tag 4 and buildId is tag 23.
     */
    public CrashReportInfo(int mode, String appId, String appVersion, String packageName, String deviceId, String processName, int pid, byte[] payload, String extra, String sessionId, Map<String, String> attributes, String scene, long timestamp, String stack, String errorType, String errorMessage, long duration, String threadName, String model, String osVersion, String country, String language, String channel, String buildId) {
        this.mode = mode;
        this.appId = appId;
        this.appVersion = appVersion;
        this.packageName = packageName;
        this.deviceId = deviceId;
        this.processName = processName;
        this.pid = pid;
        this.payload = payload;
        this.extra = extra;
        this.sessionId = sessionId;
        this.attributes = attributes;
        this.scene = scene;
        this.timestamp = timestamp;
        this.stack = stack;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.duration = duration;
        this.threadName = threadName;
        this.model = model;
        this.osVersion = osVersion;
        this.country = country;
        this.language = language;
        this.channel = channel;
        this.buildId = buildId;
    }

    @Override // jce.WupStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // writeInt takes the value first and the tag second, while writeString, writeBytes,
        // writeLong and writeMap take the tag first; keep each call's order when adding fields.
        jceOutputStream.writeInt(this.mode, 0);
        // Tags 1, 2, 3, 5 and 7 are written unconditionally and readFrom reads them with the true
        // flag, so the two methods agree on which fields are always present.
        jceOutputStream.writeString(1, this.appId);
        jceOutputStream.writeString(2, this.appVersion);
        jceOutputStream.writeString(3, this.packageName);
        // A null guarded field is simply left out of the stream; readFrom reads every such tag
        // with the false flag.
        String str = this.deviceId;
        if (str != null) {
            jceOutputStream.writeString(4, str);
        }
        jceOutputStream.writeString(5, this.processName);
        jceOutputStream.writeInt(this.pid, 6);
        jceOutputStream.writeBytes(7, this.payload);
        String str2 = this.extra;
        if (str2 != null) {
            jceOutputStream.writeString(8, str2);
        }
        String str3 = this.sessionId;
        if (str3 != null) {
            jceOutputStream.writeString(9, str3);
        }
        Map<String, String> map = this.attributes;
        if (map != null) {
            jceOutputStream.writeMap(10, map);
        }
        String str4 = this.scene;
        if (str4 != null) {
            jceOutputStream.writeString(11, str4);
        }
        // Both long fields, at tags 12 and 16, are written even when they hold 0.
        jceOutputStream.writeLong(12, this.timestamp);
        String str5 = this.stack;
        if (str5 != null) {
            jceOutputStream.writeString(13, str5);
        }
        String str6 = this.errorType;
        if (str6 != null) {
            jceOutputStream.writeString(14, str6);
        }
        String str7 = this.errorMessage;
        if (str7 != null) {
            jceOutputStream.writeString(15, str7);
        }
        jceOutputStream.writeLong(16, this.duration);
        String str8 = this.threadName;
        if (str8 != null) {
            jceOutputStream.writeString(17, str8);
        }
        String str9 = this.model;
        if (str9 != null) {
            jceOutputStream.writeString(18, str9);
        }
        String str10 = this.osVersion;
        if (str10 != null) {
            jceOutputStream.writeString(19, str10);
        }
        String str11 = this.country;
        if (str11 != null) {
            jceOutputStream.writeString(20, str11);
        }
        String str12 = this.language;
        if (str12 != null) {
            jceOutputStream.writeString(21, str12);
        }
        String str13 = this.channel;
        if (str13 != null) {
            jceOutputStream.writeString(22, str13);
        }
        String str14 = this.buildId;
        if (str14 != null) {
            jceOutputStream.writeString(23, str14);
        }
    }

    @Override // jce.WupStruct
    public void readFrom(JceInputStream jceInputStream) {
        // readInt and readLong are given the field's current value as their fallback, so a fresh
        // object supplies 0.
        this.mode = jceInputStream.readInt(this.mode, 0, true);
        this.appId = jceInputStream.readString(1, true);
        this.appVersion = jceInputStream.readString(2, true);
        this.packageName = jceInputStream.readString(3, true);
        this.deviceId = jceInputStream.readString(4, false);
        this.processName = jceInputStream.readString(5, true);
        this.pid = jceInputStream.readInt(this.pid, 6, true);
        this.payload = jceInputStream.readBytes(7, true);
        this.extra = jceInputStream.readString(8, false);
        this.sessionId = jceInputStream.readString(9, false);
        // The template map tells the reader to decode tag 10 as a String-to-String map.
        this.attributes = (Map) jceInputStream.read((Object) DEFAULT_MAP, 10, false);
        this.scene = jceInputStream.readString(11, false);
        this.timestamp = jceInputStream.readLong(12, false, this.timestamp);
        this.stack = jceInputStream.readString(13, false);
        this.errorType = jceInputStream.readString(14, false);
        this.errorMessage = jceInputStream.readString(15, false);
        this.duration = jceInputStream.readLong(16, false, this.duration);
        this.threadName = jceInputStream.readString(17, false);
        this.model = jceInputStream.readString(18, false);
        this.osVersion = jceInputStream.readString(19, false);
        this.country = jceInputStream.readString(20, false);
        this.language = jceInputStream.readString(21, false);
        this.channel = jceInputStream.readString(22, false);
        this.buildId = jceInputStream.readString(23, false);
    }
}
