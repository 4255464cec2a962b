/*
 * Role is a protocol buffer nano message with six scalar fields that converts between its public
 * fields and the wire format. computeSerializedSize and writeTo apply the same skip-if-default
 * test to each field in the same field-number order, so the predicted size matches the bytes
 * written. mergeFrom reads tags until the input ends and overwrites each field it recognises. The
 * parseFrom helpers start from a fresh instance, whose constructor calls clear, then merge into
 * it.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Role extends MessageNano {

  /**
   * Shared zero-length array created lazily; volatile plus the second null check inside the lock
   * ensure a single instance is published.
   */
  private static volatile Role[] _emptyArray;
  public long id;
  public String name;
  public String logo;
  public int status;
  public long createTime;
  public long estimateTime;

  public static Role[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Role[0];
        }
      }
    }
    return _emptyArray;
  }

  public Role() {
    clear();
  }

  public Role clear() {
    id = 0L;
    name = "";
    logo = "";
    status = 0;
    createTime = 0L;
    estimateTime = 0L;
    // Setting cachedSize to -1 marks any cached size as stale, so the next size query recomputes
    // it after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Fields equal to their default (0 or the empty string) are left off the wire, so after a
    // round trip a zero id cannot be told apart from an absent one.
    if (id != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
    }
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
    }
    if (!this.logo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.logo);
    }
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
    }
    if (createTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.createTime);
    }
    if (estimateTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, this.estimateTime);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (id != 0L) {
      output.writeInt64(1, this.id);
    }
    if (!this.name.equals("")) {
      output.writeString(2, this.name);
    }
    if (!this.logo.equals("")) {
      output.writeString(3, this.logo);
    }
    if (status != 0) {
      output.writeInt32(4, this.status);
    }
    if (createTime != 0L) {
      output.writeInt64(5, this.createTime);
    }
    if (estimateTime != 0L) {
      output.writeInt64(6, this.estimateTime);
    }
    super.writeTo(output);
  }

  @Override
  public Role mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag packs field number and wire type as number*8+type: 8 is field 1 as a varint, 18
      // is field 2 length-delimited, and 0 means the input is exhausted.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.id = input.readInt64();
          break;
        }
        case 18: {
          this.name = input.readString();
          break;
        }
        case 26: {
          this.logo = input.readString();
          break;
        }
        case 32: {
          int value = input.readInt32();
          // Only status values 0 to 4 are accepted; any other, say 7, is read and dropped, leaving
          // the previous status in place.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              this.status = value;
              break;
            default:
              break;
          }
          break;
        }
        case 40: {
          this.createTime = input.readInt64();
          break;
        }
        case 48: {
          this.estimateTime = input.readInt64();
          break;
        }
      }
    }
  }

  public static Role parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Role(), input);
  }

  public static Role parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new Role().mergeFrom(input);
  }
}
