/*
 * Carries a vote on a message: a messageId string as field 1 and an int64 vote as field 2. clear()
 * sets them to empty and 0. computeSerializedSize and writeTo skip those defaults in the same
 * order, and mergeFrom fills the fields from tags until the input ends.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Vote extends MessageNano {
   private static volatile Vote[] _emptyArray;
   public String messageId;
   public long vote;

   public Vote() {
      this.clear();
   }

   public static Vote[] emptyArray() {
      if (_emptyArray == null) {
         Object lock = InternalNano.LAZY_INIT_LOCK;
         synchronized(lock) {
            if (_emptyArray == null) {
               _emptyArray = new Vote[0];
            }
         }
      }

      return _emptyArray;
   }

   public static Vote parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Vote(), data);
   }

   public Vote clear() {
      this.messageId = "";
      this.vote = 0L;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.messageId.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.messageId);
      }

      // A vote of 0 is not encoded, so it reads back the same as a missing vote. A vote of -1
      // takes ten varint bytes plus the tag byte.
      if (this.vote != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.vote);
      }

      return size;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.messageId.equals("")) {
         output.writeString(1, this.messageId);
      }

      if (this.vote != 0L) {
         output.writeInt64(2, this.vote);
      }

      super.writeTo(output);
   }

   public static Vote parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new Vote()).mergeFrom(input);
   }

   @Override
   public Vote mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag 10 is field 1, length-delimited (1*8+2), and tag 16 is field 2 as a varint (2*8+0).
         // Any duplicate replaces the earlier value.
         if (tag != 10) {
            if (tag != 16) {
               if (!input.skipField(tag)) {
                  return this;
               }
            } else {
               this.vote = input.readInt64();
            }
         } else {
            this.messageId = input.readString();
         }
      }
   }
}
