/*
 * Protobuf-nano message for one notification entry: ten strings, two int32 fields and one int64,
 * numbered 1 to 13 in declaration order. computeSerializedSize and writeTo share the same
 * skip-if-default tests, so the computed size matches the written bytes. mergeFrom maps each tag
 * back to its field and overwrites it, so when a field appears twice the later value wins. Fields
 * left at their defaults are not written and come back as those defaults.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class NotificationItem extends MessageNano {
  /**
   * Shared zero-length array built lazily under the library's lock; volatile so the double-checked
   * read sees it fully built.
   */
  private static volatile NotificationItem[] _emptyArray;

  public String id;

  public String name;

  public String style;

  public String jumpLink;

  public String backLink;

  public int redCount;

  public String iconUrl;

  public String mainTitle;

  public String subTitle;

  public String position;

  public long expireTime;

  public String type;

  public int sort;

  public NotificationItem() {
    clear();
  }

  public static NotificationItem[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new NotificationItem[0];
        }
      }
    }
    return _emptyArray;
  }

  public static NotificationItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new NotificationItem(), data);
  }

  /**
   * Every string resets to "" rather than null, because the equals("") tests in
   * computeSerializedSize and writeTo would throw on null.
   */
  public NotificationItem clear() {
    id = "";
    name = "";
    style = "";
    jumpLink = "";
    backLink = "";
    redCount = 0;
    iconUrl = "";
    mainTitle = "";
    subTitle = "";
    position = "";
    expireTime = 0L;
    type = "";
    sort = 0;
    // -1 marks the cached size as not yet computed, so it is recalculated after edits.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!id.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, id);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, name);
    }
    if (!style.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, style);
    }
    if (!jumpLink.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, jumpLink);
    }
    if (!backLink.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, backLink);
    }
    if (redCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, redCount);
    }
    if (!iconUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, iconUrl);
    }
    if (!mainTitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, mainTitle);
    }
    if (!subTitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, subTitle);
    }
    if (!position.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, position);
    }
    // Only a nonzero expireTime is counted; computeInt64Size sizes it as a 64-bit varint, so a
    // negative value takes the full 10 bytes.
    if (expireTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(11, expireTime);
    }
    if (!type.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, type);
    }
    if (sort != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(13, sort);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!id.equals("")) {
      output.writeString(1, id);
    }
    if (!name.equals("")) {
      output.writeString(2, name);
    }
    if (!style.equals("")) {
      output.writeString(3, style);
    }
    if (!jumpLink.equals("")) {
      output.writeString(4, jumpLink);
    }
    if (!backLink.equals("")) {
      output.writeString(5, backLink);
    }
    if (redCount != 0) {
      output.writeInt32(6, redCount);
    }
    if (!iconUrl.equals("")) {
      output.writeString(7, iconUrl);
    }
    if (!mainTitle.equals("")) {
      output.writeString(8, mainTitle);
    }
    if (!subTitle.equals("")) {
      output.writeString(9, subTitle);
    }
    if (!position.equals("")) {
      output.writeString(10, position);
    }
    // Same test as in computeSerializedSize; the two must stay in step or the size prefix of an
    // enclosing message would be wrong.
    if (expireTime != 0L) {
      output.writeInt64(11, expireTime);
    }
    if (!type.equals("")) {
      output.writeString(12, type);
    }
    if (sort != 0) {
      output.writeInt32(13, sort);
    }
    super.writeTo(output);
  }

  public static NotificationItem parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new NotificationItem().mergeFrom(input);
  }

  @Override
  public NotificationItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tags follow field*8 + wire type: strings use type 2, so field 10 is 82 and field 12 is 98.
      // Numbers use type 0, so redCount is 48 (6*8), expireTime is 88 (11*8) and sort is 104
      // (13*8).
      switch (tag) {
        case 0:
        return this;
        case 10:
        this.id = input.readString();
        break;
        case 18:
        this.name = input.readString();
        break;
        case 26:
        this.style = input.readString();
        break;
        case 34:
        this.jumpLink = input.readString();
        break;
        case 42:
        this.backLink = input.readString();
        break;
        case 48:
        this.redCount = input.readInt32();
        break;
        case 58:
        this.iconUrl = input.readString();
        break;
        case 66:
        this.mainTitle = input.readString();
        break;
        case 74:
        this.subTitle = input.readString();
        break;
        case 82:
        this.position = input.readString();
        break;
        case 88:
        // readInt64 reads the full 64-bit varint that writeInt64 produced.
        this.expireTime = input.readInt64();
        break;
        case 98:
        this.type = input.readString();
        break;
        case 104:
        this.sort = input.readInt32();
        break;
        default:
        // Unrecognized tags are skipped and their data dropped; a false return (end-group tag)
        // ends this message.
        if (!input.skipField(tag)) {
          return this;
        }
      }
    }
  }
}
