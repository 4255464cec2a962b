/*
 * Holds an entry-info reply: a result code, an error message and two optional nested messages,
 * WelfareEnterInfo and GameStoreEnterInfo. Serialization writes the code and message only when
 * they differ from 0 and "", and writes each nested message only when it is non-null. Parsing
 * fills the same fields back from their tags.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetWelfareEnterInfoRsp extends MessageNano {
  private static volatile GetWelfareEnterInfoRsp[] _emptyArray;
  public String errmsg;
  public GameStoreEnterInfo gameStoreEnterInfo;
  public int retcode;
  public WelfareEnterInfo welfareEnterInfo;

  public static GetWelfareEnterInfoRsp[] emptyArray() {
    if (_emptyArray == null) {
      Object obj = InternalNano.LAZY_INIT_LOCK;
      synchronized (obj) {
        if (_emptyArray == null) {
          _emptyArray = new GetWelfareEnterInfoRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GetWelfareEnterInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetWelfareEnterInfoRsp(), data);
  }

  public GetWelfareEnterInfoRsp() {
    clear();
  }

  public GetWelfareEnterInfoRsp clear() {
    this.retcode = 0;
    this.errmsg = "";
    // Nested messages default to null rather than an empty instance, so an unset one is left out
    // of both the size and the output.
    this.welfareEnterInfo = null;
    this.gameStoreEnterInfo = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    int i = this.retcode;
    if (i != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, i);
    }
    if (!this.errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
    }
    WelfareEnterInfo welfareEnterInfo = this.welfareEnterInfo;
    // computeMessageSize counts the tag, the length prefix and the nested message's own serialized
    // size.
    if (welfareEnterInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, welfareEnterInfo);
    }
    GameStoreEnterInfo gameStoreEnterInfo = this.gameStoreEnterInfo;
    return gameStoreEnterInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(4, gameStoreEnterInfo) : size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    int i = this.retcode;
    if (i != 0) {
      output.writeInt32(1, i);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    WelfareEnterInfo welfareEnterInfo = this.welfareEnterInfo;
    if (welfareEnterInfo != null) {
      output.writeMessage(3, welfareEnterInfo);
    }
    GameStoreEnterInfo gameStoreEnterInfo = this.gameStoreEnterInfo;
    if (gameStoreEnterInfo != null) {
      output.writeMessage(4, gameStoreEnterInfo);
    }
    super.writeTo(output);
  }

  @Override
  public GetWelfareEnterInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (tag == 8) {
        this.retcode = input.readInt32();
      } else if (tag == 18) {
        this.errmsg = input.readString();
      } else if (tag == 26) {
        // An existing instance is reused, so a second occurrence of field 3 in the input merges
        // into the same object instead of replacing it, following protobuf merge rules.
        if (this.welfareEnterInfo == null) {
          this.welfareEnterInfo = new WelfareEnterInfo();
        }
        input.readMessage(this.welfareEnterInfo);
      } else if (tag == 34) {
        if (this.gameStoreEnterInfo == null) {
          this.gameStoreEnterInfo = new GameStoreEnterInfo();
        }
        input.readMessage(this.gameStoreEnterInfo);
      } else if (!input.skipField(tag)) {
        return this;
      }
    }
  }

  public static GetWelfareEnterInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GetWelfareEnterInfoRsp().mergeFrom(input);
  }
}
