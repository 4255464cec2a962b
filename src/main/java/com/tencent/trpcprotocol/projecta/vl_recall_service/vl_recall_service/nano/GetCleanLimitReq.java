/*
 * Models a request with no fields. clear() only resets the cached size, and mergeFrom reads and
 * discards every field until the input ends. computeSerializedSize and writeTo are not overridden
 * here, so serialization comes from the MessageNano base class.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetCleanLimitReq extends MessageNano {
   private static volatile GetCleanLimitReq[] _emptyArray;

   public GetCleanLimitReq() {
      this.clear();
   }

   /**
    * Returns one shared zero-length array, built lazily under the library lock.
    */
   public static GetCleanLimitReq[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetCleanLimitReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public static GetCleanLimitReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetCleanLimitReq(), data);
   }

   public static GetCleanLimitReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new GetCleanLimitReq()).mergeFrom(input);
   }

   public GetCleanLimitReq clear() {
      this.cachedSize = -1;
      return this;
   }

   @Override
   public GetCleanLimitReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Every tag is unknown to this message, so each one is skipped. A false result (an
         // end-group tag) stops parsing early and leaves the message unchanged.
         if (!input.skipField(tag)) {
            return this;
         }
      }
   }
}
