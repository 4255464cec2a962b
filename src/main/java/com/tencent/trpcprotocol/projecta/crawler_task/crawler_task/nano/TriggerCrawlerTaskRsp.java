/*
 * Reply to a crawler-task trigger with a result code (field 1) and an error text (field 2), laid
 * out the same way as the other response messages here. Both are optional on the wire: zero and ""
 * are dropped on write, and they are what a parse leaves in place when the fields are absent.
 * Parsing from a byte array goes through MessageNano.mergeFrom, which wraps the bytes and calls
 * this class's mergeFrom.
 */
package com.tencent.trpcprotocol.projecta.crawler_task.crawler_task.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TriggerCrawlerTaskRsp extends MessageNano {

  private static volatile TriggerCrawlerTaskRsp[] _emptyArray;


  public static TriggerCrawlerTaskRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TriggerCrawlerTaskRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public int retcode;
  /**
   * Never null after construction; setting it to null makes size computation and writing throw
   * NullPointerException.
   */
  public String errmsg;

  public TriggerCrawlerTaskRsp() {
    clear();
  }

  /**
   * Also marks the cached size as stale with -1, so the next size query recomputes it.
   */
  public TriggerCrawlerTaskRsp clear() {
    retcode = 0;
    errmsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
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

  public static TriggerCrawlerTaskRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TriggerCrawlerTaskRsp().mergeFrom(input);
  }

  public static TriggerCrawlerTaskRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TriggerCrawlerTaskRsp(), data);
  }

  @Override
  public TriggerCrawlerTaskRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 as a varint; tag 18 below is field 2 as a length-delimited string.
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
