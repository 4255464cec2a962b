/*
 * Holds three strings as one protobuf nano message, used as the repeated element of BindGameBattle
 * field 6. Each string is written only when non-empty, and computeSerializedSize uses the same
 * test as writeTo. mergeFrom keeps the last value read for each tag until the input ends.
 */
package com.tencent.trpcprotocol.projecta.common.game_battle.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GameBattleData extends MessageNano {
  private static volatile GameBattleData[] _emptyArray;

  public String id;

  public String icon;

  public String data;

  public GameBattleData() {
    this.clear();
  }

  /**
   * Shared zero-length array, created once under the library lock. BindGameBattle.clear() uses it
   * as its empty list, so clearing allocates nothing new.
   */
  public static GameBattleData[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GameBattleData[0];
        }
      }
    }
    return _emptyArray;
  }

  public static GameBattleData parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a partial
    // object.
    return MessageNano.mergeFrom(new GameBattleData(), data);
  }

  /**
   * cachedSize -1 marks the size as not yet computed for the cached lookup.
   */
  public GameBattleData clear() {
    this.id = "";
    this.icon = "";
    this.data = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.id.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
    }
    if (!this.icon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
    }
    if (!this.data.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.data);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.id.equals("")) {
      output.writeString(1, this.id);
    }
    if (!this.icon.equals("")) {
      output.writeString(2, this.icon);
    }
    if (!this.data.equals("")) {
      output.writeString(3, this.data);
    }
    super.writeTo(output);
  }

  public static GameBattleData parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new GameBattleData().mergeFrom(input);
  }

  @Override
  public GameBattleData mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A 0 tag means end of input or of the enclosing message's length; inside BindGameBattle
      // that limit stops this loop at the element's end.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2, computed as field << 3 | 2.
        case 10: {
          this.id = input.readString();
          break;
        }
        case 18: {
          this.icon = input.readString();
          break;
        }
        case 26: {
          this.data = input.readString();
          break;
        }
        // Other tags are skipped and dropped. An end-group tag makes skipField return false and
        // ends the read.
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
