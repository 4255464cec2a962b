/*
 * Serializable record of eight fields carried over the JCE tagged wire format. writeTo emits each
 * field under a fixed tag from 0 to 7, skipping the string and map fields when they are null, and
 * readFrom decodes them under the same tags, so the tag numbers in both methods must stay paired.
 * Fields start with non-null defaults, but the field constructor and readFrom can leave them null.
 */
package com.tencent.bugly.proguard;

import jce.JceInputStream;
import jce.JceOutputStream;
import jce.WupStruct;

import java.util.HashMap;
import java.util.Map;

public final class CrashConfigInfo extends WupStruct {
    /**
     * The single empty-string entry is a sample of the key and value types that readFrom hands to
     * the reader when decoding tag 5; it is shared by every instance.
     */
    public static Map<String, String> DEFAULT_MAP = new HashMap();

    static {
        DEFAULT_MAP.put("", "");
    }

    public long timestamp = 0;
    public byte type = 0;
    public String appId = "";
    public String appVersion = "";
    public String deviceId = "";
    public Map<String, String> extra = null;
    public String sessionId = "";
    public boolean enabled = true;

    public CrashConfigInfo() {

    }

    public CrashConfigInfo(long timestamp, byte type, String appId, String appVersion, String deviceId, Map<String, String> extra, String sessionId, boolean enabled) {
        this.timestamp = timestamp;
        this.type = type;
        this.appId = appId;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.extra = extra;
        this.sessionId = sessionId;
        this.enabled = enabled;
    }

    @Override // jce.WupStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0, 1 and 7 are written on every call; the other five only when non-null.
        jceOutputStream.writeLong(0, this.timestamp);
        // writeByte and writeBoolean take the value first and the tag second, while writeLong,
        // writeString and writeMap take the tag first; keep each call's order when adding fields.
        jceOutputStream.writeByte(this.type, 1);
        String str = this.appId;
        if (str != null) {
            jceOutputStream.writeString(2, str);
        }
        String str2 = this.appVersion;
        if (str2 != null) {
            jceOutputStream.writeString(3, str2);
        }
        String str3 = this.deviceId;
        if (str3 != null) {
            jceOutputStream.writeString(4, str3);
        }
        Map<String, String> map = this.extra;
        if (map != null) {
            jceOutputStream.writeMap(5, map);
        }
        String str4 = this.sessionId;
        if (str4 != null) {
            jceOutputStream.writeString(6, str4);
        }
        jceOutputStream.writeBoolean(this.enabled, 7);
    }

    @Override // jce.WupStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Only tag 0 is read with the true flag; the string and map fields that writeTo may skip
        // are read with false.
        this.timestamp = jceInputStream.readLong(0, true, this.timestamp);
        this.type = jceInputStream.readByte(this.type, 1);
        this.appId = jceInputStream.readString(2, false);
        this.appVersion = jceInputStream.readString(3, false);
        this.deviceId = jceInputStream.readString(4, false);
        this.extra = (Map) jceInputStream.read((Object) DEFAULT_MAP, 5, false);
        this.sessionId = jceInputStream.readString(6, false);
        this.enabled = jceInputStream.readBoolean(this.enabled, 7, false);
    }
}
