/*
 * Encodes and decodes a request with two text fields, the game type as field 1 and the player tag
 * as field 2, in protobuf nano wire format. The constructor and both parseFrom overloads start
 * from clear(), and the parseFrom overloads then fill the fields through mergeFrom. writeTo emits
 * only fields that differ from their empty default. computeSerializedSize must count exactly those
 * same fields, so that a length prefix written by an enclosing message matches the bytes that
 * follow it.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class BindGameAccountReq extends MessageNano {
   /**
    * Shared zero-length array, created on the first emptyArray call under the library's lazy-init
    * lock. The volatile modifier lets the double-checked null test see a fully built array.
    */
   private static volatile BindGameAccountReq[] _emptyArray;
   public String gameType;
   public String playerTag;

   public BindGameAccountReq() {
      this.clear();
   }

   public static BindGameAccountReq[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new BindGameAccountReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public static BindGameAccountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BindGameAccountReq(), data);
   }

   public static BindGameAccountReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new BindGameAccountReq()).mergeFrom(input);
   }

   public BindGameAccountReq clear() {
      this.gameType = "";
      this.playerTag = "";
      // -1 marks the cached serialized size as unknown, so it is recomputed after the fields are
      // reset.
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.gameType.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.gameType);
      }

      if (!this.playerTag.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.playerTag);
      }

      return size;
   }

   @Override
   public BindGameAccountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag 10 is field 1 with the length-delimited wire type (1<<3|2), and tag 18 is field 2.
         // Any other tag is skipped, and a false result from skipField (an end-group tag) ends
         // parsing. A field that appears twice keeps its last value.
         if (tag != 10) {
            if (tag != 18) {
               if (input.skipField(tag)) {
                  continue;
               }

               return this;
            }

            this.playerTag = input.readString();
         } else {
            this.gameType = input.readString();
         }
      }
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.gameType.equals("")) {
         output.writeString(1, this.gameType);
      }

      if (!this.playerTag.equals("")) {
         output.writeString(2, this.playerTag);
      }

      super.writeTo(output);
   }
}
