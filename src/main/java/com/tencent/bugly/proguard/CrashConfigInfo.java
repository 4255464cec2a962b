package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

/**
 * JCE struct with tags 0 to 7. Only timestamp and type are required on read.
 */
public final class CrashConfigInfo extends JceStruct {
    /**
     * Type template for reading the String-to-String map at tag 5.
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
    /**
     * Defaults to true, and its current value is the read default, so a missing tag 7 leaves a new
     * object enabled.
     */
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

    @Override // com.tencent.bugly.proguard.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // timestamp, type and enabled are always written. The other fields are skipped when null
        // and read as optional.
        jceOutputStream.write(this.timestamp, 0);
        jceOutputStream.write(this.type, 1);
        String str = this.appId;
        if (str != null) {
            jceOutputStream.write(str, 2);
        }
        String str2 = this.appVersion;
        if (str2 != null) {
            jceOutputStream.write(str2, 3);
        }
        String str3 = this.deviceId;
        if (str3 != null) {
            jceOutputStream.write(str3, 4);
        }
        Map<String, String> map = this.extra;
        if (map != null) {
            jceOutputStream.write(map, 5);
        }
        String str4 = this.sessionId;
        if (str4 != null) {
            jceOutputStream.write(str4, 6);
        }
        jceOutputStream.write(this.enabled, 7);
    }

    @Override // com.tencent.bugly.proguard.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.timestamp = jceInputStream.read(this.timestamp, 0, true);
        this.type = jceInputStream.read(this.type, 1, true);
        this.appId = jceInputStream.readString(2, false);
        this.appVersion = jceInputStream.readString(3, false);
        this.deviceId = jceInputStream.readString(4, false);
        this.extra = (Map) jceInputStream.read((Object) DEFAULT_MAP, 5, false);
        this.sessionId = jceInputStream.readString(6, false);
        this.enabled = jceInputStream.read(this.enabled, 7, false);
    }
}
