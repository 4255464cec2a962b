/*
 * Holds user data as five protocol buffer fields: accountType (1) and uid (3) as int64 varints,
 * and qimei (2), name (4) and avatar (5) as strings. Field numbers, not declaration order, set the
 * wire order. writeTo and computeSerializedSize both go from field 1 to field 5 and skip zero or
 * empty values, and mergeFrom matches each tag to a field through a nested chain.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UserInfo extends MessageNano {
   private static volatile UserInfo[] _emptyArray;
   public String avatar;
   public long accountType;
   public String name;
   public String qimei;
   public long uid;

   public UserInfo() {
      this.clear();
   }

   public static UserInfo[] emptyArray() {
      if (_emptyArray == null) {
         Object lock = InternalNano.LAZY_INIT_LOCK;
         synchronized(lock) {
            if (_emptyArray == null) {
               _emptyArray = new UserInfo[0];
            }
         }
      }

      return _emptyArray;
   }

   public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserInfo(), data);
   }

   /**
    * Resets every field to its default. String fields must stay non-null afterwards, since the
    * size and write methods call equals on them.
    */
   public UserInfo clear() {
      this.accountType = 0L;
      this.qimei = "";
      this.uid = 0L;
      this.name = "";
      this.avatar = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.accountType != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.accountType);
      }

      if (!this.qimei.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.qimei);
      }

      // A uid of 0 cannot be told apart from no uid once encoded. For example, uid 300 takes one
      // tag byte (24) plus a two-byte varint.
      if (this.uid != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(3, this.uid);
      }

      if (!this.name.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
      }

      if (!this.avatar.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(5, this.avatar);
      }

      return size;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.accountType != 0L) {
         output.writeInt64(1, this.accountType);
      }

      if (!this.qimei.equals("")) {
         output.writeString(2, this.qimei);
      }

      // uid is written after qimei and before name to keep fields in ascending number, matching
      // the sizing order above.
      if (this.uid != 0L) {
         output.writeInt64(3, this.uid);
      }

      if (!this.name.equals("")) {
         output.writeString(4, this.name);
      }

      if (!this.avatar.equals("")) {
         output.writeString(5, this.avatar);
      }

      super.writeTo(output);
   }

   public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new UserInfo()).mergeFrom(input);
   }

   @Override
   public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag = field * 8 + wire type: 8 and 24 are fields 1 and 3 as varints, while 18, 34 and
         // 42 are fields 2, 4 and 5, length-delimited. A field arriving with the wrong wire type
         // is skipped.
         if (tag != 8) {
            if (tag != 18) {
               if (tag != 24) {
                  if (tag != 34) {
                     if (tag != 42) {
                        if (!input.skipField(tag)) {
                           return this;
                        }
                     } else {
                        this.avatar = input.readString();
                     }
                  } else {
                     this.name = input.readString();
                  }
               } else {
                  this.uid = input.readInt64();
               }
            } else {
               this.qimei = input.readString();
            }
         } else {
            this.accountType = input.readInt64();
         }
      }
   }
}
