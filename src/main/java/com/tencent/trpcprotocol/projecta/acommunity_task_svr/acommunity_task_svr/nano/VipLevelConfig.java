/*
 * Carries one int32 (field 1) and six string fields (2 to 7) for a level configuration, and maps
 * them to and from the wire format. Serialization writes only the fields that differ from their
 * defaults, 0 or the empty string, in ascending field order. computeSerializedSize uses exactly
 * the same checks, so the length prefix VipPopupInfo writes for a nested copy matches its bytes.
 * Parsing assigns each recognized field as its tag is read.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * VIP等级配置
 */
public final class VipLevelConfig extends MessageNano {
  /**
   * Zero-length array created lazily under InternalNano.LAZY_INIT_LOCK; volatile so the
   * double-checked locking publishes it to other threads.
   */
  private static volatile VipLevelConfig[] _emptyArray;
  public int level = 0;

  /**
   * growthMin and growthMax are held as strings, so no numeric ordering between them is checked
   * here.
   */
  public String growthMin = "";

  public String growthMax = "";

  public String avatarFrame = "";

  public String usernameColor = "";

  public String vipBadge = "";

  public String vipTabBadge = "";

  public VipLevelConfig() {
    clear();
  }

  public static VipLevelConfig[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new VipLevelConfig[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
   */
  public static VipLevelConfig parseFrom(byte[] data) throws
      InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new VipLevelConfig(), data);
  }

  public VipLevelConfig clear() {
    level = 0;
    growthMin = "";
    growthMax = "";
    avatarFrame = "";
    usernameColor = "";
    vipBadge = "";
    vipTabBadge = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A negative level still counts as non-zero; encoded as an int32 varint, it takes ten bytes
    // plus the tag.
    if (this.level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
    }
    if (!growthMin.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, growthMin);
    }
    if (!growthMax.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, growthMax);
    }
    if (!avatarFrame.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, avatarFrame);
    }
    if (!usernameColor.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, usernameColor);
    }
    if (!vipBadge.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, vipBadge);
    }
    if (!vipTabBadge.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, vipTabBadge);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.level != 0) {
      output.writeInt32(1, this.level);
    }
    if (!growthMin.equals("")) {
      output.writeString(2, growthMin);
    }
    if (!growthMax.equals("")) {
      output.writeString(3, growthMax);
    }
    if (!avatarFrame.equals("")) {
      output.writeString(4, avatarFrame);
    }
    if (!usernameColor.equals("")) {
      output.writeString(5, usernameColor);
    }
    if (!vipBadge.equals("")) {
      output.writeString(6, vipBadge);
    }
    if (!vipTabBadge.equals("")) {
      output.writeString(7, vipTabBadge);
    }
    super.writeTo(output);
  }

  public static VipLevelConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new VipLevelConfig().mergeFrom(input);
  }

  @Override
  public VipLevelConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      // A tag is the field number << 3 | the wire type. 8 is field 1 as a varint (1 << 3 | 0), and
      // 18 through 58 are fields 2 to 7 as length-delimited strings (7 << 3 | 2 = 58).
      switch (t) {
        case 0: {
          return this;
        }
        default: {
          // skipField discards an unrecognized field. It returns false only on an end-group tag,
          // which ends this message.
          if (!input.skipField(t)) {
            return this;
          }
          break;
        }
        case 8: {
          this.level = input.readInt32();
          break;
        }
        case 18: {
          growthMin = input.readString();
          break;
        }
        case 26: {
          growthMax = input.readString();
          break;
        }
        case 34: {
          avatarFrame = input.readString();
          break;
        }
        case 42: {
          usernameColor = input.readString();
          break;
        }
        case 50: {
          vipBadge = input.readString();
          break;
        }
        case 58: {
          vipTabBadge = input.readString();
          break;
        }
      }
    }
  }
}
