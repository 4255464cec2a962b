/*
 * Holds several strings, two optional nested messages (an OpenConfig and a GameSwitchInfo) and a
 * list of GameBattleData, and converts them to and from the protobuf nano wire format. The
 * constructor calls clear(), so strings start as "", messages as null and the list as the shared
 * empty array. writeTo emits fields in ascending field number and skips empty strings, null
 * messages and null list elements. computeSerializedSize applies exactly the same tests. mergeFrom
 * overwrites strings, merges into nested messages that already exist and appends to the list.
 */
package com.tencent.trpcprotocol.projecta.common.game_battle.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class BindGameBattle extends MessageNano {
  private static volatile BindGameBattle[] _emptyArray;

  public String type;

  public String userName;

  public String userIcon;

  public String userTag;

  public OpenConfig infoOpenConfig;

  /**
   * clear() never leaves this null, but both size and write check for null and skip null elements,
   * so a caller may set it to null or leave holes.
   */
  public GameBattleData[] battleDatas;

  public String bg;

  public GameSwitchInfo switchInfo;

  public String ipUrl;

  public String patternUrl;

  public BindGameBattle() {
    this.clear();
  }

  public static BindGameBattle[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BindGameBattle[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Parses a whole byte array into a fresh instance; malformed bytes raise
   * InvalidProtocolBufferNanoException.
   */
  public static BindGameBattle parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BindGameBattle(), data);
  }

  /**
   * Resets every field to its default and sets cachedSize to -1, so the next size request
   * recomputes it. Returns this so calls can be chained.
   */
  public BindGameBattle clear() {
    this.type = "";
    this.userName = "";
    this.userIcon = "";
    this.userTag = "";
    this.infoOpenConfig = null;
    this.battleDatas = GameBattleData.emptyArray();
    this.bg = "";
    this.switchInfo = null;
    this.ipUrl = "";
    this.patternUrl = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.type.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
    }
    if (!this.userName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
    }
    if (!this.userIcon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.userIcon);
    }
    if (!this.userTag.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.userTag);
    }
    if (this.infoOpenConfig != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.infoOpenConfig);
    }
    // Each non-null element adds its own tag, length prefix and body. A null element adds nothing,
    // which matches the skip in writeTo.
    if (this.battleDatas != null && this.battleDatas.length > 0) {
      for (int i = 0; i < this.battleDatas.length; i++) {
        GameBattleData element = this.battleDatas[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        }
      }
    }
    // Field numbers jump from 6 to 10. Fields 7 to 9 have no member here, so mergeFrom skips them
    // if they appear in input.
    if (!this.bg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.bg);
    }
    if (this.switchInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(11, this.switchInfo);
    }
    if (!this.ipUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.ipUrl);
    }
    if (!this.patternUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(13, this.patternUrl);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Any condition changed here must change identically in computeSerializedSize. A parent
    // writing this message uses the computed size as its length prefix, so a mismatch corrupts the
    // enclosing bytes.
    if (!this.type.equals("")) {
      output.writeString(1, this.type);
    }
    if (!this.userName.equals("")) {
      output.writeString(2, this.userName);
    }
    if (!this.userIcon.equals("")) {
      output.writeString(3, this.userIcon);
    }
    if (!this.userTag.equals("")) {
      output.writeString(4, this.userTag);
    }
    if (this.infoOpenConfig != null) {
      output.writeMessage(5, this.infoOpenConfig);
    }
    if (this.battleDatas != null && this.battleDatas.length > 0) {
      for (int i = 0; i < this.battleDatas.length; i++) {
        GameBattleData element = this.battleDatas[i];
        if (element != null) {
          output.writeMessage(6, element);
        }
      }
    }
    if (!this.bg.equals("")) {
      output.writeString(10, this.bg);
    }
    if (this.switchInfo != null) {
      output.writeMessage(11, this.switchInfo);
    }
    if (!this.ipUrl.equals("")) {
      output.writeString(12, this.ipUrl);
    }
    if (!this.patternUrl.equals("")) {
      output.writeString(13, this.patternUrl);
    }
    super.writeTo(output);
  }

  public static BindGameBattle parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new BindGameBattle().mergeFrom(input);
  }

  @Override
  public BindGameBattle mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // The loop ends only through case 0, at end of input, or when skipField refuses a tag.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.type = input.readString();
          break;
        }
        case 18: {
          this.userName = input.readString();
          break;
        }
        case 26: {
          this.userIcon = input.readString();
          break;
        }
        case 34: {
          this.userTag = input.readString();
          break;
        }
        // Tag 42 is field 5, 5 << 3 | 2. A repeated occurrence merges into the existing OpenConfig
        // instead of replacing it; only clear() resets it to null.
        case 42: {
          if (this.infoOpenConfig == null) {
            this.infoOpenConfig = new OpenConfig();
          }
          input.readMessage(this.infoOpenConfig);
          break;
        }
        case 50: {
          // Grow the array by the number of consecutive elements with this tag and read them all.
          int n = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
          int i = this.battleDatas == null ? 0 : this.battleDatas.length;
          GameBattleData[] target = new GameBattleData[i + n];
          if (i != 0) {
            System.arraycopy(this.battleDatas, 0, target, 0, i);
          }
          // Every element but the last is followed by input.readTag(), which reads the next tag for that
          // element. The last one is read after the loop, so the tag that follows is left for the
          // top of the while loop. Example: 2 elements held and n = 3 give length 5; the loop
          // fills 2 and 3, and the lines below fill 4. Elements already held are kept, so repeated
          // merges append.
          for (; i < target.length - 1; i++) {
            target[i] = new GameBattleData();
            input.readMessage(target[i]);
            input.readTag();
          }
          target[i] = new GameBattleData();
          input.readMessage(target[i]);
          this.battleDatas = target;
          break;
        }
        // Tag 82 is field 10, 10 << 3 | 2 = 82. Tags 90, 98 and 106 follow in steps of 8 for
        // fields 11 to 13.
        case 82: {
          this.bg = input.readString();
          break;
        }
        // A repeated field 11 merges into the same GameSwitchInfo, so a later occurrence
        // overwrites only the strings it carries.
        case 90: {
          if (this.switchInfo == null) {
            this.switchInfo = new GameSwitchInfo();
          }
          input.readMessage(this.switchInfo);
          break;
        }
        case 98: {
          this.ipUrl = input.readString();
          break;
        }
        case 106: {
          this.patternUrl = input.readString();
          break;
        }
        // Unknown tags are skipped, and this class keeps no field for them. skipField returns
        // false on an end-group tag, which also ends the merge.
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
