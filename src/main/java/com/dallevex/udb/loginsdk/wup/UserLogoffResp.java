package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.mtp.torrito.bean.jce.CardViewFactory;

import java.util.Arrays;

import wupcodec.ApiReqUtils;
import wupcodec.CmsCardCallback;
import wupcodec.ErrorNotifier;
import wupcodec.InstalledChecker;
import wupcodec.WupStruct;

/**
 * Response with a single struct field under tag 0. Every encode and decode path touches only that
 * tag.
 */
public class UserLogoffResp extends WupStruct implements Cloneable, Parcelable {
   /**
    * Created once on the first decode and reused by every later readFrom.
    */
   static ResponseHeader cache_header;

   public ResponseHeader header = null;
   public static final Parcelable.Creator<UserLogoffResp> CREATOR = new Parcelable.Creator<UserLogoffResp>() {
      public UserLogoffResp createFromParcel(Parcel _parcel) {
         CmsCardCallback _input = CardViewFactory.fromBytes(_parcel.createByteArray());
         UserLogoffResp _result = new UserLogoffResp();
         _result.readFrom(_input);
         return _result;
      }

      public UserLogoffResp[] newArray(int _n) {
         return new UserLogoffResp[_n];
      }
   };

   /**
    * Leaves header null until readFrom or setHeader supplies one.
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

   /**
    * The header is read with true, as the request headers are. writeTo passes it to writeStruct
    * without a null check.
    */
   public void readFrom(CmsCardCallback input) {
      if (cache_header == null) {
         cache_header = new ResponseHeader();
      }

      this.setHeader((ResponseHeader)input.readStruct(cache_header, 0, true));
   }

   public void setHeader(ResponseHeader header) {
      this.header = header;
   }

   public void writeTo(ApiReqUtils output) {
      output.writeStruct(this.header, 0);
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Bytes written here are decoded by CREATOR through readFrom, so both follow the tag 0 layout.
    * A change to one side must be made on the other.
    */
   public void writeToParcel(Parcel _parcel, int flags) {
      ApiReqUtils _output = new ApiReqUtils();
      this.writeTo(_output);
      _parcel.writeByteArray(_output.toByteArray());
   }

   public String fullClassName() {
      return "com.dallevex.udb.loginsdk.wup.UserLogoffResp";
   }

   public int hashCode() {
      return Arrays.hashCode(new int[]{InstalledChecker.hashObject(this.header)});
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         UserLogoffResp other = (UserLogoffResp)o;
         return InstalledChecker.equalsObject(this.header, other.header);
      } else {
         return false;
      }
   }

   public void display(StringBuilder builder, int level) {
      ErrorNotifier _ds = new ErrorNotifier(builder, level);
      _ds.appendObject("header", this.header);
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
