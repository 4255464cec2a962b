/*
 * Protobuf nano message for device details: six strings, a platform number kept only when 0 to 4,
 * and a string map. Parsing loops over tags until input ends, adding each map entry into
 * attributes; writing and size computation skip defaults (empty strings, zero, null map) under
 * identical checks, so the two agree.
 */
package protomsg;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class DeviceInfo2 extends MessageNano {
  public String deviceId;
  public String model;
  public String osVersion;
  public String appVersion;
  public String networkType;
  public String carrier;
  public int platform;
  public Map<String, String> attributes;

  public DeviceInfo2() {
    // Strings start empty rather than null; writeTo and computeSerializedSize call equals on them,
    // so they must stay non-null.
    this.deviceId = "";
    this.model = "";
    this.osVersion = "";
    this.appVersion = "";
    this.networkType = "";
    this.carrier = "";
    this.platform = 0;
    this.attributes = null;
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
      // Tags 10 to 50 step by 8 for fields 1 to 6, all length-delimited: e.g. 42 = 5 << 3 | 2 is
      // networkType.
      case 10:
        this.deviceId = input.readString();
        break;
      case 18:
        this.model = input.readString();
        break;
      case 26:
        this.osVersion = input.readString();
        break;
      case 34:
        this.appVersion = input.readString();
        break;
      case 42:
        this.networkType = input.readString();
        break;
      case 50:
        this.carrier = input.readString();
        break;
      case 56:
        int value = input.readInt32();
        // Tag 56 is field 7 as varint; any value outside 0 to 4, e.g. 7, is dropped and platform
        // keeps its previous value.
        switch(value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
          this.platform = value;
        }
        break;
      case 66:
        // Tag 66 is field 8: one map entry per occurrence, merged into attributes with string key
        // and value.
        this.attributes = InternalNano.mergeMapEntry(input, this.attributes, mapFactory, 9, 9, (String)null, 10, 18);
        break;
      default:
        // Unread tags are skipped; false from skipField stops parsing.
        if (!input.skipField(tag)) {
          return this;
        }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A field equal to its default is not written, so a reader sees the default anyway.
    if (!this.deviceId.equals("")) {
      output.writeString(1, this.deviceId);
    }

    if (!this.model.equals("")) {
      output.writeString(2, this.model);
    }

    if (!this.osVersion.equals("")) {
      output.writeString(3, this.osVersion);
    }

    if (!this.appVersion.equals("")) {
      output.writeString(4, this.appVersion);
    }

    if (!this.networkType.equals("")) {
      output.writeString(5, this.networkType);
    }

    if (!this.carrier.equals("")) {
      output.writeString(6, this.carrier);
    }

    if (this.platform != 0) {
      output.writeInt32(7, this.platform);
    }

    if (this.attributes != null) {
      InternalNano.serializeMapField(output, this.attributes, 8, 9, 9);
    }

    super.writeTo(output);
  }

  @Override
  public final int computeSerializedSize() {
    // Mirrors writeTo field by field; any differing check would make this size disagree with the
    // written bytes.
    int size = super.computeSerializedSize();
    if (!this.deviceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
    }

    if (!this.model.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
    }

    if (!this.osVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.osVersion);
    }

    if (!this.appVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.appVersion);
    }

    if (!this.networkType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.networkType);
    }

    if (!this.carrier.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.carrier);
    }

    if (this.platform != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.platform);
    }

    if (this.attributes != null) {
      size += InternalNano.computeMapFieldSize(this.attributes, 8, 9, 9);
    }

    return size;
  }
}
