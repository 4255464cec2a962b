/*
 * Holds the outcome of a clear call as an int32 code (field 1) and a message string (field 2),
 * serialized in protobuf nano format. computeSerializedSize and writeTo apply the same
 * skip-if-default tests in the same field order. mergeFrom accepts the fields in any order, and
 * the last value of a repeated field wins.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearTelegramRsp extends MessageNano {
   private static volatile ClearTelegramRsp[] _emptyArray;
   public String errmsg;
   /**
    * Zero is the default and is omitted from the wire, so a receiver cannot tell an explicit 0
    * from an unset code.
    */
   public int retcode;

   public ClearTelegramRsp() {
      this.clear();
   }

   public static ClearTelegramRsp[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new ClearTelegramRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   public static ClearTelegramRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClearTelegramRsp(), data);
   }

   public static ClearTelegramRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new ClearTelegramRsp()).mergeFrom(input);
   }

   public ClearTelegramRsp clear() {
      this.retcode = 0;
      this.errmsg = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.retcode != 0) {
         // computeInt32Size charges 10 bytes for a negative code, because int32 negatives are
         // sign-extended to 64-bit varints. For example, retcode -1 takes 1 tag byte plus 10 value
         // bytes.
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
      }

      return !this.errmsg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg) : size;
   }

   @Override
   public ClearTelegramRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag 8 is field 1 as a varint, and tag 18 is field 2, length-delimited. Both branches
         // loop back to read the next tag.
         if (tag != 8) {
            if (tag != 18) {
               if (input.skipField(tag)) {
                  continue;
               }

               return this;
            }

            this.errmsg = input.readString();
         } else {
            this.retcode = input.readInt32();
         }
      }
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.retcode != 0) {
         output.writeInt32(1, this.retcode);
      }

      if (!this.errmsg.equals("")) {
         output.writeString(2, this.errmsg);
      }

      super.writeTo(output);
   }
}
