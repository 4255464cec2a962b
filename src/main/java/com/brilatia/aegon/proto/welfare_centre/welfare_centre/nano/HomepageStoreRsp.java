/*
 * Holds a store-homepage reply: a result code, an error message and one CommonCardItem from the
 * shared card package. The card is serialized as a nested length-delimited message only when it is
 * present. Parsing fills the code and message and builds or reuses the card from its bytes.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;

import java.io.IOException;

public final class HomepageStoreRsp extends MessageNano {
  private static volatile HomepageStoreRsp[] _emptyArray;
  public String errmsg;
  public CommonCardItem item;
  public int retcode;

  public static HomepageStoreRsp[] emptyArray() {
    if (_emptyArray == null) {
      Object obj = InternalNano.LAZY_INIT_LOCK;
      synchronized (obj) {
        if (_emptyArray == null) {
          _emptyArray = new HomepageStoreRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static HomepageStoreRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new HomepageStoreRsp(), data);
  }

  public HomepageStoreRsp() {
    clear();
  }

  public HomepageStoreRsp clear() {
    this.retcode = 0;
    this.errmsg = "";
    // The card starts as null, meaning absent; callers reading a parsed reply must check it before
    // use, since it stays null when field 3 was not in the input.
    this.item = null;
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
    CommonCardItem commonCardItem = this.item;
    // When present, the card contributes its tag, a length varint and its own serialized size.
    return commonCardItem != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, commonCardItem) : size;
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
    CommonCardItem commonCardItem = this.item;
    if (commonCardItem != null) {
      output.writeMessage(3, commonCardItem);
    }
    super.writeTo(output);
  }

  @Override
  public HomepageStoreRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Reuses an existing card so that repeated field-3 entries merge into one object rather
        // than the last one winning outright.
        if (this.item == null) {
          this.item = new CommonCardItem();
        }
        input.readMessage(this.item);
      } else if (!input.skipField(tag)) {
        return this;
      }
    }
  }

  public static HomepageStoreRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new HomepageStoreRsp().mergeFrom(input);
  }
}
