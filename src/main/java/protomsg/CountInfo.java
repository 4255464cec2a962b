/*
 * Protobuf nano message with a 64-bit total, a 32-bit error count and a string-to-string map.
 * mergeFrom reads tagged fields until input ends, writeTo emits only non-default fields, and
 * computeSerializedSize repeats writeTo's checks so the size matches the bytes written.
 */
package protomsg;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class CountInfo extends MessageNano {
  public long totalCount;
  public int errorCount;
  public Map<String, String> attributes;

  public CountInfo() {
    this.totalCount = 0L;
    this.errorCount = 0;
    this.attributes = null;
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

    while(true) {
      // A tag is the field number shifted left three bits plus the wire type: 8 is field 1 varint,
      // 16 field 2 varint, 26 field 3 length-delimited.
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 8:
        this.totalCount = input.readInt64();
        break;
      case 16:
        this.errorCount = input.readInt32();
        break;
      case 26:
        // Each occurrence is one entry added into the map, created through mapFactory when null;
        // 9, 9 give string key and value, 10 and 18 the entry's key and value tags.
        this.attributes = InternalNano.mergeMapEntry(input, this.attributes, mapFactory, 9, 9, (String)null, 10, 18);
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
    if (this.totalCount != 0L) {
      output.writeInt64(1, this.totalCount);
    }

    if (this.errorCount != 0) {
      output.writeInt32(2, this.errorCount);
    }

    if (this.attributes != null) {
      InternalNano.serializeMapField(output, this.attributes, 3, 9, 9);
    }

    super.writeTo(output);
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.totalCount != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.totalCount);
    }

    if (this.errorCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCount);
    }

    if (this.attributes != null) {
      size += InternalNano.computeMapFieldSize(this.attributes, 3, 9, 9);
    }

    return size;
  }
}
