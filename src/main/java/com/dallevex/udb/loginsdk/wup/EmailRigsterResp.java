/*
 * Holds the reply to an email registration: a response header, session data, and login data as a
 * nested struct, under tags 0, 1 and 2. Every field is optional in both directions, so writeTo
 * omits any field that is null and readFrom reads each tag without the required flag. Nested
 * structs are decoded through class-wide template instances created on first use. The Parcelable
 * path carries the same JCE bytes.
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
 * 邮件注册返回数据
 */
public class EmailRigsterResp extends WupStruct implements Cloneable, Parcelable {
    /**
     * Class-wide template instances passed to readStruct. Each is created on the first readFrom
     * that needs it and is then shared by all later reads.
     */
    static AppLoginData cache_appLloginData;
    static ResponseHeader cache_header;
    public AppLoginData appLloginData = null;
    public ResponseHeader header = null;
    public String sessionData = "";

    public EmailRigsterResp() {
        setHeader(this.header);
        setSessionData(this.sessionData);
        setAppLloginData(this.appLloginData);
    }

    public EmailRigsterResp(ResponseHeader responseHeader, String sessionData, AppLoginData appLoginData) {
        setHeader(responseHeader);
        setSessionData(sessionData);
        setAppLloginData(appLoginData);
    }

    public String className() {
        return "HYUDBLOGINSDK.EmailRigsterResp";
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone, so callers must check
     * the result.
     */
    public Object clone() {
        try {
            return (EmailRigsterResp) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer errorNotifier = new JceDisplayer(sb, i);
        errorNotifier.displayStruct("header", this.header);
        errorNotifier.displayString(this.sessionData, "sessionData");
        errorNotifier.displayStruct("appLloginData", this.appLloginData);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EmailRigsterResp emailRigsterResp = (EmailRigsterResp) obj;
        // The header, sessionData and appLloginData fields must all match through JceUtil.equals.
        if (JceUtil.equals(this.header, emailRigsterResp.header) && JceUtil.equals(this.sessionData, emailRigsterResp.sessionData) && JceUtil.equals(this.appLloginData, emailRigsterResp.appLloginData)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.EmailRigsterResp";
    }

    public AppLoginData getAppLloginData() {
        return this.appLloginData;
    }

    public ResponseHeader getHeader() {
        return this.header;
    }

    public String getSessionData() {
        return this.sessionData;
    }

    public int hashCode() {
        // With field hashes h0, h1 and h2, Arrays.hashCode gives 31^3 + 31^2*h0 + 31*h1 + h2 in
        // int arithmetic. For example, hashes of 0, 0 and 0 give 29791.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.header), JceUtil.hashCode(this.sessionData), JceUtil.hashCode(this.appLloginData)});
    }

    public void readFrom(JceInputStream cmsCardCallback) {
        if (cache_header == null) {
            cache_header = new ResponseHeader();
        }
        // The header is read as optional here, unlike the header of EmailRigsterReq, which is
        // required.
        setHeader((ResponseHeader) cmsCardCallback.readStruct(cache_header, 0, false));
        setSessionData(cmsCardCallback.readString(1, false));
        if (cache_appLloginData == null) {
            cache_appLloginData = new AppLoginData();
        }
        setAppLloginData((AppLoginData) cmsCardCallback.readStruct(cache_appLloginData, 2, false));
    }

    public void setAppLloginData(AppLoginData appLoginData) {
        this.appLloginData = appLoginData;
    }

    public void setHeader(ResponseHeader responseHeader) {
        this.header = responseHeader;
    }

    public void setSessionData(String str) {
        this.sessionData = str;
    }

    public void writeTo(JceOutputStream apiReqUtils) {
        // Each field is written only when non-null, in tag order 0, 1, 2, which matches readFrom.
        // A default object still writes tag 1, because sessionData starts as an empty string
        // rather than null.
        ResponseHeader responseHeader = this.header;
        if (responseHeader != null) {
            apiReqUtils.writeStruct(responseHeader, 0);
        }
        String sessionData = this.sessionData;
        if (sessionData != null) {
            apiReqUtils.writeString(1, sessionData);
        }
        AppLoginData appLoginData = this.appLloginData;
        if (appLoginData != null) {
            apiReqUtils.writeStruct(appLoginData, 2);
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

    public static final Parcelable.Creator<EmailRigsterResp> CREATOR = new Parcelable.Creator<EmailRigsterResp>() {

        @Override
        public EmailRigsterResp createFromParcel(Parcel parcel) {
            // Starts from a default response and lets readFrom fill it from the array that
            // writeToParcel wrote.
            byte[] createByteArray = parcel.createByteArray();
            EmailRigsterResp emailRigsterResp = new EmailRigsterResp();
            JceInputStream fromBytes = new JceInputStream(createByteArray);
            emailRigsterResp.readFrom(fromBytes);
            return emailRigsterResp;
        }

        public EmailRigsterResp[] newArray(int i) {
            return new EmailRigsterResp[i];
        }
    };
}
