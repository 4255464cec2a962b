/*
 * Describes one coupon: its ids, grant and discount settings, usage text, times, status, display
 * data and three string-to-boolean maps, and moves it to and from the protocol buffer wire format.
 * computeSerializedSize and writeTo walk the same nineteen fields in field-number order and skip
 * each field at its default, so the two must stay in step. mergeFrom overwrites scalar and string
 * fields as their tags arrive and merges map entries into the maps already held. The three maps
 * are null until set or read, and a null map writes nothing.
 */
package com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class Coupon extends MessageNano {
  private static volatile Coupon[] _emptyArray;

  // ID
  public long id;
  // 模板ID
  public long couponTemplateId;
  // 批次ID
  public long couponBatchId;
  // 发放类型
  public int grantType;
  // 名称
  public String name;
  // 使用说明
  public String useDesc;
  // 失效时间
  public long expireTimestamp;
  // 券码
  public String code;
  // 优惠金额类型
  public int discountType;
  // 优惠金额值
  public String discountValue;
  // 最大抵扣金额
  public String maxDeductAmount;
  // 最低使用金额
  public String minUseAmount;
  // 可使用的包名
  public Map<String, Boolean> ablePackageNameMap;
  // 可使用的slug
  public Map<String, Boolean> ableSlugMap;
  // 可使用的sku
  public Map<String, Boolean> ableSkuMap;
  // 优惠券状态
  public int status;
  // 使用时间
  public long usedTimestamp;
  // 背景图
  public String bg;
  // 跳转链接
  public String jumpUrl;

  public Coupon() {
    clear();
  }

  public static Coupon[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Coupon[0];
        }
      }
    }
    return _emptyArray;
  }

  public static Coupon parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Coupon(), data);
  }

  /**
   * Maps are reset to null rather than to empty maps, so a cleared coupon writes no map entries.
   */
  public Coupon clear() {
    id = 0L;
    couponTemplateId = 0L;
    couponBatchId = 0L;
    grantType = 0;
    name = "";
    useDesc = "";
    expireTimestamp = 0L;
    code = "";
    discountType = 0;
    discountValue = "";
    maxDeductAmount = "";
    minUseAmount = "";
    ablePackageNameMap = null;
    ableSlugMap = null;
    ableSkuMap = null;
    status = 0;
    usedTimestamp = 0L;
    bg = "";
    jumpUrl = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each field counts only when it is not at its default, and its cost is a tag plus its varint
    // or length-prefixed bytes. Example: id 1 and name "ab" alone give 2 + 4 = 6 bytes.
    if (id != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, id);
    }
    if (couponTemplateId != 0) {
      size += CodedOutputByteBufferNano
          .computeInt64Size(2, couponTemplateId);
    }
    if (couponBatchId != 0) {
      size += CodedOutputByteBufferNano
          .computeInt64Size(3, couponBatchId);
    }
    if (grantType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, grantType);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, name);
    }
    if (!useDesc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, useDesc);
    }
    if (expireTimestamp != 0) {
      size += CodedOutputByteBufferNano
          .computeInt64Size(7, expireTimestamp);
    }
    if (!code.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, code);
    }
    if (discountType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, discountType);
    }
    if (!discountValue.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(10, discountValue);
    }
    if (!maxDeductAmount.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(11, maxDeductAmount);
    }
    if (!minUseAmount.equals("")) {
      size += CodedOutputByteBufferNano
          .computeStringSize(12, minUseAmount);
    }
    // A map adds one length-delimited entry per key, holding the key as entry field 1 and the
    // boolean as entry field 2; an empty but non-null map adds nothing.
    if (ablePackageNameMap != null) {
      size += InternalNano.computeMapFieldSize(ablePackageNameMap, 13,
          InternalNano.TYPE_STRING,
          InternalNano.TYPE_BOOL);
    }
    if (ableSlugMap != null) {
      size += InternalNano.computeMapFieldSize(ableSlugMap, 14,
          InternalNano.TYPE_STRING,
          InternalNano.TYPE_BOOL);
    }
    if (ableSkuMap != null) {
      size += InternalNano.computeMapFieldSize(ableSkuMap, 15,
          InternalNano.TYPE_STRING,
          InternalNano.TYPE_BOOL);
    }
    // Field numbers from 16 up need a two-byte tag, so status 1 costs 3 bytes, not 2.
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(16, status);
    }
    if (usedTimestamp != 0) {
      size += CodedOutputByteBufferNano
          .computeInt64Size(17, usedTimestamp);
    }
    if (!bg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(18, bg);
    }
    if (!jumpUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(19, jumpUrl);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Order and default checks mirror computeSerializedSize. A Coupon nested in AcquireCouponRsp
    // is prefixed with its computed size, so the size and the bytes written must agree exactly.
    if (id != 0) {
      output.writeInt64(1, id);
    }
    if (couponTemplateId != 0) {
      output.writeInt64(2, couponTemplateId);
    }
    if (couponBatchId != 0) {
      output.writeInt64(3, couponBatchId);
    }
    if (grantType != 0) {
      output.writeInt32(4, grantType);
    }
    if (!name.equals("")) {
      output.writeString(5, name);
    }
    if (!useDesc.equals("")) {
      output.writeString(6, useDesc);
    }
    if (expireTimestamp != 0) {
      output.writeInt64(7, expireTimestamp);
    }
    if (!code.equals("")) {
      output.writeString(8, code);
    }
    if (discountType != 0) {
      output.writeInt32(9, discountType);
    }
    if (!discountValue.equals("")) {
      output.writeString(10, discountValue);
    }
    if (!maxDeductAmount.equals("")) {
      output.writeString(11, maxDeductAmount);
    }
    if (!minUseAmount.equals("")) {
      output.writeString(12, minUseAmount);
    }
    if (ablePackageNameMap != null) {
      InternalNano.serializeMapField(output, ablePackageNameMap, 13,
          InternalNano.TYPE_STRING,
          InternalNano.TYPE_BOOL);
    }
    if (ableSlugMap != null) {
      InternalNano.serializeMapField(output, ableSlugMap, 14,
          InternalNano.TYPE_STRING,
          InternalNano.TYPE_BOOL);
    }
    if (ableSkuMap != null) {
      InternalNano.serializeMapField(output, ableSkuMap, 15,
          InternalNano.TYPE_STRING,
          InternalNano.TYPE_BOOL);
    }
    if (status != 0) {
      output.writeInt32(16, status);
    }
    if (usedTimestamp != 0) {
      output.writeInt64(17, usedTimestamp);
    }
    if (!bg.equals("")) {
      output.writeString(18, bg);
    }
    if (!jumpUrl.equals("")) {
      output.writeString(19, jumpUrl);
    }
    super.writeTo(output);
  }

  public static Coupon parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new Coupon().mergeFrom(input);
  }

  @Override
  public Coupon mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Fetched once per call and passed to each map merge below.
    MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number times eight plus the wire type: 42 is field 5 (name) as
      // length-delimited, and 128 is field 16 (status) as a varint.
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.id = input.readInt64();
          break;
        }
        case 16: {
          this.couponTemplateId = input.readInt64();
          break;
        }
        case 24: {
          this.couponBatchId = input.readInt64();
          break;
        }
        case 32: {
          this.grantType = input.readInt32();
          break;
        }
        case 42: {
          this.name = input.readString();
          break;
        }
        case 50: {
          this.useDesc = input.readString();
          break;
        }
        case 56: {
          this.expireTimestamp = input.readInt64();
          break;
        }
        case 66: {
          this.code = input.readString();
          break;
        }
        case 72: {
          this.discountType = input.readInt32();
          break;
        }
        case 82: {
          this.discountValue = input.readString();
          break;
        }
        case 90: {
          this.maxDeductAmount = input.readString();
          break;
        }
        case 98: {
          this.minUseAmount = input.readString();
          break;
        }
        case 106: {
          // Reads one length-prefixed entry with key tag 10 (entry field 1, a string) and value
          // tag 16 (entry field 2, a bool), puts it in the map and returns the map; a later entry
          // with the same key replaces the earlier one.
          this.ablePackageNameMap = InternalNano.mergeMapEntry(
            input,
            this.ablePackageNameMap,
            mapFactory,
            InternalNano.TYPE_STRING,
            InternalNano.TYPE_BOOL,
            null,
            10,
            16);
          break;
        }
        case 114: {
          // Same entry layout as the package-name map, stored in the slug map.
          this.ableSlugMap = InternalNano.mergeMapEntry(
            input,
            this.ableSlugMap,
            mapFactory,
            InternalNano.TYPE_STRING,
            InternalNano.TYPE_BOOL,
            null,
            10,
            16);
          break;
        }
        case 122: {
          // Same entry layout again, stored in the sku map.
          this.ableSkuMap = InternalNano.mergeMapEntry(
            input,
            this.ableSkuMap,
            mapFactory,
            InternalNano.TYPE_STRING,
            InternalNano.TYPE_BOOL,
            null,
            10,
            16);
          break;
        }
        case 128: {
          this.status = input.readInt32();
          break;
        }
        case 136: {
          this.usedTimestamp = input.readInt64();
          break;
        }
        case 146: {
          this.bg = input.readString();
          break;
        }
        case 154: {
          this.jumpUrl = input.readString();
          break;
        }
        default: {
          // Unknown fields are skipped and dropped; an end-group tag ends the message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
