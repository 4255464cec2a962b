/*
 * Represents the response to a role update: a status code as int32 field 1 and error text as
 * string field 2, each emitted only when it differs from its default. parseFrom and mergeFrom fill
 * it, and computeSerializedSize and writeTo share the same skip conditions so the reported size
 * matches the written bytes.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * 更新角色响应
 */
public final class UpdateRoleRsp extends MessageNano {
  private static volatile UpdateRoleRsp[] _emptyArray;

  public int retcode;

  public String errmsg;

  public UpdateRoleRsp() {
    clear();
  }

  public static UpdateRoleRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UpdateRoleRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static UpdateRoleRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UpdateRoleRsp(), data);
  }

  public UpdateRoleRsp clear() {
    retcode = 0;
    errmsg = "";
    // Forces the next size query to recompute rather than reuse a size from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    // An errmsg of "bad" adds 5 bytes: tag, length and three data bytes. errmsg must be non-null
    // here, because equals is called on it.
    size += (!errmsg.equals("")) ?
        CodedOutputByteBufferNano.computeStringSize(2, errmsg) : 0;
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    super.writeTo(output);
  }

  public static UpdateRoleRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new UpdateRoleRsp()
        .mergeFrom(input);
  }

  @Override
  public UpdateRoleRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Parsing overwrites fields in place without clearing first, so merging into a used instance
    // keeps any field the input lacks.
    while (true) {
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
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
      }
    }
  }
}
