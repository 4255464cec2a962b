/*
 * Carries the reply to a game-account bind: an int32 result code, an error message and an optional
 * nested CommonCardItem, as fields 1, 2 and 3. Parsing and writing mirror each other field by
 * field. Zero, empty and null values are left off the wire, so a decoded reply with nothing set
 * reads back as retcode 0, errmsg "" and item null. computeSerializedSize and writeTo must use
 * identical skip tests so the counted size and the written bytes agree.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;

import java.io.IOException;

public final class BindGameAccountRsp extends MessageNano {
   private static volatile BindGameAccountRsp[] _emptyArray;
   public String errmsg;
   /**
    * Null until field 3 is parsed or assigned; null means the card is absent, and nothing is
    * written for it.
    */
   public CommonCardItem item;
   public int retcode;

   public BindGameAccountRsp() {
      this.clear();
   }

   public static BindGameAccountRsp[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new BindGameAccountRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   public static BindGameAccountRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BindGameAccountRsp(), data);
   }

   public static BindGameAccountRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new BindGameAccountRsp()).mergeFrom(input);
   }

   public BindGameAccountRsp clear() {
      this.retcode = 0;
      this.errmsg = "";
      this.item = null;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.retcode != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
      }

      if (!this.errmsg.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
      }

      if (this.item != null) {
         // Counts the tag, the length prefix and the nested message's own size, matching what
         // writeMessage emits below.
         size += CodedOutputByteBufferNano.computeMessageSize(3, this.item);
      }

      return size;
   }

   @Override
   public BindGameAccountRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3, both length-delimited.
         // Unknown tags are skipped and not kept.
         if (tag != 8) {
            if (tag != 18) {
               if (tag != 26) {
                  if (input.skipField(tag)) {
                     continue;
                  }

                  return this;
               }

               // A repeated field 3 merges into the existing item instead of replacing it, as
               // protobuf requires for message fields, so only the first occurrence allocates.
               if (this.item == null) {
                  this.item = new CommonCardItem();
               }

               input.readMessage(this.item);
            } else {
               this.errmsg = input.readString();
            }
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

      if (this.item != null) {
         output.writeMessage(3, this.item);
      }

      super.writeTo(output);
   }
}
