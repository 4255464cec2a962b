package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with retcode (1), errmsg (2), the repeated gamePopupConfigList (3), interval (4) and
 * dismissTime (5). Each scalar equal to 0 or "" is left off the wire.
 */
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
            synchronized (InternalNano.b) {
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
        // Starts from the shared empty array rather than null.
        this.gamePopupConfigList = GamePopupConfig.emptyArray();
        this.interval = 0;
        this.dismissTime = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.f(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.k(2, this.errmsg);
        }
        // Null entries are skipped here and in writeTo alike, so the size matches the bytes
        // written.
        if (this.gamePopupConfigList != null && this.gamePopupConfigList.length > 0) {
            for (int i = 0; i < this.gamePopupConfigList.length; i++) {
                GamePopupConfig element = this.gamePopupConfigList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.h(3, element);
                }
            }
        }
        if (this.interval != 0) {
            size += CodedOutputByteBufferNano.f(4, this.interval);
        }
        if (this.dismissTime != 0) {
            // Must stay in step with the checks in writeTo. Any field counted here but not
            // written, or the reverse, breaks the size.
            return size + CodedOutputByteBufferNano.f(5, this.dismissTime);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field number, with super.writeTo last.
        if (this.retcode != 0) {
            output.w(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.E(2, this.errmsg);
        }
        if (this.gamePopupConfigList != null && this.gamePopupConfigList.length > 0) {
            for (int i = 0; i < this.gamePopupConfigList.length; i++) {
                GamePopupConfig element = this.gamePopupConfigList[i];
                if (element != null) {
                    output.y(3, element);
                }
            }
        }
        if (this.interval != 0) {
            output.w(4, this.interval);
        }
        if (this.dismissTime != 0) {
            output.w(5, this.dismissTime);
        }
        super.writeTo(output);
    }

    public static GetGamePopupRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGamePopupRsp().mergeFrom(input);
    }

    @Override
    public GetGamePopupRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.s();
            if (tag == 0) {
                return this;
            }
            // Tag numbers are (field << 3) | wire type. So 8 = 1<<3|0, 18 = 2<<3|2, 26 = 3<<3|2,
            // 32 = 4<<3|0 and 40 = 5<<3|0.
            if (tag == 8) {
                this.retcode = input.p();
            } else if (tag == 18) {
                this.errmsg = input.r();
            } else if (tag == 26) {
                // The array grows by arrayLength and keeps the earlier elements, so a second field
                // 3 run appends to the list.
                int arrayLength = WireFormatNano.a(input, 26);
                int i = this.gamePopupConfigList == null ? 0 : this.gamePopupConfigList.length;
                GamePopupConfig[] newArray = new GamePopupConfig[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.gamePopupConfigList, 0, newArray, 0, i);
                }
                // No call to s() follows the last element. The top of the outer loop makes that
                // call instead.
                while (i < newArray.length - 1) {
                    newArray[i] = new GamePopupConfig();
                    input.j(newArray[i]);
                    input.s();
                    i++;
                }
                newArray[i] = new GamePopupConfig();
                input.j(newArray[i]);
                this.gamePopupConfigList = newArray;
            } else if (tag == 32) {
                this.interval = input.p();
            } else if (tag == 40) {
                this.dismissTime = input.p();
            } else if (!input.u(tag)) {
                return this;
            }
        }
    }
}
