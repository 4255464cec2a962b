/*
 * Holds one function-introduction entry, made of icon, description and id strings plus an optional
 * nested OpenConfig, as a protobuf nano message, and converts it to and from the wire format.
 * clear sets the defaults. computeSerializedSize and writeTo leave out any field still at its
 * default. mergeFrom reads tagged fields back into the same object. The size and write methods
 * must keep the same conditions and field numbers so the counted size matches the bytes actually
 * written.
 */
package com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;

public final class FunctionIntroduction extends MessageNano {

    /**
     * One shared zero-length array, created on the first call to emptyArray. It is volatile so the
     * unlocked first check sees a fully published array.
     */
    private static volatile FunctionIntroduction[] _emptyArray;
    public String icon;
    public String desc;
    /**
     * Null means absent: it is then neither counted nor written, and mergeFrom creates it only
     * when field 3 arrives.
     */
    public OpenConfig openConfig;
    public String id;

    public static FunctionIntroduction[] emptyArray() {
        // Double-checked locking: the outer test skips the lock once the array exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new FunctionIntroduction[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A string equal to the empty string is left out, exactly as writeTo does. Every string
        // field must be non-null here, because equals is called on it.
        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
        }
        if (!this.desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.desc);
        }
        if (this.openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.openConfig);
        }
        return !this.id.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.id) : size;
    }

    @Override 
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.icon.equals("")) {
            output.writeString(1, this.icon);
        }
        if (!this.desc.equals("")) {
            output.writeString(2, this.desc);
        }
        if (this.openConfig != null) {
            output.writeMessage(3, this.openConfig);
        }
        if (!this.id.equals("")) {
            output.writeString(4, this.id);
        }
        super.writeTo(output);
    }

    /**
     * Reads tags until readTag returns 0 at end of input. Each tag is the field number times 8
     * plus wire type 2, so 10, 18, 26 and 34 are fields 1 to 4. Tags for other fields are skipped
     * and dropped.
     */
    @Override 
    public FunctionIntroduction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 34) {
                            // A false result from skipField marks an end-group tag, which ends
                            // this message.
                            if (!input.skipField(tag)) {
                                return this;
                            }
                        } else {
                            this.id = input.readString();
                        }
                    } else {
                        // Repeated occurrences of field 3 merge into the same OpenConfig instead
                        // of replacing it, while a repeated string field keeps only its last
                        // value.
                        if (this.openConfig == null) {
                            this.openConfig = new OpenConfig();
                        }
                        input.readMessage(this.openConfig);
                    }
                } else {
                    this.desc = input.readString();
                }
            } else {
                this.icon = input.readString();
            }
        }
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
     */
    public static FunctionIntroduction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FunctionIntroduction(), data);
    }

    public static FunctionIntroduction parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FunctionIntroduction().mergeFrom(input);
    }

    public FunctionIntroduction() {
        clear();
    }

    public FunctionIntroduction clear() {
        this.icon = "";
        this.desc = "";
        this.openConfig = null;
        this.id = "";
        // The value -1 marks the size as not yet computed, so the next size request recounts after
        // the reset.
        this.cachedSize = -1;
        return this;
    }
}
