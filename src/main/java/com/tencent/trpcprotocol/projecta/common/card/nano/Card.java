/*
 * Holds one card message and converts it to and from protobuf wire format with the nano runtime.
 * Two strings, id and type, sit beside five string-keyed maps. One map holds plain string
 * parameters; the other four hold CardList, ReportInfo, Operation and FlipInfo messages, so a card
 * can nest child lists of further cards. clear sets the defaults. computeSerializedSize and
 * writeTo visit the fields in the same order and skip them under the same conditions. mergeFrom
 * dispatches on each wire tag to fill the fields back in.
 */
package com.tencent.trpcprotocol.projecta.common.card.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class Card extends MessageNano {
    /**
     * A shared zero-length array, created once under the library's lazy-init lock; volatile so the
     * unlocked first check sees a fully published array.
     */
    private static volatile Card[] _emptyArray;
    public Map<String, CardList> childrenList;
    public Map<String, FlipInfo> flipInfos;
    public String id;
    public Map<String, Operation> operations;
    public Map<String, String> params;
    public Map<String, ReportInfo> reportInfos;
    public String type;

    public Card() {
        clear();
    }

    public static Card[] emptyArray() {
        if (_emptyArray == null) {
            Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                // The second null test inside the lock stops two threads that both saw null from
                // each creating an array.
                if (_emptyArray == null) {
                    _emptyArray = new Card[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a whole byte array into a fresh Card; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static Card parseFrom(byte[] bs) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Card(), bs);
    }

    /**
     * Empty strings and null maps are the defaults, and neither is put on the wire. Resetting
     * cachedSize to -1 marks any earlier computed size as stale.
     */
    public Card clear() {
        id = "";
        type = "";
        params = null;
        childrenList = null;
        reportInfos = null;
        operations = null;
        flipInfos = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // An empty id adds no bytes, so an id set to "" reads back the same as one never set; id
        // must be non-null or equals would throw.
        if (!id.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!type.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, type);
        }
        Map<String, String> map = params;
        if (map != null) {
            // The trailing 9 and 11 are the descriptor type codes for string and message; key and
            // value codes here must match those in writeTo and mergeFrom.
            computeSerializedSize += InternalNano.computeMapFieldSize(map, 3, 9, 9);
        }
        Map<String, CardList> map2 = childrenList;
        if (map2 != null) {
            computeSerializedSize += InternalNano.computeMapFieldSize(map2, 4, 9, 11);
        }
        Map<String, ReportInfo> map3 = reportInfos;
        if (map3 != null) {
            computeSerializedSize += InternalNano.computeMapFieldSize(map3, 5, 9, 11);
        }
        Map<String, Operation> map4 = operations;
        if (map4 != null) {
            computeSerializedSize += InternalNano.computeMapFieldSize(map4, 6, 9, 11);
        }
        Map<String, FlipInfo> map5 = flipInfos;
        // Any change to these conditions must be mirrored in writeTo, since both must agree on
        // exactly which fields produce bytes.
        return map5 != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map5, 7, 9, 11) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!id.equals("")) {
            codedOutputByteBufferNano.writeString(1, id);
        }
        if (!type.equals("")) {
            codedOutputByteBufferNano.writeString(2, type);
        }
        Map<String, String> map = params;
        if (map != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 3, 9, 9);
        }
        Map<String, CardList> map2 = childrenList;
        if (map2 != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map2, 4, 9, 11);
        }
        Map<String, ReportInfo> map3 = reportInfos;
        if (map3 != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map3, 5, 9, 11);
        }
        Map<String, Operation> map4 = operations;
        if (map4 != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map4, 6, 9, 11);
        }
        Map<String, FlipInfo> map5 = flipInfos;
        if (map5 != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map5, 7, 9, 11);
        }
        // Known fields are written first, in field-number order, then the base class writes its
        // part.
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Reads from an already open stream until its end or a tag that skipField refuses.
     */
    public static Card parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Card().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public Card mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // One factory supplies the map that each map field gets when its first entry is merged in.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            // Tag 0 means the input is exhausted.
            if (s == 0) {
                return this;
            }
            // Each tag is the field number shifted left three bits plus wire type 2
            // (length-delimited): 10 is field 1, 18 field 2, and so on up to 58 for field 7.
            if (s == 10) {
                this.id = input.readString();
            } else if (s == 18) {
                this.type = input.readString();
            } else if (s == 26) {
                // Each map entry arrives as its own small record with the key under tag 10 and the
                // value under tag 18; mergeMapEntry adds it to the current map, creating one if
                // null, so entries accumulate.
                this.params = InternalNano.mergeMapEntry(input, this.params, mapFactory, 9, 9, null, 10, 18);
            } else if (s == 34) {
                this.childrenList = InternalNano.mergeMapEntry(input, this.childrenList, mapFactory, 9, 11, new CardList(), 10, 18);
            } else if (s == 42) {
                this.reportInfos = InternalNano.mergeMapEntry(input, this.reportInfos, mapFactory, 9, 11, new ReportInfo(), 10, 18);
            } else if (s == 50) {
                this.operations = InternalNano.mergeMapEntry(input, this.operations, mapFactory, 9, 11, new Operation(), 10, 18);
            } else if (s == 58) {
                this.flipInfos = InternalNano.mergeMapEntry(input, this.flipInfos, mapFactory, 9, 11, new FlipInfo(), 10, 18);
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }
}
