/*
 * Wraps one string, text, as protocol buffer field 1. clear() sets it to empty, writeTo emits it
 * only when non-empty, and mergeFrom reads tag 10 (field 1 times 8 plus wire type 2) and skips any
 * other field.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Text extends MessageNano {
   /**
    * One zero-length array is shared by all emptyArray callers and is built once under the
    * library's lazy-init lock.
    */
   private static volatile Text[] _emptyArray;
   public String text;

   public Text() {
      this.clear();
   }

   public static Text[] emptyArray() {
      if (_emptyArray == null) {
         Object lock = InternalNano.LAZY_INIT_LOCK;
         synchronized(lock) {
            if (_emptyArray == null) {
               _emptyArray = new Text[0];
            }
         }
      }

      return _emptyArray;
   }

   public static Text parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Text(), data);
   }

   public Text clear() {
      this.text = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // text must be non-null, since equals on null throws NullPointerException. "hi" sizes to 4
      // bytes, and an empty text sizes to 0, so the message writes nothing.
      if (!this.text.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
      }

      return size;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.text.equals("")) {
         output.writeString(1, this.text);
      }

      super.writeTo(output);
   }

   public static Text parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new Text()).mergeFrom(input);
   }

   @Override
   public Text mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Repeated copies of field 1 overwrite each other, so the last one in the input is kept.
         if (tag != 10) {
            if (!input.skipField(tag)) {
               return this;
            }
         } else {
            this.text = input.readString();
         }
      }
   }
}
