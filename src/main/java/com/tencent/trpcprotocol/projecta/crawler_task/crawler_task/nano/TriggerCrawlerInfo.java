/*
 * Pairs a package name string (field 1) with an int32 value triggerTs (field 2) in one protocol
 * buffer message, with the usual size, write and parse methods. The defaults, "" and 0, are
 * skipped on write and restored by clear before a parse, so only set fields travel.
 */
package com.tencent.trpcprotocol.projecta.crawler_task.crawler_task.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TriggerCrawlerInfo extends MessageNano {

  private static volatile TriggerCrawlerInfo[] _emptyArray;


  public static TriggerCrawlerInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TriggerCrawlerInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public String packageName;
  /**
   * Stored as a 32-bit signed int and written as a varint; negative values take 10 bytes on the
   * wire.
   */
  public int triggerTs;

  public TriggerCrawlerInfo() {
    clear();
  }

  public TriggerCrawlerInfo clear() {
    packageName = "";
    triggerTs = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!packageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
    }
    if (triggerTs != 0) {
      // For triggerTs 300 this adds 3 bytes, one tag byte and two varint bytes, because values
      // from 128 to 16383 need two.
      size += CodedOutputByteBufferNano.computeInt32Size(2, triggerTs);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!packageName.equals("")) {
      output.writeString(1, packageName);
    }
    if (triggerTs != 0) {
      output.writeInt32(2, triggerTs);
    }
    super.writeTo(output);
  }

  public static TriggerCrawlerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TriggerCrawlerInfo().mergeFrom(input);
  }

  public static TriggerCrawlerInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TriggerCrawlerInfo(), data);
  }

  @Override
  public TriggerCrawlerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // Unrecognised tags are skipped and the loop keeps reading.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1, length-delimited; tag 16 below is field 2 as a varint.
        case 10: {
          packageName = input.readString();
          break;
        }
        case 16: {
          triggerTs = input.readInt32();
          break;
        }
      }
    }
  }

}
