/*
 * Protobuf-nano message for one app entry: three strings, four int32 values, a nested
 * AppDetailInfo, a bool flag and an int32 source type, with methods to size, write and parse it.
 * Serialization emits fields 1 to 9 in order and leaves out any field still at its default (empty
 * string, zero, false or null), so after parsing a zero value cannot be told apart from an absent
 * field. mergeFrom reads the same field numbers back. It overwrites the scalars and merges into an
 * existing appInfo.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo;

import java.io.IOException;

public final class InstallApps extends MessageNano {
  /**
   * Shared zero-length array, built once on first use under the library's lock; volatile so the
   * double-checked read in emptyArray is sound.
   */
  private static volatile InstallApps[] _emptyArray;

  public String appName;

  public String packageName;

  public int weight;

  public int categoryId;

  public int isRecommend;

  public AppDetailInfo appInfo;

  public String recommendId;

  public boolean ad;

  public int adSourceType;

  public InstallApps() {
    clear();
  }

  public static InstallApps[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new InstallApps[0];
        }
      }
    }
    return _emptyArray;
  }

  public static InstallApps parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new InstallApps(), data);
  }

  /**
   * Strings reset to "" rather than null; the equals("") tests in computeSerializedSize and
   * writeTo depend on this and throw NullPointerException if a string field is set to null.
   */
  public InstallApps clear() {
    appName = "";
    packageName = "";
    weight = 0;
    categoryId = 0;
    isRecommend = 0;
    appInfo = null;
    recommendId = "";
    ad = false;
    adSourceType = 0;
    // -1 tells the library the cached size is stale and must be recomputed.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!appName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, appName);
    }
    if (!packageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, packageName);
    }
    if (weight != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, weight);
    }
    if (categoryId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, categoryId);
    }
    if (isRecommend != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, isRecommend);
    }
    if (appInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, appInfo);
    }
    if (!recommendId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, recommendId);
    }
    // A bool field always encodes as one tag byte plus one value byte, so the size here is the
    // same whatever value is passed.
    if (ad) {
      size += CodedOutputByteBufferNano.computeBoolSize(8, false);
    }
    if (adSourceType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, adSourceType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!appName.equals("")) {
      output.writeString(1, appName);
    }
    if (!packageName.equals("")) {
      output.writeString(2, packageName);
    }
    if (weight != 0) {
      output.writeInt32(3, weight);
    }
    if (categoryId != 0) {
      output.writeInt32(4, categoryId);
    }
    if (isRecommend != 0) {
      output.writeInt32(5, isRecommend);
    }
    if (appInfo != null) {
      output.writeMessage(6, appInfo);
    }
    if (!recommendId.equals("")) {
      output.writeString(7, recommendId);
    }
    // Only true is written; false is the default and is left out.
    if (ad) {
      output.writeBool(8, ad);
    }
    if (adSourceType != 0) {
      output.writeInt32(9, adSourceType);
    }
    super.writeTo(output);
  }

  public static InstallApps parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new InstallApps().mergeFrom(input);
  }

  @Override
  public InstallApps mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tag = field*8 + wire type: strings and the nested message use type 2 (10, 18, 50, 58), and
      // the numbers and the bool use type 0 (24, 32, 40, 64, 72).
      switch (tag) {
        case 0:
        return this;
        case 10:
        this.appName = input.readString();
        break;
        case 18:
        this.packageName = input.readString();
        break;
        case 24:
        this.weight = input.readInt32();
        break;
        case 32:
        this.categoryId = input.readInt32();
        break;
        case 40:
        this.isRecommend = input.readInt32();
        break;
        case 50:
        // An existing appInfo is kept, so repeated field-6 records merge into one object.
        if (this.appInfo == null) {
          this.appInfo = new AppDetailInfo();
        }
        input.readMessage(this.appInfo);
        break;
        case 58:
        this.recommendId = input.readString();
        break;
        case 64:
        this.ad = input.readBool();
        break;
        case 72:
        this.adSourceType = input.readInt32();
        break;
        default:
        // Unrecognized tags are skipped and dropped; a false result (end-group tag) stops parsing
        // here.
        if (!input.skipField(tag)) {
          return this;
        }
      }
    }
  }
}
