/*
 * email-code verification request encoded with JCE tags 0 to 6: header, protoInfo, deviceInfo,
 * email, emailCode, sendEmailCodeType and sessionData. writeTo and readFrom have to keep these
 * tags in step, and writeToParcel and CREATOR carry the encoded bytes through an Android Parcel as
 * one byte array. The header, email, emailCode and sendEmailCodeType tags are read as required;
 * the two nested structs and sessionData are optional on both sides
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

public class VerifyEmailCodeReq extends WupStruct implements Cloneable, Parcelable {
   /**
    * lazily built prototypes for readStruct, shared by all instances and created on the first
    * decode
    */
   static RequestHeader cache_header;
   static ProtoInfo cache_protoInfo;
   static DeviceInfo cache_deviceInfo;
   static int cache_sendEmailCodeType;

   public RequestHeader header = null;
   public ProtoInfo protoInfo = null;
   public DeviceInfo deviceInfo = null;
   public String email = "";
   public String emailCode = "";
   public int sendEmailCodeType = 0;
   public String sessionData = "";
   public static final Parcelable.Creator<VerifyEmailCodeReq> CREATOR = new Parcelable.Creator<VerifyEmailCodeReq>() {
      // rebuilds the message by decoding the parcel's byte array with readFrom
      public VerifyEmailCodeReq createFromParcel(Parcel _parcel) {
         JceInputStream _input = new JceInputStream(_parcel.createByteArray());
         VerifyEmailCodeReq _result = new VerifyEmailCodeReq();
         _result.readFrom(_input);
         return _result;
      }

      public VerifyEmailCodeReq[] newArray(int _n) {
         return new VerifyEmailCodeReq[_n];
      }
   };

   /**
    * runs each initial value through its setter: structs null, strings empty, sendEmailCodeType 0
    */
   public VerifyEmailCodeReq() {
      this.setHeader(this.header);
      this.setProtoInfo(this.protoInfo);
      this.setDeviceInfo(this.deviceInfo);
      this.setEmail(this.email);
      this.setEmailCode(this.emailCode);
      this.setSendEmailCodeType(this.sendEmailCodeType);
      this.setSessionData(this.sessionData);
   }

   /**
    * stores the arguments as given, without checks, so null strings reach writeTo unchanged
    */
   public VerifyEmailCodeReq(
      RequestHeader header,
      ProtoInfo protoInfo,
      DeviceInfo deviceInfo,
      String email,
      String emailCode,
      int sendEmailCodeType,
      String sessionData
   ) {
      this.setHeader(header);
      this.setProtoInfo(protoInfo);
      this.setDeviceInfo(deviceInfo);
      this.setEmail(email);
      this.setEmailCode(emailCode);
      this.setSendEmailCodeType(sendEmailCodeType);
      this.setSessionData(sessionData);
   }

   public String className() {
      // short protocol name, distinct from the Java name that fullClassName returns
      return "HYUDBLOGINSDK.VerifyEmailCodeReq";
   }

   public DeviceInfo getDeviceInfo() {
      return this.deviceInfo;
   }

   public String getEmail() {
      return this.email;
   }

   public String getEmailCode() {
      return this.emailCode;
   }

   public RequestHeader getHeader() {
      return this.header;
   }

   public ProtoInfo getProtoInfo() {
      return this.protoInfo;
   }

   public int getSendEmailCodeType() {
      return this.sendEmailCodeType;
   }

   public String getSessionData() {
      return this.sessionData;
   }

   public void readFrom(JceInputStream input) {
      if (cache_header == null) {
         cache_header = new RequestHeader();
      }

      // the tag 0 header is required; tags 1 and 2 may be absent
      this.setHeader((RequestHeader)input.readStruct(cache_header, 0, true));
      if (cache_protoInfo == null) {
         cache_protoInfo = new ProtoInfo();
      }

      this.setProtoInfo((ProtoInfo)input.readStruct(cache_protoInfo, 1, false));
      if (cache_deviceInfo == null) {
         cache_deviceInfo = new DeviceInfo();
      }

      this.setDeviceInfo((DeviceInfo)input.readStruct(cache_deviceInfo, 2, false));
      // email, emailCode and sendEmailCodeType are required tags 3 to 5, while sessionData at tag
      // 6 is optional
      this.setEmail(input.readString(3, true));
      this.setEmailCode(input.readString(4, true));
      this.setSendEmailCodeType(input.readInt(this.sendEmailCodeType, 5, true));
      this.setSessionData(input.readString(6, false));
   }

   public void setDeviceInfo(DeviceInfo deviceInfo) {
      this.deviceInfo = deviceInfo;
   }

   public void setEmail(String email) {
      this.email = email;
   }

   public void setEmailCode(String emailCode) {
      this.emailCode = emailCode;
   }

   public void setHeader(RequestHeader header) {
      this.header = header;
   }

   public void setProtoInfo(ProtoInfo protoInfo) {
      this.protoInfo = protoInfo;
   }

   public void setSendEmailCodeType(int sendEmailCodeType) {
      this.sendEmailCodeType = sendEmailCodeType;
   }

   public void setSessionData(String sessionData) {
      this.sessionData = sessionData;
   }

   /**
    * tags mirror readFrom; only protoInfo, deviceInfo and sessionData are guarded by null checks,
    * matching their optional reads
    */
   public void writeTo(JceOutputStream output) {
      output.writeStruct(this.header, 0);
      if (this.protoInfo != null) {
         output.writeStruct(this.protoInfo, 1);
      }

      if (this.deviceInfo != null) {
         output.writeStruct(this.deviceInfo, 2);
      }

      // email and emailCode go out unconditionally because readFrom requires them; an empty string
      // is written like any other
      output.writeString(3, this.email);
      output.writeString(4, this.emailCode);
      output.writeInt(this.sendEmailCodeType, 5);
      // a null sessionData leaves tag 6 out of the stream
      if (this.sessionData != null) {
         output.writeString(6, this.sessionData);
      }
   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is not consulted; the whole message is stored as one JCE byte array
    */
   public void writeToParcel(Parcel _parcel, int flags) {
      JceOutputStream _output = new JceOutputStream();
      this.writeTo(_output);
      _parcel.writeByteArray(_output.toByteArray());
   }

   public String fullClassName() {
      return "com.dallevex.udb.loginsdk.wup.VerifyEmailCodeReq";
   }

   public int hashCode() {
      // array hash over seven field hashes, with sendEmailCodeType added to 629 directly; a type
      // of 1 puts 630 in the sixth slot
      return Arrays.hashCode(
         new int[]{
            JceUtil.hashCode(this.header),
            JceUtil.hashCode(this.protoInfo),
            JceUtil.hashCode(this.deviceInfo),
            JceUtil.hashCode(this.email),
            JceUtil.hashCode(this.emailCode),
            629 + this.sendEmailCodeType,
            JceUtil.hashCode(this.sessionData)
         }
      );
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         VerifyEmailCodeReq other = (VerifyEmailCodeReq)o;
         return JceUtil.equals(this.header, other.header)
            && JceUtil.equals(this.protoInfo, other.protoInfo)
            && JceUtil.equals(this.deviceInfo, other.deviceInfo)
            && JceUtil.equals(this.email, other.email)
            && JceUtil.equals(this.emailCode, other.emailCode)
            && JceUtil.equals(this.sendEmailCodeType, other.sendEmailCodeType)
            && JceUtil.equals(this.sessionData, other.sessionData);
      } else {
         return false;
      }
   }

   /**
    * writes the fields in tag order at the given level
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer _ds = new JceDisplayer(builder, level);
      _ds.displayStruct("header", this.header);
      _ds.displayStruct("protoInfo", this.protoInfo);
      _ds.displayStruct("deviceInfo", this.deviceInfo);
      _ds.displayString(this.email, "email");
      _ds.displayString(this.emailCode, "emailCode");
      _ds.displayInt(this.sendEmailCodeType, "sendEmailCodeType");
      _ds.displayString(this.sessionData, "sessionData");
   }

   /**
    * returns whatever super.clone() gives, or null when CloneNotSupportedException is caught
    */
   public Object clone() {
      Object copy = null;

      try {
         copy = super.clone();
         return copy;
      } catch (CloneNotSupportedException e) {
         return copy;
      }
   }
}
