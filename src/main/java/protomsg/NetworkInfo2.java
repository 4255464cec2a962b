/*
 * Protobuf nano message holding three strings as fields 1 to 3. mergeFrom reads tags 10, 18 and 26
 * (field << 3 | 2, length-delimited) until input ends, a later value replacing an earlier one;
 * writeTo skips empty strings and computeSerializedSize repeats those checks.
 */
package protomsg;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class NetworkInfo2 extends MessageNano {
  public String host;
  public String protocol;
  public String address;

  public NetworkInfo2() {
    // Strings start empty and must stay non-null, as writing and sizing call equals on them.
    this.host = "";
    this.protocol = "";
    this.address = "";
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
        this.host = input.readString();
        break;
      case 18:
        this.protocol = input.readString();
        break;
      case 26:
        this.address = input.readString();
        break;
      default:
        // Unknown fields are skipped; a false return ends parsing.
        if (!input.skipField(tag)) {
          return this;
        }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.host.equals("")) {
      output.writeString(1, this.host);
    }

    if (!this.protocol.equals("")) {
      output.writeString(2, this.protocol);
    }

    if (!this.address.equals("")) {
      output.writeString(3, this.address);
    }

    super.writeTo(output);
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.host.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.host);
    }

    if (!this.protocol.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.protocol);
    }

    if (!this.address.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.address);
    }

    return size;
  }
}
