/*
 * Carries a response made of a numeric retcode and a msg string, encoded as protocol buffer fields
 * 1 and 2. clear() zeroes both and drops the cached size. computeSerializedSize and writeTo must
 * skip exactly the same default values, or the sized buffer and the written bytes would disagree.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportDownloadRsp extends MessageNano {
   private static volatile ReportDownloadRsp[] _emptyArray;
   public String msg;
   public long retcode;

   public ReportDownloadRsp() {
      this.clear();
   }

   public static ReportDownloadRsp[] emptyArray() {
      if (_emptyArray == null) {
         Object lock = InternalNano.LAZY_INIT_LOCK;
         synchronized(lock) {
            if (_emptyArray == null) {
               _emptyArray = new ReportDownloadRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   public static ReportDownloadRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportDownloadRsp(), data);
   }

   public ReportDownloadRsp clear() {
      this.retcode = 0L;
      // msg must stay non-null, since the size and write steps call equals on it.
      this.msg = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // retcode is an int64 varint: a value of 1 takes one byte after the one-byte tag, while any
      // negative value takes ten, because int64 sign-extends to 64 bits.
      if (this.retcode != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.retcode);
      }

      if (!this.msg.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
      }

      return size;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.retcode != 0L) {
         output.writeInt64(1, this.retcode);
      }

      if (!this.msg.equals("")) {
         output.writeString(2, this.msg);
      }

      super.writeTo(output);
   }

   public static ReportDownloadRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new ReportDownloadRsp()).mergeFrom(input);
   }

   @Override
   public ReportDownloadRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag 8 is field 1 as a varint (1*8+0) and tag 18 is field 2 length-delimited (2*8+2).
         // skipField returns false on an end-group tag, which ends the merge early.
         if (tag != 8) {
            if (tag != 18) {
               if (!input.skipField(tag)) {
                  return this;
               }
            } else {
               this.msg = input.readString();
            }
         } else {
            this.retcode = input.readInt64();
         }
      }
   }
}
