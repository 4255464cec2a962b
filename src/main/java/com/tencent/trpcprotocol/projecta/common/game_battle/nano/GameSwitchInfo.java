/*
 * Holds five strings as one protobuf nano message, carried in BindGameBattle field 11. clear()
 * resets them to "" and marks the cached size stale. writeTo and computeSerializedSize both skip
 * empty strings, so they must keep the same tests and field numbers. mergeFrom keeps the last
 * value seen for each of fields 1 to 5 and skips anything else. Because BindGameBattle merges into
 * an existing instance, a second field-11 occurrence there overwrites only the strings it carries.
 */
package com.tencent.trpcprotocol.projecta.common.game_battle.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GameSwitchInfo extends MessageNano {
  private static volatile GameSwitchInfo[] _emptyArray;

  public String bg;

  public String title;

  public String hideDesc;

  public String btnIcon;

  public String btnText;

  public GameSwitchInfo() {
    this.clear();
  }

  /**
   * One zero-length array shared by all callers. The volatile read plus the locked second check
   * make creation happen at most once.
   */
  public static GameSwitchInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GameSwitchInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GameSwitchInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Malformed bytes raise InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new GameSwitchInfo(), data);
  }

  /**
   * cachedSize -1 marks the size as not computed, so the next size request runs
   * computeSerializedSize again.
   */
  public GameSwitchInfo clear() {
    this.bg = "";
    this.title = "";
    this.hideDesc = "";
    this.btnIcon = "";
    this.btnText = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Each non-empty string adds a tag, a length varint and its UTF-8 bytes. For fields 1 to 5 the
    // tag fits in one byte.
    int size = super.computeSerializedSize();
    if (!this.bg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.bg);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
    }
    if (!this.hideDesc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.hideDesc);
    }
    if (!this.btnIcon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.btnIcon);
    }
    if (!this.btnText.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.btnText);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Writes in the same order and under the same tests as computeSerializedSize, which the
    // enclosing message relies on for its length prefix.
    if (!this.bg.equals("")) {
      output.writeString(1, this.bg);
    }
    if (!this.title.equals("")) {
      output.writeString(2, this.title);
    }
    if (!this.hideDesc.equals("")) {
      output.writeString(3, this.hideDesc);
    }
    if (!this.btnIcon.equals("")) {
      output.writeString(4, this.btnIcon);
    }
    if (!this.btnText.equals("")) {
      output.writeString(5, this.btnText);
    }
    super.writeTo(output);
  }

  public static GameSwitchInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GameSwitchInfo().mergeFrom(input);
  }

  @Override
  public GameSwitchInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // readTag yields 0 at the end of input or at the nested-message limit, and case 0 then
      // returns.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.bg = input.readString();
          break;
        }
        case 18: {
          this.title = input.readString();
          break;
        }
        case 26: {
          this.hideDesc = input.readString();
          break;
        }
        case 34: {
          this.btnIcon = input.readString();
          break;
        }
        // Tag 42 is field 5 (5 << 3 | 2). The same tag means an OpenConfig in BindGameBattle,
        // because tag numbers only mean something within one message type.
        case 42: {
          this.btnText = input.readString();
          break;
        }
        // Unrecognised fields are skipped, and the object is returned when skipField reports an
        // end-group tag.
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
