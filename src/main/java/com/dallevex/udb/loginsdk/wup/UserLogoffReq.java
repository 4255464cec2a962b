/*
 * log-off request that round-trips through JCE tagged encoding: writeTo emits header, protoInfo,
 * deviceInfo, uid and logoffType under tags 0 to 4, and readFrom reads the same tags back through
 * the setters. Parcel support reuses that encoding by wrapping the JCE bytes in a single byte
 * array, so a parcel copy carries exactly what writeTo emits. Equality, hashing and display all
 * walk the same five fields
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

public class UserLogoffReq extends WupStruct implements Cloneable, Parcelable {
   /**
    * shared prototypes handed to readStruct; each is created lazily on the first decode and reused
    * by every later one
    */
   static RequestHeader cache_header;
   static ProtoInfo cache_protoInfo;
   static DeviceInfo cache_deviceInfo;
   static int cache_logoffType;

   public RequestHeader header = null;
   public ProtoInfo protoInfo = null;
   public DeviceInfo deviceInfo = null;
   public long uid = 0L;
   public int logoffType = 0;
   public static final Parcelable.Creator<UserLogoffReq> CREATOR = new Parcelable.Creator<UserLogoffReq>() {
      public UserLogoffReq createFromParcel(Parcel _parcel) {
         // decodes through readFrom, so the header tag has to be present in the parcel bytes
         JceInputStream _input = new JceInputStream(_parcel.createByteArray());
         UserLogoffReq _result = new UserLogoffReq();
         _result.readFrom(_input);
         return _result;
      }

      public UserLogoffReq[] newArray(int _n) {
         return new UserLogoffReq[_n];
      }
   };

   /**
    * passes each field's initial value through its setter, leaving the structs null and uid and
    * logoffType at 0
    */
   public UserLogoffReq() {
      this.setHeader(this.header);
      this.setProtoInfo(this.protoInfo);
      this.setDeviceInfo(this.deviceInfo);
      this.setUid(this.uid);
      this.setLogoffType(this.logoffType);
   }

   public UserLogoffReq(
      RequestHeader header,
      ProtoInfo protoInfo,
      DeviceInfo deviceInfo,
      long uid,
      int logoffType
   ) {
      this.setHeader(header);
      this.setProtoInfo(protoInfo);
      this.setDeviceInfo(deviceInfo);
      this.setUid(uid);
      this.setLogoffType(logoffType);
   }

   public String className() {
      return "wup.UserLogoffReq";
   }

   public DeviceInfo getDeviceInfo() {
      return this.deviceInfo;
   }

   public RequestHeader getHeader() {
      return this.header;
   }

   public int getLogoffType() {
      return this.logoffType;
   }

   public ProtoInfo getProtoInfo() {
      return this.protoInfo;
   }

   public long getUid() {
      return this.uid;
   }

   public void readFrom(JceInputStream input) {
      if (cache_header == null) {
         cache_header = new RequestHeader();
      }

      // the header is the only tag read as required (third argument true); protoInfo, deviceInfo,
      // uid and logoffType at tags 1 to 4 are optional
      this.setHeader((RequestHeader)input.readStruct(cache_header, 0, true));
      if (cache_protoInfo == null) {
         cache_protoInfo = new ProtoInfo();
      }

      this.setProtoInfo((ProtoInfo)input.readStruct(cache_protoInfo, 1, false));
      if (cache_deviceInfo == null) {
         cache_deviceInfo = new DeviceInfo();
      }

      this.setDeviceInfo((DeviceInfo)input.readStruct(cache_deviceInfo, 2, false));
      this.setUid(input.readLong(3, false, this.uid));
      this.setLogoffType(input.readInt(this.logoffType, 4, false));
   }

   public void setDeviceInfo(DeviceInfo deviceInfo) {
      this.deviceInfo = deviceInfo;
   }

   public void setHeader(RequestHeader header) {
      this.header = header;
   }

   public void setLogoffType(int logoffType) {
      this.logoffType = logoffType;
   }

   public void setProtoInfo(ProtoInfo protoInfo) {
      this.protoInfo = protoInfo;
   }

   public void setUid(long uid) {
      this.uid = uid;
   }

   /**
    * tags here have to match readFrom; the header goes out unconditionally, while protoInfo and
    * deviceInfo are skipped when null
    */
   public void writeTo(JceOutputStream output) {
      output.writeStruct(this.header, 0);
      if (this.protoInfo != null) {
         output.writeStruct(this.protoInfo, 1);
      }

      if (this.deviceInfo != null) {
         output.writeStruct(this.deviceInfo, 2);
      }

      // uid and logoffType are primitives with no null check, so they are written every time, zero
      // values included
      output.writeLong(3, this.uid);
      output.writeInt(this.logoffType, 4);
   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is not consulted; the whole message becomes one JCE byte array that CREATOR later
    * decodes
    */
   public void writeToParcel(Parcel _parcel, int flags) {
      JceOutputStream _output = new JceOutputStream();
      this.writeTo(_output);
      _parcel.writeByteArray(_output.toByteArray());
   }

   public String fullClassName() {
      return "com.dallevex.udb.loginsdk.wup.UserLogoffReq";
   }

   public int hashCode() {
      // array hash over the five field hashes, with logoffType added to 629 directly; for
      // logoffType 2 the last element is 631
      return Arrays.hashCode(
         new int[]{
            JceUtil.hashCode(this.header),
            JceUtil.hashCode(this.protoInfo),
            JceUtil.hashCode(this.deviceInfo),
            JceUtil.hashCode(this.uid),
            629 + this.logoffType
         }
      );
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         UserLogoffReq other = (UserLogoffReq)o;
         return JceUtil.equals(this.header, other.header)
            && JceUtil.equals(this.protoInfo, other.protoInfo)
            && JceUtil.equals(this.deviceInfo, other.deviceInfo)
            && JceUtil.equals(this.uid, other.uid)
            && JceUtil.equals(this.logoffType, other.logoffType);
      } else {
         return false;
      }
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer _ds = new JceDisplayer(builder, level);
      _ds.displayStruct("header", this.header);
      _ds.displayStruct("protoInfo", this.protoInfo);
      _ds.displayStruct("deviceInfo", this.deviceInfo);
      _ds.displayLong(this.uid, "uid");
      _ds.displayInt(this.logoffType, "logoffType");
   }

   /**
    * returns whatever super.clone() gives, or null if that throws CloneNotSupportedException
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
