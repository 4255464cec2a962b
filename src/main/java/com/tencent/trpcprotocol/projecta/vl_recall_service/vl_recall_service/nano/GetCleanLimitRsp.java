/*
 * Decodes and encodes a clean-limit reply with four fields: a result code, an error message, a
 * 64-bit free count and a repeated list of int32 actions. mergeFrom accepts field 4 both unpacked
 * (one tag per value) and packed (one length-prefixed block), and it appends to whatever actions
 * already holds. writeTo always emits field 4 unpacked. computeSerializedSize counts one tag byte
 * per action to match that unpacked output.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCleanLimitRsp extends MessageNano {
   private static volatile GetCleanLimitRsp[] _emptyArray;
   /**
    * Starts as the library's shared empty int array, not null. Parsing replaces it with a new,
    * larger array instead of growing it in place.
    */
   public int[] actions;
   public String errmsg;
   /**
    * Encoded as an int64 varint; 0 is the default and is not written.
    */
   public long freeCount;
   public int retcode;

   public GetCleanLimitRsp() {
      this.clear();
   }

   public static GetCleanLimitRsp[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetCleanLimitRsp[0];
            }
         }
      }

      return _emptyArray;
   }

   public static GetCleanLimitRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetCleanLimitRsp(), data);
   }

   public static GetCleanLimitRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new GetCleanLimitRsp()).mergeFrom(input);
   }

   public GetCleanLimitRsp clear() {
      this.retcode = 0;
      this.errmsg = "";
      this.freeCount = 0L;
      this.actions = WireFormatNano.EMPTY_INT_ARRAY;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.retcode != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
      }

      if (!this.errmsg.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
      }

      if (this.freeCount != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(3, this.freeCount);
      }

      if (this.actions != null && this.actions.length > 0) {
         int dataSize = 0;

         for(int i = 0; i < this.actions.length; ++i) {
            int element = this.actions[i];
            // A non-negative value takes its plain varint length; a negative one always takes 10
            // bytes because it is sign-extended to 64 bits. For example, 300 costs 2 bytes and -5
            // costs 10.
            dataSize += element >= 0 ? CodedOutputByteBufferNano.computeRawVarint32Size(element) : 10;
         }

         // Adds one byte per element for the tag 32 that writeTo puts before each value. With
         // actions {1, 300, -5}, that is 1+2+10 data bytes plus 3 tag bytes, 16 in total.
         size = size + dataSize + this.actions.length;
      }

      return size;
   }

   @Override
   public GetCleanLimitRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tags are: 8 for field 1 varint, 18 for field 2 string, 24 for field 3 varint, 32 for
         // one unpacked field-4 value, and 34 for a packed field-4 block.
         if (tag != 8) {
            if (tag != 18) {
               if (tag != 24) {
                  if (tag != 32) {
                     if (tag != 34) {
                        if (input.skipField(tag)) {
                           continue;
                        }

                        return this;
                     }

                     // For a packed block, the first loop only counts elements into arrayLength.
                     // After input.rewindToPosition(startPos), the second loop stores them after the old entries,
                     // and limit goes back to input.d at the end.
                     int length = input.readInt32();
                     // pushLimit confines reads to the declared block length, which lets the
                     // counting loop stop exactly at the block's end.
                     int limit = input.pushLimit(length);
                     int arrayLength = 0;
                     int startPos = input.getPosition();

                     while(input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        ++arrayLength;
                     }

                     input.rewindToPosition(startPos);
                     if (this.actions == null) {
                        length = 0;
                     } else {
                        length = this.actions.length;
                     }

                     // For example, actions {7} plus a packed block holding 2 and 3 gives
                     // arrayLength 2 and length 1, and the new array becomes {7, 2, 3}.
                     int[] newAction = new int[length + arrayLength];
                     if (length != 0) {
                        System.arraycopy(this.actions, 0, newAction, 0, length);
                     }

                     while(length < newAction.length) {
                        newAction[length] = input.readInt32();
                        ++length;
                     }

                     this.actions = newAction;
                     input.popLimit(limit);
                     continue;
                  }

                  // Counts how many tag-32 entries follow back to back, including the one just
                  // read, and returns the stream to the first value. This lets the array be sized
                  // once for the whole run.
                  int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                  int length;
                  if (this.actions == null) {
                     length = 0;
                  } else {
                     length = this.actions.length;
                  }

                  int[] newAction = new int[length + arrayLength];
                  if (length != 0) {
                     System.arraycopy(this.actions, 0, newAction, 0, length);
                  }

                  // Each value except the last is followed by reading its repeated tag. The tag
                  // after the last value is left for the outer loop's readTag, since it may belong
                  // to a different field.
                  while(length < newAction.length - 1) {
                     newAction[length] = input.readInt32();
                     input.readTag();
                     ++length;
                  }

                  newAction[length] = input.readInt32();
                  this.actions = newAction;
               } else {
                  this.freeCount = input.readInt64();
               }
            } else {
               this.errmsg = input.readString();
            }
         } else {
            this.retcode = input.readInt32();
         }
      }
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.retcode != 0) {
         output.writeInt32(1, this.retcode);
      }

      if (!this.errmsg.equals("")) {
         output.writeString(2, this.errmsg);
      }

      if (this.freeCount != 0L) {
         output.writeInt64(3, this.freeCount);
      }

      // Writes each action as its own tag-32 varint, never packed, which is the layout
      // computeSerializedSize counts.
      if (this.actions != null && this.actions.length > 0) {
         for(int i = 0; i < this.actions.length; ++i) {
            output.writeInt32(4, this.actions[i]);
         }
      }

      super.writeTo(output);
   }
}
