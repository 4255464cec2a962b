/*
 * Holds three int64 values (start, end and update times) as protobuf fields 1 to 3, plus a string
 * iconUrl as field 4, and converts them to and from wire format. A field equal to its default,
 * zero or the empty string, is neither sized nor written. clear's values are therefore also what a
 * parse leaves for any field the input lacks.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class EntranceIconConfig extends MessageNano {
    private static volatile EntranceIconConfig[] _emptyArray;
    public long endTime;
    public String iconUrl;
    public long startTime;
    public long updateTime;

    public EntranceIconConfig() {
        clear();
    }

    public static EntranceIconConfig[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new EntranceIconConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public static EntranceIconConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntranceIconConfig(), data);
    }

    public EntranceIconConfig clear() {
        this.startTime = 0;
        this.endTime = 0;
        this.updateTime = 0;
        // iconUrl must stay non-null, since sizing and writing call equals on it directly.
        this.iconUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long start = this.startTime;
        if (start != 0) {
            // Counts one tag byte plus the varint of the value; a negative value takes ten varint
            // bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, start);
        }
        long end = this.endTime;
        if (end != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, end);
        }
        long update = this.updateTime;
        if (update != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, update);
        }
        // The string is sized as its tag, its length prefix and its UTF-8 bytes.
        if (!this.iconUrl.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.iconUrl);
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
        if (!this.iconUrl.equals("")) {
            output.writeString(4, this.iconUrl);
        }
        // The base class's part is written after this message's own fields, in the same order in
        // which computeSerializedSize adds them up.
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public EntranceIconConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints, and tag 34 is field 4 as a
            // length-delimited string. A later occurrence of the same field replaces the earlier
            // value.
            if (tag == 8) {
                this.startTime = input.readInt64();
            } else if (tag == 16) {
                this.endTime = input.readInt64();
            } else if (tag == 24) {
                this.updateTime = input.readInt64();
            } else if (tag == 34) {
                this.iconUrl = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static EntranceIconConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EntranceIconConfig().mergeFrom(input);
    }
}
