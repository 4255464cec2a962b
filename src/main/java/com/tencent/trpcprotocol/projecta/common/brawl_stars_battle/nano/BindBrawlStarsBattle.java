/*
 * Groups two optional nested messages, a SwitchInfo in field 1 and a Lastbattle in field 2, as a
 * protobuf nano message. CardData carries one of these in its field 25. clear() leaves both
 * children null, and a null child is left out of the size and the written bytes. mergeFrom()
 * builds each child on first sight of its tag and merges later occurrences into it, and
 * parseFrom() runs that on a new instance.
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

public final class BindBrawlStarsBattle extends MessageNano {

    /**
     * Shared, lazily created zero-length array. It is volatile so the unlocked null check in
     * emptyArray() sees a fully built array.
     */
    private static volatile BindBrawlStarsBattle[] _emptyArray;

    public SwitchInfo switchInfo;
    public Lastbattle lastbattle;

    /**
     * Double-checked locking on the library's shared lock, so at most one array is ever created.
     */
    public static BindBrawlStarsBattle[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BindBrawlStarsBattle[0];
                }
            }
        }
        return _emptyArray;
    }

    public BindBrawlStarsBattle() {
        clear();
    }

    /**
     * Drops both children rather than clearing them in place. Code holding a reference to an old
     * child keeps its data.
     */
    public BindBrawlStarsBattle clear() {
        switchInfo = null;
        lastbattle = null;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Each non-null child adds its tag, a length prefix and its own size. An empty child still
        // costs 2 bytes.
        int size = super.computeSerializedSize();
        if (switchInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, switchInfo);
        }
        if (lastbattle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, lastbattle);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same order and null tests as computeSerializedSize(), which the library uses to size the
        // output first.
        if (switchInfo != null) {
            output.writeMessage(1, switchInfo);
        }
        if (lastbattle != null) {
            output.writeMessage(2, lastbattle);
        }
        super.writeTo(output);
    }

    @Override
    public BindBrawlStarsBattle mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // One field per pass. No reset happens first, so children already present stay and get
        // merged into.
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped and dropped. A false result, for an end-group tag,
                    // ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    if (switchInfo == null) {
                        switchInfo = new SwitchInfo();
                    }
                    input.readMessage(switchInfo);
                    break;
                }
                case 18: {
                    // Field 2 as a message: 2<<3|2 = 18. A second field-2 entry merges into the
                    // existing Lastbattle.
                    if (lastbattle == null) {
                        lastbattle = new Lastbattle();
                    }
                    input.readMessage(lastbattle);
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance. Malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static BindBrawlStarsBattle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BindBrawlStarsBattle(), data);
    }

    public static BindBrawlStarsBattle parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BindBrawlStarsBattle().mergeFrom(input);
    }
}
