/*
 * Serializes a request holding a list of package-name strings as repeated field 1 in protobuf nano
 * format. mergeFrom appends each run of consecutive field-1 entries to the existing array in one
 * allocation. writeTo emits each non-null name with its own tag. computeSerializedSize walks the
 * same non-null elements, so its total stays in step with what writeTo produces. Null array
 * entries are neither counted nor written, so they disappear after a round trip.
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

public final class GetSdkSortPackagesReq extends MessageNano {
   private static volatile GetSdkSortPackagesReq[] _emptyArray;
   /**
    * Defaults to the library's shared empty string array rather than null. It may contain null
    * entries, which are skipped on output.
    */
   public String[] packageName;

   public GetSdkSortPackagesReq() {
      this.clear();
   }

   public static GetSdkSortPackagesReq[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetSdkSortPackagesReq[0];
            }
         }
      }

      return _emptyArray;
   }

   public static GetSdkSortPackagesReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetSdkSortPackagesReq(), data);
   }

   public static GetSdkSortPackagesReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new GetSdkSortPackagesReq()).mergeFrom(input);
   }

   public GetSdkSortPackagesReq clear() {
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
               // The byte length comes from the UTF-8 encoding, not from String.length, because
               // multi-byte characters change it. For example, "é" is one char but 2 bytes.
               int elementSize = InternalNano.copyFromUtf8(element).length;
               // The running total is updated by CardFactory.sumSizes from this element's byte
               // length and the previous total.
               dataSize = CardFactory.sumSizes(elementSize, elementSize, dataSize);
            }
         }

         // dataCount adds one byte per written element for tag 10, which fits in a single byte.
         size = size + dataSize + dataCount;
      }

      return size;
   }

   @Override
   public GetSdkSortPackagesReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

         // Counts the consecutive field-1 entries starting at the one just read and leaves the
         // stream at that first value. The variable tag is then reused as the write index,
         // starting after the existing names.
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

         // Every name except the last consumes the repeated tag that follows it, and the outer
         // loop reads the tag after the last name. For example, one existing name plus two
         // incoming names gives a 3-slot array filled at indexes 1 and 2.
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
