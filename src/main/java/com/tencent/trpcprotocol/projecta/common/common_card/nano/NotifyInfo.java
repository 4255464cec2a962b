/*
 * Holds a notification: an optional nested OpenConfig, an id, a content string and a
 * string-to-string extras map, and converts it to and from the protocol buffer wire format as
 * fields 1 to 4. clear leaves openConfig and extras null, and the other methods treat null as
 * absent. mergeFrom creates them only when their fields appear in the input.
 */
package com.tencent.trpcprotocol.projecta.common.common_card.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;
import java.util.Map;

public final class NotifyInfo extends MessageNano {
    private static volatile NotifyInfo[] _emptyArray;
    public String content;
    public Map<String, String> extras;
    public String id;
    public OpenConfig openConfig;

    public NotifyInfo() {
        clear();
    }

    public static NotifyInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NotifyInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static NotifyInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyInfo(), bArr);
    }

    public NotifyInfo clear() {
        this.openConfig = null;
        this.id = "";
        this.content = "";
        // The reset value is null, not an empty map. writeTo then emits no field 4, and mergeFrom
        // creates the map through the map factory on the first entry.
        this.extras = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // writeTo must emit exactly what is counted here. An enclosing message writes this one's
        // length prefix from this size, so a field added to only one of the two methods corrupts
        // the output.
        OpenConfig openConfig2 = this.openConfig;
        if (openConfig2 != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, openConfig2);
        }
        if (!this.id.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.id);
        }
        if (!this.content.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.content);
        }
        Map<String, String> map = this.extras;
        // Each map entry is sized as its own field-4 message holding a key and a value, both
        // strings as type code 9 marks.
        return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 4, 9, 9) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        OpenConfig openConfig2 = this.openConfig;
        if (openConfig2 != null) {
            codedOutputByteBufferNano.writeMessage(1, openConfig2);
        }
        if (!this.id.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.id);
        }
        if (!this.content.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.content);
        }
        Map<String, String> map = this.extras;
        if (map != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 4, 9, 9);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static NotifyInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NotifyInfo().mergeFrom(input);
    }

    @Override
    public NotifyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call. It supplies the map that mergeMapEntry builds while extras is
        // still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                // An openConfig already present is merged into rather than replaced, so a second
                // field-1 entry in the input adds to the values set by the first.
                if (this.openConfig == null) {
                    this.openConfig = new OpenConfig();
                }
                input.readMessage(this.openConfig);
            } else if (s == 18) {
                this.id = input.readString();
            } else if (s == 26) {
                this.content = input.readString();
            } else if (s == 34) {
                // Each entry is read as a small message whose key has tag 10 and value tag 18. The
                // returned map is stored back because it may be newly created.
                this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }
}
