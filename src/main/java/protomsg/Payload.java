/*
 * Protobuf nano message with a kind number, a byte array and an optional nested PayloadDetail
 * tracked by oneofCase. mergeFrom keeps kind only for a fixed set of values, merges repeated
 * detail data into one object and sets oneofCase to 3 once detail is read; writeTo and
 * computeSerializedSize emit detail only while oneofCase is 3.
 */
package protomsg;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class Payload extends MessageNano {
  public int kind;
  public byte[] data;
  public int oneofCase;
  public PayloadDetail detail;

  public Payload() {
    this.kind = 0;
    this.data = WireFormatNano.EMPTY_BYTES;
    this.oneofCase = 0;
    this.detail = null;
    this.cachedSize = -1;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 8:
        int value = input.readInt32();
        // Values not listed, e.g. 3 or 100, are dropped and kind keeps its previous value.
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 51:
        case 52:
        case 101:
        case 102:
        case 256:
          this.kind = value;
        }
        break;
      case 18:
        this.data = input.readBytes();
        break;
      case 26:
        // A new PayloadDetail is made only when detail is not already the active case, so repeated
        // field-3 data merges into the same object.
        if (this.oneofCase != 3) {
          this.detail = new PayloadDetail();
        }

        input.readMessage(this.detail);
        this.oneofCase = 3;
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
    if (this.kind != 0) {
      output.writeInt32(1, this.kind);
    }

    // Arrays.equals compares contents, so any zero-length array counts as default and is skipped.
    if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.data);
    }

    if (this.oneofCase == 3) {
      output.writeMessage(3, this.detail);
    }

    super.writeTo(output);
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.kind != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
    }

    if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
    }

    if (this.oneofCase == 3) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.detail);
    }

    return size;
  }
}
