/*
 * Holds three string fields, title, icon and buttonName, as fields 1 to 3, with their protobuf
 * nano encoding. Each field is sized and written only when it is not empty, in field-number order,
 * and mergeFrom parses it back by tag. Fields absent from the input keep the empty defaults set by
 * clear. computeSerializedSize and writeTo check the same conditions, so the size MessageNano
 * caches matches what writeTo emits.
 */
package com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GameQueueEntranceConfig extends MessageNano {

    /**
     * Shared zero-length array handed out by emptyArray, created once under the library's
     * lazy-init lock.
     */
    private static volatile GameQueueEntranceConfig[] _emptyArray;

    public String title;
    public String icon;
    public String buttonName;

    public static GameQueueEntranceConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GameQueueEntranceConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public GameQueueEntranceConfig() {
        clear();
    }

    /**
     * Restores every field to its wire default so an instance can be reused before another
     * mergeFrom. The constructor relies on it so the strings are never null.
     */
    public GameQueueEntranceConfig clear() {
        title = "";
        icon = "";
        buttonName = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // All three strings must be non-null here and in writeTo, because equals is called on
        // each.
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, icon);
        }
        if (!buttonName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, buttonName);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (!icon.equals("")) {
            output.writeString(2, icon);
        }
        if (!buttonName.equals("")) {
            output.writeString(3, buttonName);
        }
        super.writeTo(output);
    }

    @Override
    public GameQueueEntranceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped, so messages with extra fields still parse. A false
                    // result ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // String tags are field << 3 | 2, so 10, 18 and 26 map to fields 1, 2 and 3.
                case 10: {
                    title = input.readString();
                    break;
                }
                case 18: {
                    icon = input.readString();
                    break;
                }
                case 26: {
                    buttonName = input.readString();
                    break;
                }
            }
        }
    }

    public static GameQueueEntranceConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GameQueueEntranceConfig(), data);
    }

    public static GameQueueEntranceConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GameQueueEntranceConfig().mergeFrom(input);
    }
}
