/*
 * Request message carrying only a package name as field 1, encoded and decoded in protocol buffer
 * wire format. An empty name is not written at all, so an empty request encodes to zero bytes and
 * parses back to an instance with packageName "".
 */
package com.tencent.trpcprotocol.projecta.crawler_task.crawler_task.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TriggerCrawlerTaskReq extends MessageNano {

  private static volatile TriggerCrawlerTaskReq[] _emptyArray;


  public static TriggerCrawlerTaskReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TriggerCrawlerTaskReq[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Must stay non-null, because computeSerializedSize and writeTo call equals on it.
   */
  public String packageName;

  public TriggerCrawlerTaskReq() {
    clear();
  }

  public TriggerCrawlerTaskReq clear() {
    packageName = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!packageName.equals("")) {
      // A package name of 20 ASCII characters adds 22 bytes: the tag, a one-byte length, then the
      // 20 bytes.
      size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!packageName.equals("")) {
      output.writeString(1, packageName);
    }
    super.writeTo(output);
  }

  public static TriggerCrawlerTaskReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TriggerCrawlerTaskReq().mergeFrom(input);
  }

  public static TriggerCrawlerTaskReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TriggerCrawlerTaskReq(), data);
  }

  @Override
  public TriggerCrawlerTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // End of input reads as tag 0 and returns the instance built so far.
        case 0: {
          return this;
        }
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 10: {
          packageName = input.readString();
          break;
        }
      }
    }
  }

}
