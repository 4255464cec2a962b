/*
 * Carries a request made of two strings, downloadId and sign, and converts it to and from protocol
 * buffer wire format. The constructor calls clear(). writeTo emits only non-empty fields, in
 * field-number order, and mergeFrom reads tags until the input ends, so an empty field and a
 * missing one decode the same way.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportDownloadReq extends MessageNano {
   private static volatile ReportDownloadReq[] _emptyArray;
   public String downloadId;
   public String sign;

   public ReportDownloadReq() {
      this.clear();
   }

   public static ReportDownloadReq[] emptyArray() {
      if (_emptyArray == null) {
         Object lock = InternalNano.LAZY_INIT_LOCK;
         synchronized(lock) {
            if (_emptyArray == null) {
               _emptyArray = new ReportDownloadReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public static ReportDownloadReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportDownloadReq(), data);
   }

   public ReportDownloadReq clear() {
      this.downloadId = "";
      this.sign = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Both strings must be non-null here and in writeTo, since equals would throw
      // NullPointerException. For example, downloadId "abc" adds 5 bytes: one tag byte, one length
      // byte and three UTF-8 bytes.
      if (!this.downloadId.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.downloadId);
      }

      if (!this.sign.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.sign);
      }

      return size;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.downloadId.equals("")) {
         output.writeString(1, this.downloadId);
      }

      if (!this.sign.equals("")) {
         output.writeString(2, this.sign);
      }

      super.writeTo(output);
   }

   public static ReportDownloadReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new ReportDownloadReq()).mergeFrom(input);
   }

   @Override
   public ReportDownloadReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (field number times 8
         // plus wire type 2). A later copy of a field overwrites the earlier one, and any other
         // tag goes to skipField.
         if (tag != 10) {
            if (tag != 18) {
               if (!input.skipField(tag)) {
                  return this;
               }
            } else {
               this.sign = input.readString();
            }
         } else {
            this.downloadId = input.readString();
         }
      }
   }
}
