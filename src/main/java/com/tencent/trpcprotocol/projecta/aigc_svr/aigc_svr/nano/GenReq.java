/*
 * Carries a return code, an error message, a string-keyed map of image entries and two nested
 * parameter messages, and converts them to and from the protobuf wire format. Empty strings, zero
 * codes and null references mark absent fields. clear sets these values, and computeSerializedSize
 * and writeTo emit fields 1 to 5 in order while skipping them. mergeFrom creates the map and the
 * nested messages only when their tags appear, and merges into instances already present. A null
 * map or message after parsing therefore means the input had none.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class GenReq extends MessageNano {
    /**
     * One zero-length array shared by every caller, created on first use under the library lock.
     */
    private static volatile GenReq[] _emptyArray;
    public CBParams cbParams;
    public String errMsg;
    /**
     * Stays null until set, or until a field-3 entry is parsed. Each key maps to one image entry.
     */
    public Map<String, GenImage> genImages;
    public Params params;
    public int retCode;

    public static GenReq[] emptyArray() {
        Object lock;
        if (_emptyArray == null) {
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GenReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GenReq parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        GenReq genReq = new GenReq();
        return MessageNano.mergeFrom(genReq, input);
    }

    public GenReq() {
        clear();
    }

    public GenReq clear() {
        this.retCode = 0;
        this.errMsg = "";
        // Null rather than an empty map, so an empty request writes no field 3. Callers must check
        // for null before reading the map.
        this.genImages = null;
        this.params = null;
        this.cbParams = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retCode = this.retCode;
        if (retCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retCode);
        }
        if (!this.errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        Map<String, GenImage> map = this.genImages;
        if (map != null) {
            // Field 3 has string keys (type 9) and message values (type 11). The helper sizes
            // every entry as its own length-delimited record, so an empty map adds nothing.
            size += InternalNano.computeMapFieldSize(map, 3, 9, 11);
        }
        Params params = this.params;
        if (params != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, params);
        }
        CBParams cbParams = this.cbParams;
        if (cbParams != null) {
            // This is the last field and it returns early, so any new field must be added to the
            // sum before this point.
            return size + CodedOutputByteBufferNano.computeMessageSize(5, cbParams);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retCode = this.retCode;
        if (retCode != 0) {
            output.writeInt32(1, retCode);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        Map<String, GenImage> map = this.genImages;
        if (map != null) {
            InternalNano.serializeMapField(output, map, 3, 9, 11);
        }
        Params params = this.params;
        if (params != null) {
            output.writeMessage(4, params);
        }
        CBParams cbParams = this.cbParams;
        if (cbParams != null) {
            output.writeMessage(5, cbParams);
        }
        super.writeTo(output);
    }

    public static GenReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GenReq().mergeFrom(input);
    }

    @Override
    public GenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The factory is fetched once per call and supplies the map the first time an entry is
        // merged.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are the field number times 8 plus the wire type. Tag 8 is field 1 as a varint;
            // tags 18, 26, 34 and 42 are fields 2 to 5, all length-delimited.
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 34) {
                            if (tag != 42) {
                                if (!input.skipField(tag)) {
                                    return this;
                                }
                            } else {
                                // Reusing an existing CBParams makes repeated field-5 records
                                // merge into one instance rather than replace it.
                                if (this.cbParams == null) {
                                    this.cbParams = new CBParams();
                                }
                                input.readMessage(this.cbParams);
                            }
                        } else {
                            // The same lazy creation applies to field 4, so Params is non-null
                            // only after set or parsed.
                            if (this.params == null) {
                                this.params = new Params();
                            }
                            input.readMessage(this.params);
                        }
                    } else {
                        // Each entry record carries the key under tag 10 and the value under tag
                        // 18. A fresh GenImage serves as the value template, and the returned map
                        // is created through the factory when genImages was null.
                        this.genImages = InternalNano.mergeMapEntry(input, this.genImages, mapFactory, 9, 11, new GenImage(), 10, 18);
                    }
                } else {
                    this.errMsg = input.readString();
                }
            } else {
                this.retCode = input.readInt32();
            }
        }
    }
}
