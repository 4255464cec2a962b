/*
 * Holds four repeated lists of OpenConfig messages, fields 1 to 4, and converts them to and from
 * protobuf nano wire format. clear() points every list at a shared empty OpenConfig array, so a
 * new object has empty lists rather than null ones. Size counting and writing walk each list in
 * order, skip null elements and emit one length-delimited entry per element. mergeFrom appends
 * newly parsed elements to whatever each list already holds.
 */
package com.tencent.trpcprotocol.projecta.common.config_base_response.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class PageConfig extends MessageNano {

    /**
     * Zero-length PageConfig array, built once under the library's lazy-init lock and shared by
     * every caller of emptyArray.
     */
    private static volatile PageConfig[] _emptyArray;

    public OpenConfig[] home;
    public OpenConfig[] top;
    public OpenConfig[] community;
    public OpenConfig[] casual;

    public static PageConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PageConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public PageConfig() {
        clear();
    }

    public PageConfig clear() {
        // Assigns a shared zero-length array. mergeFrom never writes into it, because it always
        // allocates a new array before appending.
        home = OpenConfig.emptyArray();
        top = OpenConfig.emptyArray();
        community = OpenConfig.emptyArray();
        casual = OpenConfig.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Null entries are skipped here and in writeTo alike, which keeps the two in step. Each
        // present element costs its tag, a length varint and its own serialized size.
        if (home != null && home.length > 0) {
            for (int i = 0; i < home.length; i++) {
                OpenConfig element = home[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (top != null && top.length > 0) {
            for (int i = 0; i < top.length; i++) {
                OpenConfig element = top[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (community != null && community.length > 0) {
            for (int i = 0; i < community.length; i++) {
                OpenConfig element = community[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (casual != null && casual.length > 0) {
            for (int i = 0; i < casual.length; i++) {
                OpenConfig element = casual[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Lists go out in field order 1 to 4, each in its own element order. A null element is
        // dropped from the output, so the list reads back shorter.
        if (home != null && home.length > 0) {
            for (int i = 0; i < home.length; i++) {
                if (home[i] != null) {
                    output.writeMessage(1, home[i]);
                }
            }
        }
        if (top != null && top.length > 0) {
            for (int i = 0; i < top.length; i++) {
                if (top[i] != null) {
                    output.writeMessage(2, top[i]);
                }
            }
        }
        if (community != null && community.length > 0) {
            for (int i = 0; i < community.length; i++) {
                if (community[i] != null) {
                    output.writeMessage(3, community[i]);
                }
            }
        }
        if (casual != null && casual.length > 0) {
            for (int i = 0; i < casual.length; i++) {
                if (casual[i] != null) {
                    output.writeMessage(4, casual[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public PageConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 10, 18, 26 and 34 are fields 1 to 4 with the length-delimited wire type; any
            // other tag is skipped and its data discarded.
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    // Counts consecutive tag-10 entries from here, the current one included,
                    // without consuming them, so arrayLength is at least 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = home == null ? 0 : home.length;
                    // The new array holds the existing elements followed by the incoming ones. For
                    // example, 2 existing and 3 incoming give length 5, with indices 2 to 4 filled
                    // below.
                    OpenConfig[] newArray = new OpenConfig[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(home, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by a readTag that consumes the next
                    // identical tag. The last element leaves the tag after the run for the outer
                    // loop.
                    for (; i < newArray.length - 1; i++) {
                        // Each element is a fresh OpenConfig, so parsed data never lands in an
                        // instance already held by the list.
                        newArray[i] = new OpenConfig();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new OpenConfig();
                    input.readMessage(newArray[i]);
                    home = newArray;
                    break;
                }
                case 18: {
                    // Same append scheme as the home list, applied to field 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = top == null ? 0 : top.length;
                    OpenConfig[] newArray = new OpenConfig[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(top, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new OpenConfig();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new OpenConfig();
                    input.readMessage(newArray[i]);
                    top = newArray;
                    break;
                }
                case 26: {
                    // Same append scheme as the home list, applied to field 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = community == null ? 0 : community.length;
                    OpenConfig[] newArray = new OpenConfig[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(community, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new OpenConfig();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new OpenConfig();
                    input.readMessage(newArray[i]);
                    community = newArray;
                    break;
                }
                case 34: {
                    // Same append scheme as the home list, applied to field 4.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = casual == null ? 0 : casual.length;
                    OpenConfig[] newArray = new OpenConfig[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(casual, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new OpenConfig();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new OpenConfig();
                    input.readMessage(newArray[i]);
                    casual = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are malformed.
     */
    public static PageConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PageConfig(), data);
    }

    public static PageConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PageConfig().mergeFrom(input);
    }
}
