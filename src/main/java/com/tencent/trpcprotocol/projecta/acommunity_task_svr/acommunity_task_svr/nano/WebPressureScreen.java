/*
 * Defines a message with no fields. Parsing skips every field it meets, and serialization uses the
 * MessageNano base methods, because neither computeSerializedSize nor writeTo is overridden.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class WebPressureScreen extends MessageNano {
  /**
   * Shared zero-length array, built on the first call to emptyArray under
   * InternalNano.LAZY_INIT_LOCK.
   */
  private static volatile WebPressureScreen[] _emptyArray;
  public WebPressureScreen() {
    clear();
  }

  public static WebPressureScreen[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new WebPressureScreen[0];
        }
      }
    }
    return _emptyArray;
  }

  public static WebPressureScreen parseFrom(byte[] data) throws
      InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new WebPressureScreen(), data);
  }

  public WebPressureScreen clear() {
    // Only the cached size needs resetting, since there are no fields.
    cachedSize = -1;
    return this;
  }

  public static WebPressureScreen parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new WebPressureScreen().mergeFrom(input);
  }

  @Override
  public WebPressureScreen mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int t = input.readTag();
      switch (t) {
        case 0: {
          return this;
        }
        default: {
          // With no known fields, every tag lands here. Parsing ends at a zero tag or an end-group
          // tag.
          if (!input.skipField(t)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
