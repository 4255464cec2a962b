/*
 * Holds three int64 values (start, end and update times) as protobuf fields 1, 2 and 3, and
 * converts them to and from wire format. Zero is the default, so a zero field is neither sized nor
 * written. A parse that never sees a field leaves it at the zero that clear set.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class EntranceRedPointConfig extends MessageNano {
    private static volatile EntranceRedPointConfig[] _emptyArray;
    public long endTime;
    public long startTime;
    public long updateTime;

    public EntranceRedPointConfig() {
        clear();
    }

    public static EntranceRedPointConfig[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new EntranceRedPointConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public static EntranceRedPointConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntranceRedPointConfig(), data);
    }

    public EntranceRedPointConfig clear() {
        this.startTime = 0;
        this.endTime = 0;
        this.updateTime = 0;
        // -1 marks the cached serialized size as unknown, so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long start = this.startTime;
        if (start != 0) {
            // Counts the tag byte plus the value's varint. For example, 1000 needs two varint
            // bytes, so this field adds 3.
            size += CodedOutputByteBufferNano.computeInt64Size(1, start);
        }
        long end = this.endTime;
        if (end != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, end);
        }
        long update = this.updateTime;
        if (update != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(3, update);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long start = this.startTime;
        if (start != 0) {
            output.writeInt64(1, start);
        }
        long end = this.endTime;
        if (end != 0) {
            output.writeInt64(2, end);
        }
        long update = this.updateTime;
        if (update != 0) {
            output.writeInt64(3, update);
        }
        // Called after the three fields, so the output order matches the order in which
        // computeSerializedSize adds them.
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public EntranceRedPointConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1 to 3 in varint form. Each read overwrites the field,
            // so the last occurrence in the input wins.
            if (tag == 8) {
                this.startTime = input.readInt64();
            } else if (tag == 16) {
                this.endTime = input.readInt64();
            } else if (tag == 24) {
                this.updateTime = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static EntranceRedPointConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EntranceRedPointConfig().mergeFrom(input);
    }
}
