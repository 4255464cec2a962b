/*
 * Carries the reply's list of package names as repeated string field 1, the same wire layout as
 * GetSdkSortPackagesReq. Decoding appends runs of field-1 strings to the current array, and other
 * tags are skipped. Encoding writes each non-null name separately under tag 10. The size
 * computation must cover exactly those non-null names, or an enclosing length prefix would not
 * match the output.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetSdkSortPackagesRsp extends MessageNano {
   private static volatile GetSdkSortPackagesRsp[] _emptyArray;
   /**
    * Never null after clear(); nulls inside the array are allowed but are dropped when written.
    */
   public String[] packageName;

   public GetSdkSortPackagesRsp() {
      this.clear();
   }

   public static GetSdkSortPackagesRsp[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetSdkSortPackagesRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   public static GetSdkSortPackagesRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetSdkSortPackagesRsp(), data);
   }

   public static GetSdkSortPackagesRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new GetSdkSortPackagesRsp()).mergeFrom(input);
   }

   public GetSdkSortPackagesRsp clear() {
      this.packageName = WireFormatNano.EMPTY_STRING_ARRAY;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.packageName != null && this.packageName.length > 0) {
         int dataCount = 0;
         int dataSize = 0;

         for(int i = 0; i < this.packageName.length; ++i) {
            String element = this.packageName[i];
            if (element != null) {
               ++dataCount;
               // UTF-8 byte count, which for non-ASCII names exceeds the character count.
               int elementSize = InternalNano.copyFromUtf8(element).length;
               // The previous total and this element's byte length go through
               // CardFactory.sumSizes, and its result replaces the running total.
               dataSize = CardFactory.sumSizes(elementSize, elementSize, dataSize);
            }
         }

         // One extra byte per non-null element covers its single-byte tag 10; nulls add nothing.
         size = size + dataSize + dataCount;
      }

      return size;
   }

   @Override
   public GetSdkSortPackagesRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         String[] newFormats;
         if (tag != 10) {
            if (input.skipField(tag)) {
               continue;
            }

            return this;
         }

         // Sizes the whole run of back-to-back field-1 entries at once. Existing names are copied
         // first, so repeated runs accumulate rather than overwrite.
         int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
         if (this.packageName == null) {
            tag = 0;
         } else {
            tag = this.packageName.length;
         }

         newFormats = new String[tag + length];
         if (tag != 0) {
            System.arraycopy(this.packageName, 0, newFormats, 0, tag);
         }

         // The final read outside the loop takes the last name without consuming a tag, because
         // that next tag belongs to the outer loop.
         while(tag < newFormats.length - 1) {
            newFormats[tag] = input.readString();
            input.readTag();
            ++tag;
         }

         newFormats[tag] = input.readString();
         this.packageName = newFormats;
      }
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Output order follows array order, so the receiver's array keeps the same sequence minus
      // any null entries.
      if (this.packageName != null && this.packageName.length > 0) {
         for(int i = 0; i < this.packageName.length; ++i) {
            String element = this.packageName[i];
            if (element != null) {
               output.writeString(1, element);
            }
         }
      }

      super.writeTo(output);
   }
}
