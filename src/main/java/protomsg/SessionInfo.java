/*
 * Protobuf nano message with a start time, a session id, a string map and a source string.
 * mergeFrom reads tags until input ends, adding each map entry into attributes; writeTo writes
 * fields 1 to 4 in order when not default, and computeSerializedSize repeats those checks so its
 * result matches the written length.
 */
package protomsg;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class SessionInfo extends MessageNano {
  public long startTime;
  public String sessionId;
  public Map<String, String> attributes;
  public String source;

  public SessionInfo() {
    this.startTime = 0L;
    this.sessionId = "";
    this.attributes = null;
    this.source = "";
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

    while(true) {
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      // 8 is field 1 varint, 18 field 2 and 34 field 4 length-delimited, 26 one field-3 map entry.
      case 8:
        this.startTime = input.readInt64();
        break;
      case 18:
        this.sessionId = input.readString();
        break;
      case 26:
        this.attributes = InternalNano.mergeMapEntry(input, this.attributes, mapFactory, 9, 9, (String)null, 10, 18);
        break;
      case 34:
        this.source = input.readString();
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
    // A zero start time is the default and is not written.
    if (this.startTime != 0L) {
      output.writeInt64(1, this.startTime);
    }

    if (!this.sessionId.equals("")) {
      output.writeString(2, this.sessionId);
    }

    // A non-null but empty map writes nothing, since serializeMapField loops over its entries.
    if (this.attributes != null) {
      InternalNano.serializeMapField(output, this.attributes, 3, 9, 9);
    }

    if (!this.source.equals("")) {
      output.writeString(4, this.source);
    }

    super.writeTo(output);
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.startTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
    }

    if (!this.sessionId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.sessionId);
    }

    if (this.attributes != null) {
      size += InternalNano.computeMapFieldSize(this.attributes, 3, 9, 9);
    }

    if (!this.source.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.source);
    }

    return size;
  }
}
