/*
 * Encodes and decodes a protocol-buffer nano message with nine fields: six strings, two 32-bit
 * ints and one boolean. clear sets every field to its default, and the constructor calls it, so no
 * field starts null. writeTo and computeSerializedSize skip default values under the same
 * conditions, in field order 1 to 9, and must agree byte for byte. mergeFrom reads tags until the
 * input ends and overwrites each field it meets. The outer interface only groups the class.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface ShareInfoProtos {

  final class ShareInfo extends MessageNano {
    /**
     * Shared zero-length array, created on first use; volatile makes the double-checked locking in
     * emptyArray publish it fully to other threads.
     */
    private static volatile ShareInfo[] _emptyArray;
    public String uploadId;
    public String key;
    public int chunkSize;
    public int num;
    public String token;
    public String putPartUrl;
    public String listUrl;
    public String completeUrl;
    public boolean isRecord;

    public static ShareInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ShareInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public ShareInfo() {
      clear();
    }

    public static ShareInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ShareInfo(), data);
    }

    public ShareInfo clear() {
      this.uploadId = "";
      this.key = "";
      this.chunkSize = 0;
      this.num = 0;
      this.token = "";
      this.putPartUrl = "";
      this.listUrl = "";
      this.completeUrl = "";
      this.isRecord = false;
      // A cachedSize of -1 marks the cached serialized size as stale, so the next size query
      // recomputes it instead of reusing a size from before the reset.
      this.cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // An empty string, zero or false is never written, so a freshly cleared message serializes
      // to zero bytes. String fields must be non-null here because equals is called on them.
      if (!this.uploadId.equals("")) {
        output.writeString(1, this.uploadId);
      }
      if (!this.key.equals("")) {
        output.writeString(2, this.key);
      }
      if (this.chunkSize != 0) {
        output.writeInt32(3, this.chunkSize);
      }
      if (this.num != 0) {
        output.writeInt32(4, this.num);
      }
      if (!this.token.equals("")) {
        output.writeString(5, this.token);
      }
      if (!this.putPartUrl.equals("")) {
        output.writeString(6, this.putPartUrl);
      }
      if (!this.listUrl.equals("")) {
        output.writeString(7, this.listUrl);
      }
      if (!this.completeUrl.equals("")) {
        output.writeString(8, this.completeUrl);
      }
      if (this.isRecord) {
        output.writeBool(9, this.isRecord);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Each condition must match writeTo exactly, or a buffer sized from this result will not fit
      // what writeTo emits.
      int size = super.computeSerializedSize();
      if (!this.uploadId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.uploadId);
      }
      if (!this.key.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.key);
      }
      if (this.chunkSize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.chunkSize);
      }
      if (this.num != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.num);
      }
      if (!this.token.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.token);
      }
      if (!this.putPartUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.putPartUrl);
      }
      if (!this.listUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.listUrl);
      }
      if (!this.completeUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.completeUrl);
      }
      if (this.isRecord) {
        // A bool always takes one value byte, so passing false gives the same size as true: one
        // tag byte plus one value byte for field 9, which is 2.
        return size + CodedOutputByteBufferNano.computeBoolSize(9, false);
      }
      return size;
    }

    public static ShareInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ShareInfo().mergeFrom(input);
    }

    @Override
    public ShareInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is field number times 8 plus wire type, and 0 means input is exhausted. For
        // example, 10 is field 1 with type 2 (length-delimited), 24 is field 3 with type 0
        // (varint), and 72 is field 9 with type 0.
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        if (tag == 10) {
          this.uploadId = input.readString();
        } else if (tag == 18) {
          this.key = input.readString();
        } else if (tag == 24) {
          this.chunkSize = input.readInt32();
        } else if (tag == 32) {
          this.num = input.readInt32();
        } else if (tag == 42) {
          this.token = input.readString();
        } else if (tag == 50) {
          this.putPartUrl = input.readString();
        } else if (tag == 58) {
          this.listUrl = input.readString();
        } else if (tag == 66) {
          this.completeUrl = input.readString();
        } else if (tag == 72) {
          this.isRecord = input.readBool();
        } else if (!input.skipField(tag)) {
          return this;
        }
      }
    }
  }
}
