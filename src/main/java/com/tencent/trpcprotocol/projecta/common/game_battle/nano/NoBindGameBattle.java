/*
 * Holds several strings and one optional OpenConfig as a protobuf nano message and converts them
 * to and from the wire format. Field numbers run 1, 2, 5, 6 and 8 to 12, so fields 3, 4 and 7 have
 * no member and are skipped on read. The constructor calls clear(), giving "" strings, a null
 * OpenConfig and a stale cached size. writeTo and computeSerializedSize share each emptiness test
 * and field number. mergeFrom loops on tags until the input ends, overwriting strings and merging
 * repeated OpenConfig occurrences into one instance.
 */
package com.tencent.trpcprotocol.projecta.common.game_battle.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class NoBindGameBattle extends MessageNano {
  private static volatile NoBindGameBattle[] _emptyArray;

  public String type;

  public String title;

  public String inputHide;

  public OpenConfig infoOpenConfig;

  public String bg;

  public String ipUrl;

  public String patternUrl;

  public String buttonText;

  public String buttonColor;

  public NoBindGameBattle() {
    this.clear();
  }

  /**
   * Shared zero-length array, created once under the library lock and returned to every caller.
   */
  public static NoBindGameBattle[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new NoBindGameBattle[0];
        }
      }
    }
    return _emptyArray;
  }

  public static NoBindGameBattle parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses a whole byte array into a new instance; malformed bytes raise
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new NoBindGameBattle(), data);
  }

  /**
   * Sets every field back to its default and sets cachedSize to -1, so a size cached before the
   * reset is not reused.
   */
  public NoBindGameBattle clear() {
    this.type = "";
    this.title = "";
    this.inputHide = "";
    this.infoOpenConfig = null;
    this.bg = "";
    this.ipUrl = "";
    this.patternUrl = "";
    this.buttonText = "";
    this.buttonColor = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.type.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
    }
    // inputHide is field 5, not 3, and its tag byte must match the case 42 in mergeFrom.
    if (!this.inputHide.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.inputHide);
    }
    // A non-null OpenConfig is counted even when it holds nothing: the tag plus a zero length. So
    // null and empty still differ on the wire.
    if (this.infoOpenConfig != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.infoOpenConfig);
    }
    if (!this.bg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.bg);
    }
    if (!this.ipUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.ipUrl);
    }
    if (!this.patternUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.patternUrl);
    }
    if (!this.buttonText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, this.buttonText);
    }
    if (!this.buttonColor.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.buttonColor);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Changing a condition or field number here requires the same change in computeSerializedSize.
    // Otherwise the length prefix an enclosing message writes will not match these bytes.
    if (!this.type.equals("")) {
      output.writeString(1, this.type);
    }
    if (!this.title.equals("")) {
      output.writeString(2, this.title);
    }
    if (!this.inputHide.equals("")) {
      output.writeString(5, this.inputHide);
    }
    if (this.infoOpenConfig != null) {
      output.writeMessage(6, this.infoOpenConfig);
    }
    if (!this.bg.equals("")) {
      output.writeString(8, this.bg);
    }
    if (!this.ipUrl.equals("")) {
      output.writeString(9, this.ipUrl);
    }
    if (!this.patternUrl.equals("")) {
      output.writeString(10, this.patternUrl);
    }
    if (!this.buttonText.equals("")) {
      output.writeString(11, this.buttonText);
    }
    if (!this.buttonColor.equals("")) {
      output.writeString(12, this.buttonColor);
    }
    super.writeTo(output);
  }

  public static NoBindGameBattle parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new NoBindGameBattle().mergeFrom(input);
  }

  @Override
  public NoBindGameBattle mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag of 0 ends the loop at the end of input or at the enclosing message's limit.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.type = input.readString();
          break;
        }
        case 18: {
          this.title = input.readString();
          break;
        }
        // Tag 42 is field 5, 5 << 3 | 2.
        case 42: {
          this.inputHide = input.readString();
          break;
        }
        // Tag 50 is field 6, 6 << 3 | 2. A second occurrence merges into the existing OpenConfig
        // rather than replacing it.
        case 50: {
          if (this.infoOpenConfig == null) {
            this.infoOpenConfig = new OpenConfig();
          }
          input.readMessage(this.infoOpenConfig);
          break;
        }
        // Tag 66 is field 8, 8 << 3 | 2. Tags 74, 82, 90 and 98 follow in steps of 8 for fields 9
        // to 12.
        case 66: {
          this.bg = input.readString();
          break;
        }
        case 74: {
          this.ipUrl = input.readString();
          break;
        }
        case 82: {
          this.patternUrl = input.readString();
          break;
        }
        case 90: {
          this.buttonText = input.readString();
          break;
        }
        case 98: {
          this.buttonColor = input.readString();
          break;
        }
        // Fields 3, 4, 7 and any other unknown numbers are skipped. skipField returns false on an
        // end-group tag, which ends the merge.
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
