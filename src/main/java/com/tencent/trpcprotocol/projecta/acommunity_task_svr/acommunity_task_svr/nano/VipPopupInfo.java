/*
 * Builds a popup message from two int32 values, repeated nested VipPopupBenefit and VipPopupGift
 * lists, a string and an optional nested VipLevelConfig, and converts it to and from the wire
 * format. Each nested entry is written as a length-prefixed message whose length comes from that
 * entry's computeSerializedSize, so the nested classes' size and write methods must agree. Parsing
 * appends to the lists rather than replacing them, and merges a repeated field 6 into the existing
 * VipLevelConfig. clear restores empty lists and a null config.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * VIP 气泡通知
 */
public final class VipPopupInfo extends MessageNano {
  private static volatile VipPopupInfo[] _emptyArray;
  public int type = 0;

  public int vipLevel = 0;

  /**
   * Not null after clear, which assigns the shared empty array. Null elements are skipped when
   * sizing and writing.
   */
  public VipPopupBenefit[] popupBenefits;

  public VipPopupGift[] popupGifts;

  public String vipEntryUrl = "";

  /**
   * Optional: null means field 6 is absent, and nothing is written for it.
   */
  public VipLevelConfig levelConfig;

  public VipPopupInfo() {
    clear();
  }

  public static VipPopupInfo[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new VipPopupInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static VipPopupInfo parseFrom(byte[] data) throws
      InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new VipPopupInfo(), data);
  }

  public VipPopupInfo clear() {
    type = 0;
    vipLevel = 0;
    popupBenefits = VipPopupBenefit.emptyArray();
    popupGifts = VipPopupGift.emptyArray();
    vipEntryUrl = "";
    levelConfig = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
    }
    if (this.vipLevel != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.vipLevel);
    }
    // Each non-null element adds its tag, a length varint and its own bytes. A null element
    // contributes nothing, matching writeTo.
    if (popupBenefits != null && popupBenefits.length > 0) {
      for (int i = 0; i < popupBenefits.length; i++) {
        VipPopupBenefit element = popupBenefits[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (popupGifts != null && popupGifts.length > 0) {
      for (int i = 0; i < popupGifts.length; i++) {
        VipPopupGift element = popupGifts[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    if (!vipEntryUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, vipEntryUrl);
    }
    if (levelConfig != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, levelConfig);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.type != 0) {
      output.writeInt32(1, this.type);
    }
    if (this.vipLevel != 0) {
      output.writeInt32(2, this.vipLevel);
    }
    if (popupBenefits != null && popupBenefits.length > 0) {
      for (int i = 0; i < popupBenefits.length; i++) {
        VipPopupBenefit element = popupBenefits[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (popupGifts != null && popupGifts.length > 0) {
      for (int i = 0; i < popupGifts.length; i++) {
        VipPopupGift element = popupGifts[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    if (!vipEntryUrl.equals("")) {
      output.writeString(5, vipEntryUrl);
    }
    if (levelConfig != null) {
      output.writeMessage(6, levelConfig);
    }
    super.writeTo(output);
  }

  public static VipPopupInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new VipPopupInfo().mergeFrom(input);
  }

  @Override
  public VipPopupInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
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
          this.type = input.readInt32();
          break;
        }
        case 16: {
          this.vipLevel = input.readInt32();
          break;
        }
        case 26: {
          // getRepeatedFieldArrayLength counts this element plus the directly following elements
          // that carry the same tag 26, then rewinds, so the whole run is read in one pass.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = popupBenefits == null ? 0 : popupBenefits.length;
          // The new array keeps earlier entries and appends the run. With 2 stored entries and 3
          // consecutive tagged entries, bTmp has 5 slots: 0 and 1 are copied, and 2 to 4 are
          // filled below.
          VipPopupBenefit[] bTmp = new VipPopupBenefit[arrayLength + i];
          if (i != 0) {
            System.arraycopy(popupBenefits, 0, bTmp, 0, i);
          }
          for (; i < bTmp.length - 1; i++) {
            bTmp[i] = new VipPopupBenefit();
            input.readMessage(bTmp[i]);
            // Consumes the tag of the next element, already known to be 26 from the count.
            input.readTag();
          }
          // Last one without readTag.
          bTmp[i] = new VipPopupBenefit();
          // The tag that follows is left for readTag at the top of the loop, which dispatches
          // whatever field comes next.
          input.readMessage(bTmp[i]);
          popupBenefits = bTmp;
          break;
        }
        case 34: {
          // Same scheme as field 3, with tag 34: count the run, grow the array by that many, and
          // read all but the last with a readTag after each.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i = popupGifts == null ? 0 : popupGifts.length;
          VipPopupGift[] bTmp = new VipPopupGift[arrayLength + i];
          if (i != 0) {
            System.arraycopy(popupGifts, 0, bTmp, 0, i);
          }
          for (; i < bTmp.length - 1; i++) {
            bTmp[i] = new VipPopupGift();
            input.readMessage(bTmp[i]);
            input.readTag();
          }
          // Last one without readTag.
          bTmp[i] = new VipPopupGift();
          input.readMessage(bTmp[i]);
          popupGifts = bTmp;
          break;
        }
        case 42: {
          vipEntryUrl = input.readString();
          break;
        }
        case 50: {
          // A second occurrence of field 6 merges into the existing config instead of replacing
          // it, so later values overwrite only the fields they carry.
          if (levelConfig == null) {
            levelConfig = new VipLevelConfig();
          }
          input.readMessage(levelConfig);
          break;
        }
      }
    }
  }
}
