/*
 * Holds a rank number, a title and an optional nested OpenConfig, and converts them to and from
 * protobuf binary wire format through the nano runtime. The constructor calls clear, so a new
 * instance starts at defaults. Serialization calls computeSerializedSize and then writeTo. Parsing
 * starts from a cleared instance and lets mergeFrom fill fields tag by tag. Fields at their
 * default (0, empty string, null) are neither counted nor written, so they read back as defaults.
 */
package com.tencent.trpcprotocol.projecta.common.rank_common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class RankCommon extends MessageNano {

    /**
     * Shared zero-length array, created once on first request. It is volatile so that the
     * double-checked lock in emptyArray publishes it fully to other threads.
     */
    private static volatile RankCommon[] _emptyArray;

    public int rank;
    public String title;
    public OpenConfig openConfig;

    public static RankCommon[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RankCommon[0];
                }
            }
        }
        return _emptyArray;
    }

    public RankCommon() {
        clear();
    }

    public RankCommon clear() {
        rank = 0;
        title = "";
        openConfig = null;
        // -1 marks the cached size as unknown, so the next size query recomputes it after the
        // reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class's size. Each field below must use the same condition and
        // field number as writeTo, or the declared length will not match the bytes written.
        int size = super.computeSerializedSize();
        if (rank != 0) {
            // A negative rank still costs a full 10-byte varint, because int32 is sign-extended to
            // 64 bits on the wire.
            size += CodedOutputByteBufferNano.computeInt32Size(1, rank);
        }
        // title must be non-null here because equals is called on it; the same holds in writeTo.
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, openConfig);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (rank != 0) {
            output.writeInt32(1, rank);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (openConfig != null) {
            output.writeMessage(3, openConfig);
        }
        super.writeTo(output);
    }

    @Override
    public RankCommon mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag packs field number and wire type as (field << 3) | type: 8 is field 1
            // varint, 18 is field 2 length-delimited and 26 is field 3 length-delimited. A tag of
            // 0 means the input is exhausted.
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped so that extra fields do not break parsing. A false
                    // result (an end-group tag) stops parsing of this message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    rank = input.readInt32();
                    break;
                }
                case 18: {
                    title = input.readString();
                    break;
                }
                case 26: {
                    // An existing OpenConfig is reused, so a repeated field 3 merges into it
                    // rather than replacing it, while rank and title are simply overwritten by the
                    // last value seen.
                    if (openConfig == null) {
                        openConfig = new OpenConfig();
                    }
                    input.readMessage(openConfig);
                    break;
                }
            }
        }
    }

    public static RankCommon parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed bytes surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new RankCommon(), data);
    }

    public static RankCommon parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RankCommon().mergeFrom(input);
    }
}
