/*
 * Protobuf nano message with module, version and channel strings, an enabled flag, a mode number
 * and a nested NetworkInfo2. Parsing stores each tagged field until input ends, reusing an
 * existing info so repeated field 6 data merges into it; writing and sizing skip defaults (empty
 * strings, false, zero, null info) under matching checks.
 */
package protomsg;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportHeader extends MessageNano {
  public String moduleName;
  public String version;
  public boolean enabled;
  public int mode;
  public String channel;
  public NetworkInfo2 info;

  public ReportHeader() {
    this.moduleName = "";
    this.version = "";
    this.enabled = false;
    this.mode = 0;
    this.channel = "";
    this.info = null;
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 10:
        this.moduleName = input.readString();
        break;
      case 18:
        this.version = input.readString();
        break;
      case 24:
        // Tag 24 is field 3 as varint; readBool treats any non-zero value as true.
        this.enabled = input.readBool();
        break;
      case 32:
        this.mode = input.readInt32();
        break;
      case 42:
        this.channel = input.readString();
        break;
      case 50:
        if (this.info == null) {
          this.info = new NetworkInfo2();
        }

        input.readMessage(this.info);
        break;
      default:
        if (!input.skipField(tag)) {
          return this;
        }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.moduleName.equals("")) {
      output.writeString(1, this.moduleName);
    }

    if (!this.version.equals("")) {
      output.writeString(2, this.version);
    }

    // Only true is written, since false is the default.
    if (this.enabled) {
      output.writeBool(3, this.enabled);
    }

    if (this.mode != 0) {
      output.writeInt32(4, this.mode);
    }

    if (!this.channel.equals("")) {
      output.writeString(5, this.channel);
    }

    if (this.info != null) {
      // writeMessage writes a length prefix followed by info's own bytes.
      output.writeMessage(6, this.info);
    }

    super.writeTo(output);
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.moduleName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.moduleName);
    }

    if (!this.version.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
    }

    if (this.enabled) {
      // A bool always encodes as one byte, so sizing with false gives the same result as with
      // true.
      size += CodedOutputByteBufferNano.computeBoolSize(3, false);
    }

    if (this.mode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
    }

    if (!this.channel.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.channel);
    }

    if (this.info != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.info);
    }

    return size;
  }
}
