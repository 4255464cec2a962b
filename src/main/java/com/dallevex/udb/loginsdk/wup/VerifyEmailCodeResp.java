/*
 * email-code verification response that pairs a ResponseHeader (JCE tag 0) with sessionData (tag
 * 1); readFrom and writeTo treat both as optional, and the Parcelable methods move the encoded JCE
 * bytes through a parcel byte array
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

public class VerifyEmailCodeResp extends WupStruct implements Cloneable, Parcelable {
   /**
    * prototype for readStruct, created on the first decode and then shared
    */
   static ResponseHeader cache_header;

   public ResponseHeader header = null;
   public String sessionData = "";
   public static final Parcelable.Creator<VerifyEmailCodeResp> CREATOR = new Parcelable.Creator<VerifyEmailCodeResp>() {
      public VerifyEmailCodeResp createFromParcel(Parcel _parcel) {
         JceInputStream _input = new JceInputStream(_parcel.createByteArray());
         VerifyEmailCodeResp _result = new VerifyEmailCodeResp();
         _result.readFrom(_input);
         return _result;
      }

      public VerifyEmailCodeResp[] newArray(int _n) {
         return new VerifyEmailCodeResp[_n];
      }
   };

   /**
    * keeps the defaults: header null and sessionData empty
    */
   public VerifyEmailCodeResp() {
      this.setHeader(this.header);
      this.setSessionData(this.sessionData);
   }

   /**
    * stores both values as given; a null sessionData is later left out by writeTo
    */
   public VerifyEmailCodeResp(ResponseHeader header, String sessionData) {
      this.setHeader(header);
      this.setSessionData(sessionData);
   }

   public String className() {
      return "HYUDBLOGINSDK.VerifyEmailCodeResp";
   }

   public ResponseHeader getHeader() {
      return this.header;
   }

   public String getSessionData() {
      return this.sessionData;
   }

   public void readFrom(JceInputStream input) {
      if (cache_header == null) {
         cache_header = new ResponseHeader();
      }

      // unlike UserLogoffResp, the header here is read with required false, so a stream holding
      // only tag 1 still decodes
      this.setHeader((ResponseHeader)input.readStruct(cache_header, 0, false));
      this.setSessionData(input.readString(1, false));
   }

   public void setHeader(ResponseHeader header) {
      this.header = header;
   }

   public void setSessionData(String sessionData) {
      this.sessionData = sessionData;
   }

   /**
    * each field is skipped when null, so a response with neither set encodes neither tag
    */
   public void writeTo(JceOutputStream output) {
      if (this.header != null) {
         output.writeStruct(this.header, 0);
      }

      if (this.sessionData != null) {
         output.writeString(1, this.sessionData);
      }
   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is ignored; CREATOR reverses this through readFrom
    */
   public void writeToParcel(Parcel _parcel, int flags) {
      JceOutputStream _output = new JceOutputStream();
      this.writeTo(_output);
      _parcel.writeByteArray(_output.toByteArray());
   }

   public String fullClassName() {
      return "com.dallevex.udb.loginsdk.wup.VerifyEmailCodeResp";
   }

   public int hashCode() {
      // two-element array hash, which works out to 31 * (31 + headerHash) + sessionDataHash, with
      // int overflow wrapping
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.header), JceUtil.hashCode(this.sessionData)});
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         VerifyEmailCodeResp other = (VerifyEmailCodeResp)o;
         return JceUtil.equals(this.header, other.header) && JceUtil.equals(this.sessionData, other.sessionData);
      } else {
         return false;
      }
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer _ds = new JceDisplayer(builder, level);
      _ds.displayStruct("header", this.header);
      _ds.displayString(this.sessionData, "sessionData");
   }

   /**
    * returns whatever super.clone() gives, or null if CloneNotSupportedException is thrown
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
