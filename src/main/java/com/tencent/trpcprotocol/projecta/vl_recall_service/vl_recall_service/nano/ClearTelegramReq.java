/*
 * Wraps a single string, qimei, as field 1 of a protobuf nano message. It is read through
 * mergeFrom and written through writeTo, and an empty value is treated as unset.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ClearTelegramReq extends MessageNano {
   private static volatile ClearTelegramReq[] _emptyArray;
   /**
    * Never null after clear(); the empty string is the unset value and is not serialized.
    */
   public String qimei;

   public ClearTelegramReq() {
      this.clear();
   }

   public static ClearTelegramReq[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new ClearTelegramReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public static ClearTelegramReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClearTelegramReq(), data);
   }

   public static ClearTelegramReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new ClearTelegramReq()).mergeFrom(input);
   }

   public ClearTelegramReq clear() {
      this.qimei = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Adds the tagged string size only when qimei is non-empty; otherwise it keeps the base size
      // from super.
      return !this.qimei.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(1, this.qimei) : size;
   }

   @Override
   public ClearTelegramReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag 10 is field 1, length-delimited, and other tags are skipped. When skipField returns
         // false, parsing stops there. A later field 1 overwrites an earlier one.
         if (tag != 10) {
            if (input.skipField(tag)) {
               continue;
            }

            return this;
         }

         this.qimei = input.readString();
      }
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Uses the same emptiness test as computeSerializedSize, so the reported size and the
      // written bytes agree.
      if (!this.qimei.equals("")) {
         output.writeString(1, this.qimei);
      }

      super.writeTo(output);
   }
}
