/*
 * Encodes and decodes a protobuf-nano message with four string fields and one byte-array field,
 * numbered 1 to 5. A field equal to its default, an empty string or empty bytes, is left out when
 * writing, and computeSerializedSize applies the same tests so its total matches what writeTo
 * emits. mergeFrom reads tags until end of input and assigns each known field, so a field seen
 * twice keeps its last value, while unknown tags are skipped. The constructor calls clear, which
 * sets every field to its empty default.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public interface UploadFileInfoProtos {

  public static final class UploadFileInfo extends MessageNano {
    /**
     * Shared zero-length array built lazily with a double null check under the library lock.
     */
    private static volatile UploadFileInfo[] _emptyArray;
    public byte[] fileByte;
    public String lastModified;
    public String mimeType;
    public String name;
    public String path;

    public UploadFileInfo() {
      clear();
    }

    public static UploadFileInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UploadFileInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public static UploadFileInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UploadFileInfo(), data);
    }

    public UploadFileInfo clear() {
      this.path = "";
      this.name = "";
      // Starts fileByte at the library's empty array, which the Arrays.equals tests treat as
      // absent.
      this.fileByte = WireFormatNano.EMPTY_BYTES;
      this.mimeType = "";
      this.lastModified = "";
      // -1 marks the cached size as stale so it is recomputed on the next query.
      this.cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computeSerializedSize = super.computeSerializedSize();
      // equals is called on the field itself, so each string field must be non-null here; clear
      // stores "" in each.
      if (!this.path.equals("")) {
        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.path);
      }
      if (!this.name.equals("")) {
        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      // Arrays.equals compares contents, so any array matching WireFormatNano.EMPTY_BYTES element by element
      // is left out, not just that one instance.
      if (!Arrays.equals(this.fileByte, WireFormatNano.EMPTY_BYTES)) {
        computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(3, this.fileByte);
      }
      if (!this.mimeType.equals("")) {
        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.mimeType);
      }
      // Field 5 uses the same rule inline: its size is added only when the string is non-empty.
      return !this.lastModified.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.lastModified) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.path.equals("")) {
        output.writeString(1, this.path);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!Arrays.equals(this.fileByte, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.fileByte);
      }
      if (!this.mimeType.equals("")) {
        output.writeString(4, this.mimeType);
      }
      if (!this.lastModified.equals("")) {
        output.writeString(5, this.lastModified);
      }
      // Unknown fields kept by the base class go last.
      super.writeTo(output);
    }

    public static UploadFileInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UploadFileInfo().mergeFrom(input);
    }

    @Override
    public UploadFileInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int s = input.readTag();
        if (s == 0) {
          return this;
        }
        // Tags 10, 18, 26, 34 and 42 are fields 1 to 5, each with the length-delimited wire type.
        if (s != 10) {
          if (s == 18) {
            this.name = input.readString();
          } else if (s != 26) {
            if (s != 34) {
              if (s != 42) {
                // A false return means an end-group tag, which ends this message.
                if (!input.skipField(s)) {
                  return this;
                }
              } else {
                this.lastModified = input.readString();
              }
            } else {
              this.mimeType = input.readString();
            }
          } else {
            // Assignment replaces the previous value, so only the last field-3 occurrence is kept.
            this.fileByte = input.readBytes();
          }
        } else {
          this.path = input.readString();
        }
      }
    }
  }
}
