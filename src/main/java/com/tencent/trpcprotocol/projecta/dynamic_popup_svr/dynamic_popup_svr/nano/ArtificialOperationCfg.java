/*
 * Holds a message of text, two 64-bit times, a repeated list of nested DirectionalConf messages
 * and two more strings, numbered 1 to 7, and converts it to and from the protobuf nano wire
 * format. parseFrom creates an instance and hands the input to mergeFrom. computeSerializedSize
 * and writeTo walk the fields in the same order under the same skip rules, so the size matches the
 * bytes written. Zero numbers, empty strings and an empty or null list are left off the wire, and
 * on decode they keep the defaults set by clear.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ArtificialOperationCfg extends MessageNano {
    private static volatile ArtificialOperationCfg[] _emptyArray;
    public String bannerUrl;
    public String content;
    /**
     * Field 5, encoded once per non-null element. mergeFrom appends to this array rather than
     * replacing it.
     */
    public DirectionalConf[] directs;
    public long onlineEndTime;
    public long onlineStartTime;
    public String recommendId;
    public String title;

    public ArtificialOperationCfg() {
        clear();
    }

    public static ArtificialOperationCfg[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new ArtificialOperationCfg[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ArtificialOperationCfg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ArtificialOperationCfg(), data);
    }

    public ArtificialOperationCfg clear() {
        this.title = "";
        this.content = "";
        this.onlineStartTime = 0;
        this.onlineEndTime = 0;
        // Starts from the shared zero-length DirectionalConf array, so the list is never null
        // after clear and the size and write loops can skip it.
        this.directs = DirectionalConf.emptyArray();
        this.bannerUrl = "";
        this.recommendId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.content.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.content);
        }
        long onlineStartTime = this.onlineStartTime;
        // Each time field is encoded as an unsigned varint. A value of 300 takes one tag byte plus
        // two varint bytes, and a negative value takes ten varint bytes because all 64 bits are
        // set.
        if (onlineStartTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(3, onlineStartTime);
        }
        long onlineEndTime = this.onlineEndTime;
        if (onlineEndTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(4, onlineEndTime);
        }
        DirectionalConf[] directs = this.directs;
        // Null slots add nothing, so a list of {a, null, b} contributes only two field-5 entries,
        // each of which is a tag, a length varint and the nested message's own size.
        if (directs != null && directs.length > 0) {
            int i = 0;
            while (true) {
                DirectionalConf[] currentDirects = this.directs;
                if (i >= currentDirects.length) {
                    break;
                }
                DirectionalConf directionalConf = currentDirects[i];
                if (directionalConf != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, directionalConf);
                }
                i++;
            }
        }
        // bannerUrl and recommendId must be non-null, because equals on null throws
        // NullPointerException.
        if (!this.bannerUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.bannerUrl);
        }
        return !this.recommendId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(7, this.recommendId) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.title.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.title);
        }
        if (!this.content.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.content);
        }
        long onlineStartTime = this.onlineStartTime;
        if (onlineStartTime != 0) {
            codedOutputByteBufferNano.writeUInt64(3, onlineStartTime);
        }
        long onlineEndTime = this.onlineEndTime;
        if (onlineEndTime != 0) {
            codedOutputByteBufferNano.writeUInt64(4, onlineEndTime);
        }
        DirectionalConf[] directs = this.directs;
        // This loop must skip the same null slots as the size loop, or the written length would
        // differ from the computed one.
        if (directs != null && directs.length > 0) {
            int i = 0;
            while (true) {
                DirectionalConf[] currentDirects = this.directs;
                if (i >= currentDirects.length) {
                    break;
                }
                DirectionalConf directionalConf = currentDirects[i];
                if (directionalConf != null) {
                    codedOutputByteBufferNano.writeMessage(5, directionalConf);
                }
                i++;
            }
        }
        if (!this.bannerUrl.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.bannerUrl);
        }
        if (!this.recommendId.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.recommendId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ArtificialOperationCfg parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ArtificialOperationCfg().mergeFrom(codedInputByteBufferNano);
    }

    @Override
    public ArtificialOperationCfg mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int s = codedInputByteBufferNano.readTag();
            if (s != 0) {
                if (s != 10) {
                    if (s != 18) {
                        // Tags 24 and 32 are fields 3 and 4 as varints. Tag 42 is field 5, and
                        // tags 50 and 58 are fields 6 and 7, all length-delimited. Tags 10 and 18
                        // are fields 1 and 2.
                        if (s != 24) {
                            if (s != 32) {
                                if (s != 42) {
                                    if (s != 50) {
                                        if (s != 58) {
                                            // Unrecognised tags are skipped. When skipField
                                            // returns false, decoding stops and returns the fields
                                            // gathered so far.
                                            if (!codedInputByteBufferNano.skipField(s)) {
                                                return this;
                                            }
                                        } else {
                                            this.recommendId = codedInputByteBufferNano.readString();
                                        }
                                    } else {
                                        this.bannerUrl = codedInputByteBufferNano.readString();
                                    }
                                } else {
                                    // Counts how many field-5 entries follow back to back,
                                    // starting with the one just read, so the array grows once per
                                    // run. For example, with 2 existing elements and 3 adjacent
                                    // entries, merged has 5 slots, the old 2 are copied in, and
                                    // new messages fill slots 2 to 4.
                                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 42);
                                    DirectionalConf[] directs = this.directs;
                                    int length = directs == null ? 0 : directs.length;
                                    int i = arrayLength + length;
                                    DirectionalConf[] merged = new DirectionalConf[i];
                                    if (length != 0) {
                                        System.arraycopy(this.directs, 0, merged, 0, length);
                                    }
                                    // Every element except the last is followed by a readTag that
                                    // consumes the next field-5 tag, which the counting step
                                    // already showed to be present.
                                    while (length < i - 1) {
                                        merged[length] = new DirectionalConf();
                                        codedInputByteBufferNano.readMessage(merged[length]);
                                        codedInputByteBufferNano.readTag();
                                        length++;
                                    }
                                    // The last element is read without consuming a further tag, so
                                    // the outer loop's readTag sees whatever field comes next.
                                    merged[length] = new DirectionalConf();
                                    codedInputByteBufferNano.readMessage(merged[length]);
                                    this.directs = merged;
                                }
                            } else {
                                // readInt64 returns the same 64-bit pattern that writeUInt64
                                // encodes, since both use a plain varint.
                                this.onlineEndTime = codedInputByteBufferNano.readInt64();
                            }
                        } else {
                            this.onlineStartTime = codedInputByteBufferNano.readInt64();
                        }
                    } else {
                        this.content = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.title = codedInputByteBufferNano.readString();
                }
            } else {
                return this;
            }
        }
    }
}
