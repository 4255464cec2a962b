/*
 * Models a reply with an int32 retcode, a string errmsg and a repeated list of CurrencyCodeInfo
 * messages on fields 1 to 3. Sizing and writing emit each array element as its own field-3 entry
 * and skip null elements; they leave out the scalar fields at their defaults. mergeFrom grows the
 * array each time it meets a run of tag 26, appending to what is already there rather than
 * replacing it.
 */
package com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCurrencyCodeRsp extends MessageNano {

    private static volatile GetCurrencyCodeRsp[] _emptyArray;

    public int retcode;
    public String errmsg;
    public CurrencyCodeInfo[] currencyCodeInfos;

    public static GetCurrencyCodeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCurrencyCodeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetCurrencyCodeRsp() {
        clear();
    }

    public GetCurrencyCodeRsp clear() {
        retcode = 0;
        errmsg = "";
        // The shared empty array from CurrencyCodeInfo means no entries. Parsing replaces it with
        // a new array and does not write into it.
        currencyCodeInfos = CurrencyCodeInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (currencyCodeInfos != null && currencyCodeInfos.length > 0) {
            for (int i = 0; i < currencyCodeInfos.length; i++) {
                CurrencyCodeInfo element = currencyCodeInfos[i];
                // A null element adds nothing, so an array of three with one null costs the size
                // of two entries.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (currencyCodeInfos != null && currencyCodeInfos.length > 0) {
            for (int i = 0; i < currencyCodeInfos.length; i++) {
                if (currencyCodeInfos[i] != null) {
                    output.writeMessage(3, currencyCodeInfos[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public GetCurrencyCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // The library counts how many tag-26 fields follow in a row, starting with the
                    // one just read, and leaves the read position where it was.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = currencyCodeInfos == null ? 0 : currencyCodeInfos.length;
                    CurrencyCodeInfo[] newArray = new CurrencyCodeInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(currencyCodeInfos, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by readTag, which consumes the next
                    // tag 26 of the run. For example, 2 entries already held and a run of 3 give
                    // an array of 5: indices 2 and 3 are read in this loop and index 4 below it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CurrencyCodeInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element is read without consuming a tag, so the outer loop's
                    // readTag sees whatever follows the run.
                    newArray[i] = new CurrencyCodeInfo();
                    input.readMessage(newArray[i]);
                    currencyCodeInfos = newArray;
                    break;
                }
            }
        }
    }

    public static GetCurrencyCodeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCurrencyCodeRsp(), data);
    }

    public static GetCurrencyCodeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetCurrencyCodeRsp().mergeFrom(input);
    }
}
