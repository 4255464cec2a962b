/*
 * Describes the client device and encodes it as a JCE struct. It holds a terminal type, name, id,
 * system info and version, screen width and height as strings, and hdid. writeTo and readFrom
 * share tag numbers 0 to 4 and 6 to 8, and neither uses tag 5, so the last three fields sit one
 * tag higher than their position. The Parcelable path reuses the same bytes, and equals, hashCode
 * and display each cover all eight fields.
 */
package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.Arrays;

import jce.JceOutputStream;
import jce.JceInputStream;
import jce.JceDisplayer;
import jce.JceUtil;
import jce.WupStruct;

/**
 * 设备信息描述
 */
public class DeviceInfo extends WupStruct implements Cloneable, Parcelable {
    static int cache_terminalType;
    public String deviceId = "";
    public String deviceName = "";
    public String hdid = "";
    public String heightPixels = "";
    public String systemInfo = "";
    public String systemVer = "";
    /**
     * terminalType is the only int field. It is always written, while the string fields are
     * written only when non-null.
     */
    public int terminalType = 0;
    public String widthPixels = "";

    public DeviceInfo() {
        setTerminalType(this.terminalType);
        setDeviceName(this.deviceName);
        setDeviceId(this.deviceId);
        setSystemInfo(this.systemInfo);
        setSystemVer(this.systemVer);
        setWidthPixels(this.widthPixels);
        setHeightPixels(this.heightPixels);
        setHeightPixels(this.hdid);
    }

    /**
     * Assigns all eight fields from the arguments through their setters, in tag order.
     */
    public DeviceInfo(int terminalType, String deviceName, String deviceId, String systemInfo, String systemVer, String widthPixels, String heightPixels, String hdid) {
        setTerminalType(terminalType);
        setDeviceName(deviceName);
        setDeviceId(deviceId);
        setSystemInfo(systemInfo);
        setSystemVer(systemVer);
        setWidthPixels(widthPixels);
        setHeightPixels(heightPixels);
        setHdid(hdid);
    }

