/*
 * log-off response that carries only a ResponseHeader under JCE tag 0; readFrom and writeTo encode
 * that one field, and the Parcelable methods wrap the same JCE bytes in a parcel byte array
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

public class UserLogoffResp extends WupStruct implements Cloneable, Parcelable {
   /**
    * lazily created prototype that readFrom passes to readStruct, shared by every decode
    */
   static ResponseHeader cache_header;

   public ResponseHeader header = null;
   public static final Parcelable.Creator<UserLogoffResp> CREATOR = new Parcelable.Creator<UserLogoffResp>() {
      public UserLogoffResp createFromParcel(Parcel _parcel) {
         JceInputStream _input = new JceInputStream(_parcel.createByteArray());
         UserLogoffResp _result = new UserLogoffResp();
         _result.readFrom(_input);
         return _result;
      }

      public UserLogoffResp[] newArray(int _n) {
         return new UserLogoffResp[_n];
      }
   };

   /**
    * leaves header null by passing its initial value through the setter
    */
   public UserLogoffResp() {
      this.setHeader(this.header);
   }

   public UserLogoffResp(ResponseHeader header) {
      this.setHeader(header);
   }

   public String className() {
      return "wup.UserLogoffResp";
   }

   public ResponseHeader getHeader() {
      return this.header;
   }

   public void readFrom(JceInputStream input) {
      if (cache_header == null) {
         cache_header = new ResponseHeader();
      }

      // the header is read as required (third argument true), so tag 0 has to be present in the
      // stream
      this.setHeader((ResponseHeader)input.readStruct(cache_header, 0, true));
   }

   public void setHeader(ResponseHeader header) {
      this.header = header;
   }

   public void writeTo(JceOutputStream output) {
      // written without a null check, unlike the optional structs of the request
      output.writeStruct(this.header, 0);
   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is unused; CREATOR reverses this by reading the byte array back through readFrom
    */
   public void writeToParcel(Parcel _parcel, int flags) {
      JceOutputStream _output = new JceOutputStream();
      this.writeTo(_output);
      _parcel.writeByteArray(_output.toByteArray());
   }

   public String fullClassName() {
      return "com.dallevex.udb.loginsdk.wup.UserLogoffResp";
   }

   public int hashCode() {
      // hash of a one-element array, so it equals 31 plus the header's JceUtil hash, with int
      // overflow wrapping
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.header)});
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         UserLogoffResp other = (UserLogoffResp)o;
         return JceUtil.equals(this.header, other.header);
      } else {
         return false;
      }
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer _ds = new JceDisplayer(builder, level);
      _ds.displayStruct("header", this.header);
   }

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
