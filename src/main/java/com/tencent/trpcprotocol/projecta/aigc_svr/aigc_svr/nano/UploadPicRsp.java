/*
 * Represents the response to a picture upload: a code, an error message and a string-to-string map
 * named pictures, as protobuf fields 1, 2 and 3. The map is encoded as repeated entry messages
 * under field 3, each holding its key as entry field 1 and its value as entry field 2. The same
 * field number and the two string types are passed to the size, write and merge helpers so the
 * three stay in step.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

/**
 * 上传图片响应
 */
public final class UploadPicRsp extends MessageNano {
  private static volatile UploadPicRsp[] _emptyArray;

  public int retcode;

  public String errmsg;

  /**
   * Null after clear and until an entry is read. While it is null, field 3 is left out entirely.
   */
  public Map<java.lang.String, java.lang.String> pictures;

  public UploadPicRsp() {
    clear();
  }

  public static UploadPicRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UploadPicRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static UploadPicRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UploadPicRsp(), data);
  }

  public UploadPicRsp clear() {
    retcode = 0;
    errmsg = "";
    // Reset to null rather than to an empty map, so a cleared instance sends no pictures field.
    pictures = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
    }
    size += (!errmsg.equals("")) ?
        CodedOutputByteBufferNano.computeStringSize(2, errmsg) : 0;
    if (this.pictures != null) {
      // 3 is the field number, and the two 9s are the protobuf string type for key and value,
      // matching the Map<String, String> declaration.
      size += InternalNano.computeMapFieldSize(
          this.pictures,
          3,
          9,
          9);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (this.pictures != null) {
      InternalNano.serializeMapField(
          output,
          this.pictures,
          3,
          9,
          9);
    }
    super.writeTo(output);
  }

  public static UploadPicRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new UploadPicRsp()
        .mergeFrom(input);
  }

  @Override
  public UploadPicRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Fetched once per parse and handed to every map-entry merge below.
    MapFactories.MapFactory pictures_mac = MapFactories.getMapFactory();
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          errmsg = input.readString();
          break;
        }
        case 26: {
          // Each tag-26 record is one entry; the helper receives the current map, and its result
          // replaces pictures. Inside an entry, tag 10 is the key and tag 18 the value, both
          // strings; null is passed where a message default would go, because values are not
          // messages.
          this.pictures = InternalNano.mergeMapEntry(
              input, this.pictures,
              pictures_mac,
              9,
              9,
          null,
              10,
              18);
          break;
        }
      }
    }
  }
}
