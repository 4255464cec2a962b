/*
 * Protocol-buffer response message for the nano runtime holding one repeated nested-message field,
 * number 1, as an array of RedDotConfig. clear() resets it to RedDotConfig's shared empty array;
 * computeSerializedSize and writeTo walk the array and skip null entries, so the counted size and
 * the written bytes cover the same elements. mergeFrom appends each run of field-1 messages to the
 * existing array, creating a fresh RedDotConfig for each and letting it parse its own bytes.
 */
package com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetConfigRsp extends MessageNano {

    private static volatile GetConfigRsp[] _emptyArray;

    public RedDotConfig[] configs;

    public GetConfigRsp() {
        clear();
    }

    public static GetConfigRsp[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetConfigRsp(), data);
    }

    public GetConfigRsp clear() {
        // Shares RedDotConfig's single zero-length array, so the field is never null after a
        // reset.
        configs = RedDotConfig.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (configs != null && configs.length > 0) {
            for (int i = 0; i < configs.length; i++) {
                RedDotConfig element = configs[i];
                if (element != null) {
                    // computeMessageSize counts the tag, the length prefix and the nested
                    // message's own encoded size for each element.
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (configs != null && configs.length > 0) {
            for (int i = 0; i < configs.length; i++) {
                RedDotConfig element = configs[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    public static GetConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetConfigRsp().mergeFrom(input);
    }

    @Override
    public GetConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 10: {
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                    int i = configs == null ? 0 : configs.length;
                    // Old entries are copied to the front and new ones fill the tail; with 1
                    // config present and a run of 2, the array grows to 3 and indices 1 and 2 are
                    // read.
                    RedDotConfig[] newArray = new RedDotConfig[i + arrayLength];
                    if (i != 0) {
                        System
                                .arraycopy(configs, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new RedDotConfig();
                        // readMessage reads the length prefix and then lets the new element parse
                        // exactly that many bytes; the following readTag consumes the next field-1
                        // tag in the run.
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element is read without consuming the tag after it, leaving that
                    // tag for the outer loop.
                    newArray[i] = new RedDotConfig();
                    input.readMessage(newArray[i]);
                    configs = newArray;
                    break;
                }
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
