/*
 * Carries a chat request made of an int64 instance and two strings, prompt and input, as protocol
 * buffer fields 1 to 3. Serialization goes through computeSerializedSize and then writeTo, which
 * check the same defaults and write fields in ascending number. Parsing goes through parseFrom,
 * which hands a freshly cleared message to mergeFrom.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SingleChatReq extends MessageNano {
   private static volatile SingleChatReq[] _emptyArray;
   public String input;
   public long instance;
   public String prompt;

   public SingleChatReq() {
      this.clear();
   }

   public static SingleChatReq[] emptyArray() {
      if (_emptyArray == null) {
         Object lock = InternalNano.LAZY_INIT_LOCK;
         synchronized(lock) {
            if (_emptyArray == null) {
               _emptyArray = new SingleChatReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public static SingleChatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SingleChatReq(), data);
   }

   public SingleChatReq clear() {
      this.instance = 0L;
      this.prompt = "";
      this.input = "";
      // -1 means no size is cached, so a cleared message gets its size recomputed rather than
      // reused.
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A zero instance is left out entirely. For example, instance 5 with both strings empty
      // gives 2 bytes: tag 8 and the value 5.
      if (this.instance != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.instance);
      }

      if (!this.prompt.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.prompt);
      }

      if (!this.input.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(3, this.input);
      }

      return size;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.instance != 0L) {
         output.writeInt64(1, this.instance);
      }

      if (!this.prompt.equals("")) {
         output.writeString(2, this.prompt);
      }

      if (!this.input.equals("")) {
         output.writeString(3, this.input);
      }

      super.writeTo(output);
   }

   public static SingleChatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new SingleChatReq()).mergeFrom(input);
   }

   @Override
   public SingleChatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tags decode as field number times 8 plus wire type: 8 is field 1 as a varint, while 18
         // and 26 are fields 2 and 3, both length-delimited. Fields may arrive in any order, and
         // the last copy wins.
         if (tag != 8) {
            if (tag != 18) {
               if (tag != 26) {
                  if (!input.skipField(tag)) {
                     return this;
                  }
               } else {
                  // The field input and the parameter input share a name; inside this method the
                  // bare name is the stream, so the field is reached only through this.
                  this.input = input.readString();
               }
            } else {
               this.prompt = input.readString();
            }
         } else {
            this.instance = input.readInt64();
         }
      }
   }
}
