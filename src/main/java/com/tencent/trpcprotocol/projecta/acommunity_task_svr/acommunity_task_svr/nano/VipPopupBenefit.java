/*
 * Encodes one benefit entry as an int64 id (field 1), an int32 type (field 2) and two strings
 * (fields 3 and 4), and reads it back. VipPopupInfo holds these in a repeated field and sizes each
 * one with computeSerializedSize before writeTo emits it. Both methods must therefore skip the
 * same default-valued fields.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VipPopupBenefit extends MessageNano {
  /**
   * Shared empty array that VipPopupInfo.clear assigns to its benefit list, so that list starts
   * non-null without a new allocation.
   */
  private static volatile VipPopupBenefit[] _emptyArray;
  public long benefitId = 0L;

  public int benefitType = 0;

  public String benefitName = "";

  public String benefitIcon = "";

  public VipPopupBenefit() {
    clear();
  }

  public static VipPopupBenefit[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new VipPopupBenefit[0];
        }
      }
    }
    return _emptyArray;
  }

  public static VipPopupBenefit parseFrom(byte[] data) throws
      InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new VipPopupBenefit(), data);
  }

  /**
   * Also called from the constructor, so a new instance starts at 0L, 0 and empty strings, with
   * its cached size invalidated.
   */
  public VipPopupBenefit clear() {
    benefitId = 0L;
    benefitType = 0;
    benefitName = "";
    benefitIcon = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.benefitId != 0L) {
      // computeInt64Size counts the varint of the long value, up to ten bytes, plus one byte for
      // the tag of field 1.
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.benefitId);
    }
    if (this.benefitType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.benefitType);
    }
    if (!benefitName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, benefitName);
    }
    if (!benefitIcon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, benefitIcon);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.benefitId != 0L) {
      output.writeInt64(1, this.benefitId);
    }
    if (this.benefitType != 0) {
      output.writeInt32(2, this.benefitType);
    }
    if (!benefitName.equals("")) {
      output.writeString(3, benefitName);
    }
    if (!benefitIcon.equals("")) {
      output.writeString(4, benefitIcon);
    }
    super.writeTo(output);
  }

  public static VipPopupBenefit parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new VipPopupBenefit().mergeFrom(input);
  }

  @Override
  public VipPopupBenefit mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      // 8 and 16 are fields 1 and 2 as varints, and 26 and 34 are fields 3 and 4 as
      // length-delimited strings. A zero tag means the input is exhausted.
      switch (t) {
        case 0: {
          return this;
        }
        default: {
          if (!input.skipField(t)) {
            return this;
          }
          break;
        }
        case 8: {
          this.benefitId = input.readInt64();
          break;
        }
        case 16: {
          this.benefitType = input.readInt32();
          break;
        }
        case 26: {
          benefitName = input.readString();
          break;
        }
        case 34: {
          benefitIcon = input.readString();
          break;
        }
      }
    }
  }
}
