/*
 * Represents a request with a query, a country code, a language, an integer type and one more
 * string, and converts it to and from the protobuf nano wire format. Fields are written in number
 * order, 1 to 5, and any holding its default ("" or 0) is left out. mergeFrom sets each field from
 * its tag, with a later occurrence of a field overwriting an earlier one, and skips unknown tags.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SearchExportReq extends MessageNano {
  private static volatile SearchExportReq[] _emptyArray;
  public String query;

  public String countryCode;

  public String language;

  public int type;

  public String qimei;

  public static SearchExportReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SearchExportReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public SearchExportReq() {
    clear();
  }

  public static SearchExportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SearchExportReq(), data);
  }

  /**
   * All strings start as "" rather than null; the equals("") checks in computeSerializedSize and
   * writeTo depend on that unless a caller assigns null.
   */
  public SearchExportReq clear() {
    query = "";
    countryCode = "";
    language = "";
    type = 0;
    qimei = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int computeSerializedSize = super.computeSerializedSize();
    // An empty query is omitted entirely, so a reader cannot tell "" from unset.
    if (!this.query.equals("")) {
      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.query);
    }
    if (!this.countryCode.equals("")) {
      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.countryCode);
    }
    if (!this.language.equals("")) {
      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.language);
    }
    // Only a non-zero type is counted; type 0 reads back as 0 through clear().
    if (this.type != 0) {
      computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
    }
    if (!this.qimei.equals("")) {
      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.qimei);
    }
    return computeSerializedSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.query.equals("")) {
      output.writeString(1, this.query);
    }
    if (!this.countryCode.equals("")) {
      output.writeString(2, this.countryCode);
    }
    if (!this.language.equals("")) {
      output.writeString(3, this.language);
    }
    // The int32 encoding takes ten bytes for a negative type and one byte for values 1 to 127.
    if (this.type != 0) {
      output.writeInt32(4, this.type);
    }
    if (!this.qimei.equals("")) {
      output.writeString(5, this.qimei);
    }
    super.writeTo(output);
  }

  public static SearchExportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new SearchExportReq().mergeFrom(input);
  }

  @Override
  public SearchExportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited ((1 << 3) | 2).
        case 10: {
          this.query = input.readString();
          break;
        }
        case 18: {
          this.countryCode = input.readString();
          break;
        }
        case 26: {
          this.language = input.readString();
          break;
        }
        // Tag 32 is field 4 as a varint ((4 << 3) | 0), the only non-string field here.
        case 32: {
          this.type = input.readInt32();
          break;
        }
        // Tag 42 is field 5, length-delimited.
        case 42: {
          this.qimei = input.readString();
          break;
        }
        default: {
          // Unknown tags are discarded; a false result from skipField, given for an end-group tag,
          // ends the message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
