/*
 * Response with an int return code (field 1), a string error message (field 2), a repeated string
 * (field 3) and a string-to-string map (field 4), encoded in protobuf nano wire format. The
 * constructor runs clear, leaving code 0, an empty message, the library's shared empty string
 * array and a null map. Sizing and writing both skip default scalars and null list entries, and
 * the map is handled only when it is non-null. mergeFrom overwrites the scalars, appends each run
 * of list entries, and merges map entries into the existing map, so parsing into a filled instance
 * accumulates.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import helpers.SizeHelper;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class GetUserExpInfoV2Rsp extends MessageNano {
    private static volatile GetUserExpInfoV2Rsp[] _emptyArray;
    public String errmsg;
    public String[] expIds;
    public Map<String, String> param;
    public int retcode;

    public GetUserExpInfoV2Rsp() {
        clear();
    }

    /**
     * Lazily builds one shared zero-length array, with double-checked locking on the volatile
     * field so that only one array is ever published.
     */
    public static GetUserExpInfoV2Rsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserExpInfoV2Rsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetUserExpInfoV2Rsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserExpInfoV2Rsp(), data);
    }

    public GetUserExpInfoV2Rsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.expIds = WireFormatNano.EMPTY_STRING_ARRAY;
        // A null map means absent: size and write skip it, and mergeFrom hands the null to
        // mergeMapEntry together with a map factory.
        this.param = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int i = this.retcode;
        if (i != 0) {
            // A code of 0 is the default and is never written; a negative code is sign-extended
            // and takes ten bytes as a varint.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, i);
        }
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        String[] strArr = this.expIds;
        if (strArr != null && strArr.length > 0) {
            int i2 = 0;
            // i3 gathers the string-size parts through SizeHelper. i4 counts the non-null strings
            // and adds one byte each for the field 3 tag, which is 26 and so fits in a single
            // varint byte.
            int i3 = 0;
            int i4 = 0;
            while (true) {
                String[] strArr2 = this.expIds;
                if (i2 >= strArr2.length) {
                    break;
                }
                String str = strArr2[i2];
                if (str != null) {
                    i4++;
                    // Sizing uses the UTF-8 byte length, not the char count; for example, "éé" is
                    // 2 chars but 4 bytes.
                    int q = InternalNano.copyFromUtf8(str).length;
                    i3 = SizeHelper.accumulateSize(q, q, i3);
                }
                i2++;
            }
            computeSerializedSize = computeSerializedSize + i3 + i4;
        }
        Map<String, String> map = this.param;
        // The 9, 9 arguments pass the library's string type code for key and value, and they must
        // match the codes that writeTo uses.
        return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 4, 9, 9) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int i = this.retcode;
        if (i != 0) {
            codedOutputByteBufferNano.writeInt32(1, i);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        String[] strArr = this.expIds;
        if (strArr != null && strArr.length > 0) {
            int i2 = 0;
            while (true) {
                String[] strArr2 = this.expIds;
                if (i2 >= strArr2.length) {
                    break;
                }
                String str = strArr2[i2];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(3, str);
                }
                i2++;
            }
        }
        Map<String, String> map = this.param;
        if (map != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 4, 9, 9);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetUserExpInfoV2Rsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUserExpInfoV2Rsp().mergeFrom(input);
    }

    @Override
    public GetUserExpInfoV2Rsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per parse and handed to every map-entry merge.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                if (s != 8) {
                    if (s != 18) {
                        if (s != 26) {
                            if (s != 34) {
                                if (!input.skipField(s)) {
                                    return this;
                                }
                            } else {
                                // Tag 34 is field 4; each occurrence is one nested entry whose key
                                // has tag 10 and whose value has tag 18. Entries are added to the
                                // existing map, and a key seen again takes the later value.
                                this.param = InternalNano.mergeMapEntry(input, this.param, mapFactory, 9, 9, null, 10, 18);
                            }
                        } else {
                            // Grows the array once per run of consecutive tag-26 strings,
                            // appending after any existing entries. For example, 1 existing entry
                            // and a run of 2 give 3 slots.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            String[] strArr = this.expIds;
                            int length = strArr == null ? 0 : strArr.length;
                            String[] strArr2 = new String[(arrayLength + length)];
                            if (length != 0) {
                                System.arraycopy(strArr, 0, strArr2, 0, length);
                            }
                            // readTag consumes the tag between strings, and the tag after the
                            // final string is left for the outer loop.
                            while (length < strArr2.length - 1) {
                                strArr2[length] = input.readString();
                                input.readTag();
                                length++;
                            }
                            strArr2[length] = input.readString();
                            this.expIds = strArr2;
                        }
                    } else {
                        this.errmsg = input.readString();
                    }
                } else {
                    // Tag 8 is field 1 as a varint, read as a signed 32-bit int.
                    this.retcode = input.readInt32();
                }
            } else {
                return this;
            }
        }
    }
}
