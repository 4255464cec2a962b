/*
 * Holds a tip message with an icon, text, an optional open configuration and a boost flag, and
 * converts it to and from the protobuf wire format. The constructor calls clear, which sets the
 * same defaults that computeSerializedSize and writeTo skip. mergeFrom reads tagged fields until
 * the input ends, and both parseFrom helpers run it on a fresh instance.
 */
package com.tencent.trpcprotocol.projecta.common.game_booster_tip.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class SolteZoTip extends MessageNano {
  /**
   * Shared zero-length array, created once under the library lock through double-checked
   * initialization; volatile makes the published reference visible to other threads.
   */
  private static volatile SolteZoTip[] _emptyArray;
  public String icon;
  public String content;
  public OpenConfig openConfig;
  public boolean boost;

  public static SolteZoTip[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SolteZoTip[0];
        }
      }
    }
    return _emptyArray;
  }

  public SolteZoTip() {
    this.clear();
  }

  public SolteZoTip clear() {
    this.icon = "";
    this.content = "";
    this.openConfig = null;
    this.boost = false;
    // -1 marks the cached serialized size as not yet computed.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Empty strings are the defaults and are left out of the encoding, matching the checks in
    // writeTo.
    if (!this.icon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
    }
    if (!this.content.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
    }
    if (this.openConfig != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.openConfig);
    }
    if (this.boost) {
      size += CodedOutputByteBufferNano.computeBoolSize(4, false);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.icon.equals("")) {
      output.writeString(1, this.icon);
    }
    if (!this.content.equals("")) {
      output.writeString(2, this.content);
    }
    if (this.openConfig != null) {
      output.writeMessage(3, this.openConfig);
    }
    if (this.boost) {
      output.writeBool(4, this.boost);
    }
    // Unknown fields held by the base class are written after the known ones.
    super.writeTo(output);
  }

  @Override
  public SolteZoTip mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number times eight plus the wire type; for example, field 3 as a
      // length-delimited message is 3*8+2=26, and field 4 as a varint is 4*8+0=32.
      final int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input has ended.
        case 0: {
          return this;
        }
        default: {
          // Unknown tags are skipped; when skipField returns false, for example at an end-group
          // tag, parsing stops.
          if (!input.skipField(tag)) {
            return this;
          }
          continue;
        }
        case 10: {
          this.icon = input.readString();
          continue;
        }
        case 18: {
          this.content = input.readString();
          continue;
        }
        case 26: {
          // Repeated occurrences of field 3 merge into the existing OpenConfig instead of
          // replacing it.
          if (this.openConfig == null) {
            this.openConfig = new OpenConfig();
          }
          input.readMessage(this.openConfig);
          continue;
        }
        case 32: {
          this.boost = input.readBool();
          continue;
        }
      }
    }
  }

  public static SolteZoTip parseFrom(final CodedInputByteBufferNano input) throws IOException {
    return new SolteZoTip().mergeFrom(input);
  }

  public static SolteZoTip parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
    // With a byte array, malformed input is reported as InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new SolteZoTip(), data);
  }
}
