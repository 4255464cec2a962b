/*
 * Carries a response of five fields and converts it to and from protobuf wire format. Field 1 is a
 * 32-bit retcode, field 2 an errmsg string, field 3 a repeated list of GamePopupConfig messages,
 * and fields 4 and 5 are the 32-bit interval and dismissTime. clear puts every field at its
 * default and gives the list GamePopupConfig's shared empty array. computeSerializedSize and
 * writeTo handle the fields in the same order and leave out zeros, empty strings and null list
 * entries, so the computed size equals the bytes written. mergeFrom reads until the input ends,
 * overwriting scalar fields and appending list entries.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGamePopupRsp extends MessageNano {
    private static volatile GetGamePopupRsp[] _emptyArray;
    public int dismissTime;
    public String errmsg;
    public GamePopupConfig[] gamePopupConfigList;
    public int interval;
    public int retcode;

    public GetGamePopupRsp() {
        clear();
    }

    public static GetGamePopupRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGamePopupRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetGamePopupRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGamePopupRsp(), data);
    }

    public GetGamePopupRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.gamePopupConfigList = GamePopupConfig.emptyArray();
        this.interval = 0;
        this.dismissTime = 0;
        // -1 forces the next cached-size query to recompute the size.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        // errmsg must not be null, since equals is called on it; clear sets it to an empty string.
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        // Each non-null config is counted as tag, length prefix and nested size. Null slots are
        // skipped here and in writeTo alike.
        if (this.gamePopupConfigList != null && this.gamePopupConfigList.length > 0) {
            for (int i = 0; i < this.gamePopupConfigList.length; i++) {
                GamePopupConfig element = this.gamePopupConfigList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.interval != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.interval);
        }
        // A zero interval or dismissTime is never sent, so a receiver reads it back as 0. A
        // negative value is sign-extended to a 10-byte varint, so -1 costs 11 bytes with its tag.
        if (this.dismissTime != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(5, this.dismissTime);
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
        if (this.gamePopupConfigList != null && this.gamePopupConfigList.length > 0) {
            for (int i = 0; i < this.gamePopupConfigList.length; i++) {
                GamePopupConfig element = this.gamePopupConfigList[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.interval != 0) {
            output.writeInt32(4, this.interval);
        }
        if (this.dismissTime != 0) {
            output.writeInt32(5, this.dismissTime);
        }
        super.writeTo(output);
    }

    public static GetGamePopupRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGamePopupRsp().mergeFrom(input);
    }

    @Override
    public GetGamePopupRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Counts the run of consecutive field-3 tags, including the current one, without
                // consuming input. The new array is sized to the held entries plus that run.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int i = this.gamePopupConfigList == null ? 0 : this.gamePopupConfigList.length;
                GamePopupConfig[] newArray = new GamePopupConfig[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.gamePopupConfigList, 0, newArray, 0, i);
                }
                // Every slot except the last reads its element and then the following field-3 tag.
                // The last slot's trailing tag is left for the outer loop. Example: no configs
                // held and one on the wire give a 1-slot array, so this loop is skipped and only
                // the final read runs.
                while (i < newArray.length - 1) {
                    newArray[i] = new GamePopupConfig();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new GamePopupConfig();
                input.readMessage(newArray[i]);
                this.gamePopupConfigList = newArray;
            } else if (tag == 32) {
                this.interval = input.readInt32();
            } else if (tag == 40) {
                this.dismissTime = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
