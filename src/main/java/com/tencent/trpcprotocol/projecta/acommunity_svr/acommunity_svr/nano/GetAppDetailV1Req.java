/*
 * Carries a request of package name, page, a list of package names for filterPackageName, an
 * optional PageSdkAdInfo submessage, ad fields, an installed version code, an action and times,
 * all in protobuf nano wire format. clear sets every scalar to its default and sdkAds to null. The
 * size and write passes leave out defaults and the null submessage, and mergeFrom fills fields by
 * tag. The string list is sized by hand, with each entry's UTF-8 length folded in through
 * CardFactory.sumSizes, so that sum has to agree with what writeString emits for field 3.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import app.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo;

import java.io.IOException;

/**
 * Request message with nine fields. Its tags follow field << 3 | wire type: string field 8 gives
 * 66, and varint field 7 gives 56.
 */
public final class GetAppDetailV1Req extends MessageNano {
  private static volatile GetAppDetailV1Req[] _emptyArray;
  public String packageName;

  public String page;

  public String[] filterPackageName;

  public PageSdkAdInfo sdkAds;

  public boolean ad;

  public int adSourceType;

  public long hasInstalledVersionCode;

  public String action;

  public long times;

  public static GetAppDetailV1Req[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetAppDetailV1Req[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetAppDetailV1Req() {
    clear();
  }

  public GetAppDetailV1Req clear() {
    packageName = "";
    page = "";
    // A shared constant empty array rather than null, so the length checks below see zero entries
    // without allocating.
    filterPackageName = WireFormatNano.EMPTY_STRING_ARRAY;
    // Null means absent: sdkAds is written only when set, and mergeFrom creates it the first time
    // field 4 arrives.
    sdkAds = null;
    ad = false;
    adSourceType = 0;
    hasInstalledVersionCode = 0L;
    action = "";
    times = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.packageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          1, this.packageName);
    }
    if (!this.page.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          2, this.page);
    }
    // A null or empty list adds nothing. Null elements are neither sized nor counted, which
    // matches writeTo skipping them.
    if (this.filterPackageName != null && this.filterPackageName.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.filterPackageName.length; i++) {
        String element = this.filterPackageName[i];
        if (element != null) {
          dataCount++;
          // The length comes from the UTF-8 encoding, not String.length, because a character such
          // as "é" is one char but two bytes.
          int bytes = InternalNano.copyFromUtf8(element).length;
          dataSize = CardFactory.sumSizes(bytes, bytes, dataSize);
        }
      }
      size += dataSize;
      // one tag byte per non-null entry
      size += dataCount;
    }
    if (this.sdkAds != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(
          4, this.sdkAds);
    }
    if (this.ad) {
      size += CodedOutputByteBufferNano.computeBoolSize(
          5, false);
    }
    if (this.adSourceType != 0) {
      // A negative adSourceType costs 10 bytes plus the tag, since int32 negatives are
      // sign-extended to 64 bits on the wire.
      size += CodedOutputByteBufferNano.computeInt32Size(
          6, this.adSourceType);
    }
    if (this.hasInstalledVersionCode != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(
          7, this.hasInstalledVersionCode);
    }
    if (!this.action.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          8, this.action);
    }
    if (this.times != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, this.times);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.packageName.equals("")) {
      output.writeString(1, this.packageName);
    }
    if (!this.page.equals("")) {
      output.writeString(2, this.page);
    }
    if (this.filterPackageName != null && this.filterPackageName.length > 0) {
      for (int i = 0; i < this.filterPackageName.length; i++) {
        String element = this.filterPackageName[i];
        if (element != null) {
          output.writeString(3, element);
        }
      }
    }
    if (this.sdkAds != null) {
      output.writeMessage(4, this.sdkAds);
    }
    if (this.ad) {
      output.writeBool(5, this.ad);
    }
    if (this.adSourceType != 0) {
      output.writeInt32(6, this.adSourceType);
    }
    if (this.hasInstalledVersionCode != 0L) {
      output.writeInt64(7, this.hasInstalledVersionCode);
    }
    if (!this.action.equals("")) {
      output.writeString(8, this.action);
    }
    if (this.times != 0L) {
      output.writeInt64(9, this.times);
    }
    super.writeTo(output);
  }

  @Override
  public GetAppDetailV1Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // 34 is field 4 length-delimited. 40, 48, 56 and 72 are fields 5, 6, 7 and 9 as varints.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.packageName = input.readString();
          break;
        }
        case 18: {
          this.page = input.readString();
          break;
        }
        case 26: {
          // grow the array by the run of consecutive entries with this tag
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.filterPackageName == null ? 0 : this.filterPackageName.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.filterPackageName, 0, newArray, 0, i);
          }
          // Strings need no object allocation per entry: each pass reads one string and consumes
          // the repeated tag after it. For example, a run of 2 onto an empty list loops once and
          // then reads the second string below.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          this.filterPackageName = newArray;
          break;
        }
        case 34: {
          // A later field-4 occurrence merges into the existing PageSdkAdInfo instead of replacing
          // it, so fields from both occurrences combine.
          if (this.sdkAds == null) {
            this.sdkAds = new PageSdkAdInfo();
          }
          input.readMessage(this.sdkAds);
          break;
        }
        case 40: {
          this.ad = input.readBool();
          break;
        }
        case 48: {
          this.adSourceType = input.readInt32();
          break;
        }
        case 56: {
          this.hasInstalledVersionCode = input.readInt64();
          break;
        }
        case 66: {
          this.action = input.readString();
          break;
        }
        case 72: {
          this.times = input.readInt64();
          break;
        }
      }
    }
  }

  /**
   * Builds a fresh instance and fills it from the whole byte array; malformed bytes surface as
   * InvalidProtocolBufferNanoException.
   */
  public static GetAppDetailV1Req parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetAppDetailV1Req(), data);
  }

  public static GetAppDetailV1Req parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new GetAppDetailV1Req().mergeFrom(input);
  }
}
