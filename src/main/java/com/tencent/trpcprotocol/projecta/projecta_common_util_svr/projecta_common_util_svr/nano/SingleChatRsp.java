/*
 * Carries a chat response made of a numeric retcode, an errmsg string and a rsp string as protocol
 * buffer fields 1, 2 and 3. Every field defaults to 0 or empty through clear(), and those defaults
 * are never written, so a message with only rsp set serializes to that one field.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SingleChatRsp extends MessageNano {
   private static volatile SingleChatRsp[] _emptyArray;
   public String errmsg;
   public long retcode;
   public String rsp;

   public SingleChatRsp() {
      this.clear();
   }

   public static SingleChatRsp[] emptyArray() {
      if (_emptyArray == null) {
         Object lock = InternalNano.LAZY_INIT_LOCK;
         synchronized(lock) {
            if (_emptyArray == null) {
               _emptyArray = new SingleChatRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   public static SingleChatRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SingleChatRsp(), data);
   }

   /**
    * When reusing an instance, call clear() before mergeFrom if old values should be dropped,
    * since mergeFrom only overwrites fields present in the input.
    */
   public SingleChatRsp clear() {
      this.retcode = 0L;
      this.errmsg = "";
      this.rsp = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // For example, retcode 0 with errmsg "" and rsp "ok" sizes to 4 bytes: tag 26, length 2 and
      // two data bytes.
      if (this.retcode != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.retcode);
      }

      if (!this.errmsg.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
      }

      if (!this.rsp.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(3, this.rsp);
      }

      return size;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // The order of writes matches the sizing order in computeSerializedSize, so adding a field
      // means changing both methods and mergeFrom.
      if (this.retcode != 0L) {
         output.writeInt64(1, this.retcode);
      }

      if (!this.errmsg.equals("")) {
         output.writeString(2, this.errmsg);
      }

      if (!this.rsp.equals("")) {
         output.writeString(3, this.rsp);
      }

      super.writeTo(output);
   }

   public static SingleChatRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new SingleChatRsp()).mergeFrom(input);
   }

   @Override
   public SingleChatRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // 8 is field 1 as a varint, and 18 and 26 are fields 2 and 3, length-delimited. Unknown
         // fields are skipped and not kept, so writeTo does not emit them again.
         if (tag != 8) {
            if (tag != 18) {
               if (tag != 26) {
                  if (!input.skipField(tag)) {
                     return this;
                  }
               } else {
                  this.rsp = input.readString();
               }
            } else {
               this.errmsg = input.readString();
            }
         } else {
            this.retcode = input.readInt64();
         }
      }
   }
}
