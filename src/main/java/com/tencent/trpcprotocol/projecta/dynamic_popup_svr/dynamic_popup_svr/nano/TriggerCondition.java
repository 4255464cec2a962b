/*
 * Models a trigger rule as a protobuf nano message: an enum type plus two repeated lists of
 * V1Condition submessages, conditions and conditionsAny. Writing emits the type when it is
 * nonzero, then each non-null element of each list as its own length-delimited field, and sizing
 * counts the same items. Parsing appends incoming elements to the existing arrays instead of
 * replacing them, so merging twice joins the lists. The type is taken from the input only when it
 * falls in 0 through 8.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TriggerCondition extends MessageNano {
  private static volatile TriggerCondition[] _emptyArray;
  /**
   * 触发方式
   */
  public int type;
  /**
   * 规则列表、与关系（全部满足）
   */
  public V1Condition[] conditions;
  /**
   * 规则列表、或关系（满足一个）
   */
  public V1Condition[] conditionsAny;

  public TriggerCondition() {
    clear();
  }

  public static TriggerCondition[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TriggerCondition[0];
        }
      }
    }
    return _emptyArray;
  }

  public static TriggerCondition parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return mergeFrom(new TriggerCondition(), data);
  }

  public TriggerCondition clear() {
    type = 0;
    // Both lists start as the array returned by V1Condition.emptyArray() rather than null, though
    // the writers still check for null.
    conditions = V1Condition.emptyArray();
    conditionsAny = V1Condition.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeEnumSize(1, this.type);
    }
    if (this.conditions != null && this.conditions.length > 0) {
      for (int i = 0; i < this.conditions.length; i++) {
        V1Condition element = this.conditions[i];
        // Null slots are skipped here and in writeTo, so a list with gaps serializes only its
        // filled elements.
        if (element != null) {
          // Each element costs its tag byte, a length varint and the element's own serialized
          // size.
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (this.conditionsAny != null && this.conditionsAny.length > 0) {
      for (int i = 0; i < this.conditionsAny.length; i++) {
        V1Condition element = this.conditionsAny[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.type != 0) {
      output.writeEnum(1, this.type);
    }
    if (this.conditions != null && this.conditions.length > 0) {
      for (int i = 0; i < this.conditions.length; i++) {
        V1Condition element = this.conditions[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (this.conditionsAny != null && this.conditionsAny.length > 0) {
      for (int i = 0; i < this.conditionsAny.length; i++) {
        V1Condition element = this.conditionsAny[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  public static TriggerCondition parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TriggerCondition().mergeFrom(input);
  }

  @Override
  public TriggerCondition mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      switch (tag) {
        default: {
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          // Values outside 0 to 8 fall to the default branch and are dropped, which leaves type at
          // its previous value (0 after clear()).
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
              this.type = value;
              break;
            default:
              break;
          }
          break;
        }
        case 18: {
          // Counts how many consecutive field-2 entries (tag 18) follow, without consuming them,
          // so the array can be sized once.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.conditions == null ? 0 : this.conditions.length;
          // For example, 2 existing conditions and 3 incoming ones give a 5-slot array, with the
          // old two copied to the front.
          V1Condition[] newArray = new V1Condition[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.conditions, 0, newArray, 0, i);
          }
          // Every element but the last is followed by reading the next tag, which the earlier
          // count guaranteed is another tag 18; the tag after the last element is left for the
          // outer loop's readTag.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new V1Condition();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new V1Condition();
          input.readMessage(newArray[i]);
          this.conditions = newArray;
          break;
        }
        case 26: {
          // conditionsAny uses the same append scheme under tag 26 (field 3, length-delimited).
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.conditionsAny == null ? 0 : this.conditionsAny.length;
          V1Condition[] newArray = new V1Condition[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.conditionsAny, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new V1Condition();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new V1Condition();
          input.readMessage(newArray[i]);
          this.conditionsAny = newArray;
          break;
        }
      }
    }
  }
}
