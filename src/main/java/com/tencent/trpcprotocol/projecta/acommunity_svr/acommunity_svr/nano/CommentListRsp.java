/*
 * Holds a response made of a return code, an error message, a list of CommentInfo entries and an
 * end flag, and converts it to and from the protobuf nano wire format. The constructor calls clear
 * to set defaults. computeSerializedSize and writeTo skip every field still at its default, and
 * mergeFrom reads fields back by tag until the input ends. The size pass and the write pass must
 * test the same conditions, or a size computed by one would not match the bytes written by the
 * other.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.commentinfo.nano.CommentInfo;

import java.io.IOException;

public final class CommentListRsp extends MessageNano {
  private static volatile CommentListRsp[] _emptyArray;
  public int retcode;

  public String errmsg;

  public CommentInfo[] comments;

  public boolean isEnd;

  /**
   * Returns one shared zero-length array, built on the first call under the library's lazy-init
   * lock. The volatile field and the second null check stop two threads from each building one.
   */
  public static CommentListRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CommentListRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public CommentListRsp() {
    clear();
  }

  public CommentListRsp clear() {
    retcode = 0;
    errmsg = "";
    comments = CommentInfo.emptyArray();
    isEnd = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
    }
    // errmsg must not be null here, because equals on a null field throws NullPointerException.
    if (!this.errmsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          2, this.errmsg);
    }
    if (this.comments != null && this.comments.length > 0) {
      for (int i = 0; i < this.comments.length; i++) {
        CommentInfo element = this.comments[i];
        // Null slots are skipped here and in writeTo, so a round trip drops them and the parsed
        // array comes back shorter.
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.isEnd) {
      size += CodedOutputByteBufferNano.computeBoolSize(
          4, false);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (!this.errmsg.equals("")) {
      output.writeString(2, this.errmsg);
    }
    if (this.comments != null && this.comments.length > 0) {
      for (int i = 0; i < this.comments.length; i++) {
        CommentInfo element = this.comments[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (this.isEnd) {
      output.writeBool(4, this.isEnd);
    }
    super.writeTo(output);
  }

  @Override
  public CommentListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number shifted left 3 bits, ORed with the wire type. So 8 is field 1
      // as a varint, 18 and 26 are fields 2 and 3 length-delimited, and 32 is field 4 as a varint.
      // A tag of 0 means the input is exhausted.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped and not kept. skipField returns false on an end-group tag,
          // which also ends this message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.errmsg = input.readString();
          break;
        }
        case 26: {
          // grow the array by the run of consecutive entries with this tag
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.comments == null ? 0 : this.comments.length;
          CommentInfo[] newArray = new CommentInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.comments, 0, newArray, 0, i);
          }
          // Every pass but the last reads a message and then consumes the following tag, which is
          // known to repeat 26. The last entry's trailing tag is left for the readTag at the top
          // of the loop. For example, 2 existing comments plus a run of 3 gives a length of 5:
          // indexes 0–1 are copied, the loop fills 2 and 3, and index 4 is read after the loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new CommentInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new CommentInfo();
          input.readMessage(newArray[i]);
          this.comments = newArray;
          break;
        }
        case 32: {
          this.isEnd = input.readBool();
          break;
        }
      }
    }
  }

  public static CommentListRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CommentListRsp(), data);
  }

  public static CommentListRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new CommentListRsp().mergeFrom(input);
  }
}
