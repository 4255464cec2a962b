/*
 * Describes one vote option: an int64 vote count as field 1, a text string as field 2 and an icon
 * string as field 3. Instances start cleared and serialize through computeSerializedSize and then
 * writeTo, with defaults left out. They parse through parseFrom, which runs mergeFrom over a new
 * instance.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VoteItem extends MessageNano {
   private static volatile VoteItem[] _emptyArray;
   public String icon;
   public String text;
   public long vote;

   public VoteItem() {
      this.clear();
   }

   public static VoteItem[] emptyArray() {
      if (_emptyArray == null) {
         Object lock = InternalNano.LAZY_INIT_LOCK;
         synchronized(lock) {
            if (_emptyArray == null) {
               _emptyArray = new VoteItem[0];
            }
         }
      }

      return _emptyArray;
   }

   public static VoteItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VoteItem(), data);
   }

   public VoteItem clear() {
      this.vote = 0L;
      this.text = "";
      this.icon = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // For example, vote 2, text "Yes" and an empty icon size to 7 bytes: tag 8 plus one value
      // byte, then tag 18, one length byte and three text bytes.
      if (this.vote != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.vote);
      }

      if (!this.text.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
      }

      if (!this.icon.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
      }

      return size;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields go out in ascending number after their non-default checks, matching
      // computeSerializedSize exactly so the precomputed size fits the written bytes.
      if (this.vote != 0L) {
         output.writeInt64(1, this.vote);
      }

      if (!this.text.equals("")) {
         output.writeString(2, this.text);
      }

      if (!this.icon.equals("")) {
         output.writeString(3, this.icon);
      }

      super.writeTo(output);
   }

   public static VoteItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new VoteItem()).mergeFrom(input);
   }

   @Override
   public VoteItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // 8 maps to field 1 as a varint, and 18 and 26 map to fields 2 and 3, length-delimited.
         // Later duplicates overwrite earlier values, and unmatched tags are skipped without being
         // kept.
         if (tag != 8) {
            if (tag != 18) {
               if (tag != 26) {
                  if (!input.skipField(tag)) {
                     return this;
                  }
               } else {
                  this.icon = input.readString();
               }
            } else {
               this.text = input.readString();
            }
         } else {
            this.vote = input.readInt64();
         }
      }
   }
}
