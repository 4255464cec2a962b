/*
 * Protobuf nano message for one event: ids and page names, timing values, touch position and
 * pressure as floats, size and level integers, an extras string map and a flags integer. mergeFrom
 * dispatches on each tag until input ends, storing eventType only for 0 to 4; writeTo writes
 * fields 1 to 16 in order, skipping defaults, and computeSerializedSize applies the same checks so
 * both agree.
 */
package protomsg;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class EventDetail extends MessageNano {
  public String eventId;
  public long timestamp;
  public int eventType;
  public int priority;
  public long elapsedTime;
  public float posX;
  public float posY;
  public float pressure;
  public int width;
  public int height;
  public int level;
  public long sessionTime;
  public String pageName;
  public String refererName;
  public Map<String, String> extras;
  public int flags;

  public EventDetail() {
    this.eventId = "";
    this.timestamp = 0L;
    this.eventType = 0;
    this.priority = 0;
    this.elapsedTime = 0L;
    this.posX = 0.0F;
    this.posY = 0.0F;
    this.pressure = 0.0F;
    this.width = 0;
    this.height = 0;
    this.level = 0;
    this.sessionTime = 0L;
    // Strings must stay non-null because writeTo and computeSerializedSize call equals on them.
    this.pageName = "";
    this.refererName = "";
    this.extras = null;
    this.flags = 0;
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

    while(true) {
      // Tag = field << 3 | wire type, with 0 for varints, 2 for strings and maps, 5 for floats:
      // e.g. 53 = 6 << 3 | 5 is posX.
      int tag = input.readTag();
      switch(tag) {
      case 0:
        return this;
      case 10:
        this.eventId = input.readString();
        break;
      case 16:
        this.timestamp = input.readInt64();
        break;
      case 24:
        int value = input.readInt32();
        // Values outside 0 to 4 are dropped, keeping the previous eventType; 0 to 4 fall through
        // to the store.
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
          this.eventType = value;
        default:
          break;
        }
        break;
      case 32:
        this.priority = input.readInt32();
        break;
      case 40:
        this.elapsedTime = input.readInt64();
        break;
      // Floats use wire type 5, a fixed four-byte value.
      case 53:
        this.posX = input.readFloat();
        break;
      case 61:
        this.posY = input.readFloat();
        break;
      case 69:
        this.pressure = input.readFloat();
        break;
      case 72:
        this.width = input.readInt32();
        break;
      case 80:
        this.height = input.readInt32();
        break;
      case 88:
        this.level = input.readInt32();
        break;
      case 96:
        this.sessionTime = input.readInt64();
        break;
      case 106:
        this.pageName = input.readString();
        break;
      case 114:
        this.refererName = input.readString();
        break;
      case 122:
        // Each occurrence of tag 122 (field 15) is one map entry added into extras, created when
        // null.
        this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, (String)null, 10, 18);
        break;
      // Field 16 needs a two-byte tag on the wire, but readTag returns the decoded value, so the
      // case is still 16 << 3 = 128.
      case 128:
        this.flags = input.readInt32();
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
    if (!this.eventId.equals("")) {
      output.writeString(1, this.eventId);
    }

    // Integers are written only when non-zero; a negative int32 or int64 still takes ten bytes as
    // a varint.
    if (this.timestamp != 0L) {
      output.writeInt64(2, this.timestamp);
    }

    if (this.eventType != 0) {
      output.writeInt32(3, this.eventType);
    }

    if (this.priority != 0) {
      output.writeInt32(4, this.priority);
    }

    if (this.elapsedTime != 0L) {
      output.writeInt64(5, this.elapsedTime);
    }

    // Comparing bit patterns treats -0.0 and NaN as non-default, so they are written; only +0.0 is
    // skipped.
    if (Float.floatToIntBits(this.posX) != Float.floatToIntBits(0.0F)) {
      output.writeFloat(6, this.posX);
    }

    if (Float.floatToIntBits(this.posY) != Float.floatToIntBits(0.0F)) {
      output.writeFloat(7, this.posY);
    }

    if (Float.floatToIntBits(this.pressure) != Float.floatToIntBits(0.0F)) {
      output.writeFloat(8, this.pressure);
    }

    if (this.width != 0) {
      output.writeInt32(9, this.width);
    }

    if (this.height != 0) {
      output.writeInt32(10, this.height);
    }

    if (this.level != 0) {
      output.writeInt32(11, this.level);
    }

    if (this.sessionTime != 0L) {
      output.writeInt64(12, this.sessionTime);
    }

    if (!this.pageName.equals("")) {
      output.writeString(13, this.pageName);
    }

    if (!this.refererName.equals("")) {
      output.writeString(14, this.refererName);
    }

    // Fields go out in ascending number order, extras (15) before flags (16).
    if (this.extras != null) {
      InternalNano.serializeMapField(output, this.extras, 15, 9, 9);
    }

    if (this.flags != 0) {
      output.writeInt32(16, this.flags);
    }

    super.writeTo(output);
  }

  @Override
  public final int computeSerializedSize() {
    // Each check here must match writeTo exactly.
    int size = super.computeSerializedSize();
    if (!this.eventId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.eventId);
    }

    if (this.timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
    }

    if (this.eventType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.eventType);
    }

    if (this.priority != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.priority);
    }

    if (this.elapsedTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.elapsedTime);
    }

    // A float always takes four bytes after its tag, so sizing with 0f gives the same result as
    // with posX.
    if (Float.floatToIntBits(this.posX) != Float.floatToIntBits(0.0F)) {
      size += CodedOutputByteBufferNano.computeFloatSize(6, 0f);
    }

    if (Float.floatToIntBits(this.posY) != Float.floatToIntBits(0.0F)) {
      size += CodedOutputByteBufferNano.computeFloatSize(7, 0f);
    }

    if (Float.floatToIntBits(this.pressure) != Float.floatToIntBits(0.0F)) {
      size += CodedOutputByteBufferNano.computeFloatSize(8, 0f);
    }

    if (this.width != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, this.width);
    }

    if (this.height != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.height);
    }

    if (this.level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(11, this.level);
    }

    if (this.sessionTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(12, this.sessionTime);
    }

    if (!this.pageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(13, this.pageName);
    }

    if (!this.refererName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(14, this.refererName);
    }

    if (this.extras != null) {
      size += InternalNano.computeMapFieldSize(this.extras, 15, 9, 9);
    }

    if (this.flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(16, this.flags);
    }

    return size;
  }
}
