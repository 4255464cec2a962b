/*
 * Holds a title string, an image string and a nested OpenConfig as a protobuf nano message, fields
 * 1 to 3. Default values are skipped when sizing and writing, and the OpenConfig child is written
 * whenever it is non-null. mergeFrom() reads tags until the input or the enclosing length limit
 * ends, and builds the OpenConfig only on first sight of its tag. The fields, numbers and types
 * match BattleBanner one for one, so bytes written by either class parse into the other.
 */
package com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class AiBanner extends MessageNano {

    /**
     * Lazily created zero-length array shared by all callers. It is volatile so the double-checked
     * read in emptyArray() is reliable.
     */
    private static volatile AiBanner[] _emptyArray;

    public String title;
    public String image;
    public OpenConfig openConfig;

    public static AiBanner[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AiBanner[0];
                }
            }
        }
        return _emptyArray;
    }

    public AiBanner() {
        // clear() runs first so both strings are non-null, which the equals tests in the
        // serializers need.
        clear();
    }

    public AiBanner clear() {
        title = "";
        image = "";
        openConfig = null;
        // -1 forgets any cached size, so it is recomputed from the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Starts with the base class's share, since writeTo() also finishes with super.writeTo().
        int size = super.computeSerializedSize();
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!image.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, image);
        }
        // Counted whenever non-null. An OpenConfig with no fields set still adds 2 bytes, tag 26
        // and length 0.
        if (openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, openConfig);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same order and tests as computeSerializedSize(), so the bytes written match the size the
        // library allocated.
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (!image.equals("")) {
            output.writeString(2, image);
        }
        if (openConfig != null) {
            output.writeMessage(3, openConfig);
        }
        super.writeTo(output);
    }

    @Override
    public AiBanner mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped and lost. The loop ends early only when an
                    // end-group tag makes this return false.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    title = input.readString();
                    break;
                }
                case 18: {
                    image = input.readString();
                    break;
                }
                // Field 3 as a message: 3<<3|2 = 26. An existing child is merged into, not
                // replaced, so two field-3 entries combine.
                case 26: {
                    if (openConfig == null) {
                        openConfig = new OpenConfig();
                    }
                    input.readMessage(openConfig);
                    break;
                }
            }
        }
    }

    /**
     * Parses a full byte array into a new instance. Bad input raises
     * InvalidProtocolBufferNanoException.
     */
    public static AiBanner parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AiBanner(), data);
    }

    public static AiBanner parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AiBanner().mergeFrom(input);
    }
}
