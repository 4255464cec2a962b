/*
 * Models a response with a numeric retcode, an errmsg string and two optional nested configuration
 * messages, encoded with the nano protobuf runtime. clear() gives each field its default: 0, "",
 * or null. computeSerializedSize and writeTo both omit defaults and handle fields 1 to 4 in the
 * same order, which keeps the cached size equal to the output length. mergeFrom overwrites scalars
 * and strings with the last value seen, and it merges repeated occurrences of a nested message
 * into the same instance.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetEntranceConfigRsp extends MessageNano {
    private static volatile GetEntranceConfigRsp[] _emptyArray;

    public static GetEntranceConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetEntranceConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Encoded as int32, so a negative value takes ten bytes on the wire, while zero is omitted
     * entirely.
     */
    public int retcode;

    /**
     * Must be non-null when serializing, because both serializers call equals on it. clear() sets
     * it to "".
     */
    public String errmsg;

    /**
     * Null means absent. It is created only on the first tag 26 in the input, or by a caller;
     * redPointConfig behaves the same with tag 34.
     */
    public EntranceIconConfig iconConfig;

    public EntranceRedPointConfig redPointConfig;

    public GetEntranceConfigRsp() {
        clear();
    }

    public static GetEntranceConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new GetEntranceConfigRsp(), data);
    }

    public GetEntranceConfigRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.iconConfig = null;
        this.redPointConfig = null;
        // -1 marks the cached size as unknown until the next size computation.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        // Nested messages add a tag, a length prefix and their own serialized size; a null one
        // adds nothing.
        if (this.iconConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.iconConfig);
        }
        if (this.redPointConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.redPointConfig);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written in the same order and under the same conditions that computeSerializedSize
        // counts.
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (this.iconConfig != null) {
            output.writeMessage(3, this.iconConfig);
        }
        if (this.redPointConfig != null) {
            output.writeMessage(4, this.redPointConfig);
        }
        super.writeTo(output);
    }

    public static GetEntranceConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetEntranceConfigRsp().mergeFrom(input);
    }

    @Override
    public GetEntranceConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    // An unrecognized tag is skipped. A false result from skipField stops parsing
                    // early, with the fields read so far kept.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint, and tag 18 is field 2 as a length-delimited
                // string.
                case 8: {
                    this.retcode = input.readInt32();
                    break;
                }
                case 18: {
                    this.errmsg = input.readString();
                    break;
                }
                case 26: {
                    // Tag 26 is field 3. Keeping an existing instance makes a repeated field 3
                    // merge into it rather than replace it.
                    if (this.iconConfig == null) {
                        this.iconConfig = new EntranceIconConfig();
                    }
                    input.readMessage(this.iconConfig);
                    break;
                }
                // Tag 34 is field 4, length-delimited (4 shifted left by 3, plus wire type 2).
                case 34: {
                    if (this.redPointConfig == null) {
                        this.redPointConfig = new EntranceRedPointConfig();
                    }
                    input.readMessage(this.redPointConfig);
                    break;
                }
            }
        }
    }
}