    public String className() {
        return "wup.DeviceInfo";
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone, so callers must check
     * the result.
     */
    public Object clone() {
        try {
            return (DeviceInfo) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * terminalType goes through displayInt and the seven strings through displayString, each under
     * its field name.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer errorNotifier = new JceDisplayer(sb, i);
        errorNotifier.displayInt(this.terminalType, "terminalType");
        errorNotifier.displayString(this.deviceName, "deviceName");
        errorNotifier.displayString(this.deviceId, "deviceId");
        errorNotifier.displayString(this.systemInfo, "systemInfo");
        errorNotifier.displayString(this.systemVer, "systemVer");
        errorNotifier.displayString(this.widthPixels, "widthPixels");
        errorNotifier.displayString(this.heightPixels, "heightPixels");
        errorNotifier.displayString(this.hdid, "hdid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        // All eight fields must match. hdid is checked before heightPixels, which does not change
        // the result because every comparison has to hold.
        if (JceUtil.equals(this.terminalType, deviceInfo.terminalType) && JceUtil.equals(this.deviceName, deviceInfo.deviceName) && JceUtil.equals(this.deviceId, deviceInfo.deviceId) && JceUtil.equals(this.systemInfo, deviceInfo.systemInfo) && JceUtil.equals(this.systemVer, deviceInfo.systemVer) && JceUtil.equals(this.widthPixels, deviceInfo.widthPixels) && JceUtil.equals(this.hdid, deviceInfo.hdid) && JceUtil.equals(this.heightPixels, deviceInfo.heightPixels)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.DeviceInfo";
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getHdid() {
        return this.hdid;
    }

    public String getHeightPixels() {
        return this.heightPixels;
    }

    public String getSystemInfo() {
        return this.systemInfo;
    }

    public String getSystemVer() {
        return this.systemVer;
    }

    public int getTerminalType() {
        return this.terminalType;
    }

    public String getWidthPixels() {
        return this.widthPixels;
    }

    public int hashCode() {
        // Arrays.hashCode folds eight values, one per field that equals compares, so equal objects
        // hash alike. terminalType enters as a plain int sum rather than through JceUtil.hashCode.
        return Arrays.hashCode(new int[]{this.terminalType + 629, JceUtil.hashCode(this.deviceName), JceUtil.hashCode(this.deviceId), JceUtil.hashCode(this.systemInfo), JceUtil.hashCode(this.systemVer), JceUtil.hashCode(this.widthPixels), JceUtil.hashCode(this.heightPixels), JceUtil.hashCode(this.hdid)});
    }

    public void readFrom(JceInputStream cmsCardCallback) {
        // The current terminalType is handed to readInt along with tag 0 and the optional flag, so
        // on a fresh object the value passed is 0.
        setTerminalType(cmsCardCallback.readInt(this.terminalType, 0, false));
        setDeviceName(cmsCardCallback.readString(1, false));
        setDeviceId(cmsCardCallback.readString(2, false));
        setSystemInfo(cmsCardCallback.readString(3, false));
        setSystemVer(cmsCardCallback.readString(4, false));
        // Tag 5 is skipped, and widthPixels, heightPixels and hdid are read from tags 6, 7 and 8,
        // the same tags writeTo uses for them.
        setWidthPixels(cmsCardCallback.readString(6, false));
        setHeightPixels(cmsCardCallback.readString(7, false));
        setHdid(cmsCardCallback.readString(8, false));
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public void setDeviceName(String str) {
        this.deviceName = str;
    }

    public void setHdid(String str) {
        this.hdid = str;
    }

    public void setHeightPixels(String str) {
        this.heightPixels = str;
    }

    public void setSystemInfo(String str) {
        this.systemInfo = str;
    }

    public void setSystemVer(String str) {
        this.systemVer = str;
    }

    public void setTerminalType(int i) {
        this.terminalType = i;
    }

    public void setWidthPixels(String str) {
        this.widthPixels = str;
    }

    public void writeTo(JceOutputStream apiReqUtils) {
        // A null string field below gets no tag in the output, and readFrom reads every string tag
        // as optional, so the gap is tolerated on the way back.
        apiReqUtils.writeInt(this.terminalType, 0);
        String deviceName = this.deviceName;
        if (deviceName != null) {
            apiReqUtils.writeString(1, deviceName);
        }
        String deviceId = this.deviceId;
        if (deviceId != null) {
            apiReqUtils.writeString(2, deviceId);
        }
        String systemInfo = this.systemInfo;
        if (systemInfo != null) {
            apiReqUtils.writeString(3, systemInfo);
        }
        String systemVer = this.systemVer;
        if (systemVer != null) {
            apiReqUtils.writeString(4, systemVer);
        }
        String widthPixels = this.widthPixels;
        if (widthPixels != null) {
            apiReqUtils.writeString(6, widthPixels);
        }
        String heightPixels = this.heightPixels;
        if (heightPixels != null) {
            apiReqUtils.writeString(7, heightPixels);
        }
        String hdid = this.hdid;
        if (hdid != null) {
            apiReqUtils.writeString(8, hdid);
        }
    }

    /**
     * The struct travels as one byte array of JCE output, and the flags argument i is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream apiReqUtils = new JceOutputStream();
        writeTo(apiReqUtils);
        parcel.writeByteArray(apiReqUtils.toByteArray());
    }

    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {

        @Override
        public DeviceInfo createFromParcel(Parcel parcel) {
            // Builds a default DeviceInfo and lets readFrom set its fields from the array that
            // writeToParcel wrote.
            byte[] createByteArray = parcel.createByteArray();
            DeviceInfo deviceInfo = new DeviceInfo();
            JceInputStream fromBytes = new JceInputStream(createByteArray);
            deviceInfo.readFrom(fromBytes);
            return deviceInfo;
        }

        public DeviceInfo[] newArray(int i) {
            return new DeviceInfo[i];
        }
    };
}
