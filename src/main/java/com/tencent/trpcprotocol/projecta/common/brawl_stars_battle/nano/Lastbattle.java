/*
 * Carries six plain string fields describing a last-battle entry as a protobuf nano message,
 * numbered 1 to 6 in declaration order. clear resets every string to empty. computeSerializedSize
 * and writeTo emit only the strings that are not empty, in ascending field number, and mergeFrom
 * reads them back. As a result, an empty string and an absent field look the same on the wire, and
 * both parse back as an empty string.
 */
package com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Lastbattle extends MessageNano {

    /**
     * One zero-length array shared by every caller. It is created lazily and is volatile for the
     * double-checked test in emptyArray.
     */
    private static volatile Lastbattle[] _emptyArray;
    public String id;
    public String bg;
    public String title;
    public String desc;
    public String value;
    public String icon;

    /**
     * Returns the same instance on every call after the first. Because it has no elements there is
     * nothing to modify, which is why it can be shared.
     */
    public static Lastbattle[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new Lastbattle[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        // Each non-empty string adds a tag, a length prefix and its UTF-8 bytes. For example, id
        // "ab" counts 1 tag byte for field 1, 1 length byte and 2 data bytes, 4 in all.
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        if (!this.bg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.bg);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if (!this.desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
        }
        if (!this.value.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.value);
        }
        return !this.icon.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(6, this.icon) : size;
    }

    @Override 
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field number. super.writeTo then adds whatever the base
        // class writes, so the order here must stay in step with computeSerializedSize's
        // conditions.
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }
        if (!this.bg.equals("")) {
            output.writeString(2, this.bg);
        }
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        if (!this.desc.equals("")) {
            output.writeString(4, this.desc);
        }
        if (!this.value.equals("")) {
            output.writeString(5, this.value);
        }
        if (!this.icon.equals("")) {
            output.writeString(6, this.icon);
        }
        super.writeTo(output);
    }

    /**
     * When called on an already filled object, it overwrites only the fields present in the input,
     * and the others keep their values. Tags 10 to 50 in steps of 8 are fields 1 to 6 with the
     * length-delimited wire type.
     */
    @Override 
    public Lastbattle mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 34) {
                            if (tag != 42) {
                                if (tag != 50) {
                                    // A false result from skipField means an end-group tag was
                                    // read, which ends this message.
                                    if (!input.skipField(tag)) {
                                        return this;
                                    }
                                } else {
                                    this.icon = input.readString();
                                }
                            } else {
                                this.value = input.readString();
                            }
                        } else {
                            this.desc = input.readString();
                        }
                    } else {
                        this.title = input.readString();
                    }
                } else {
                    this.bg = input.readString();
                }
            } else {
                this.id = input.readString();
            }
        }
    }

    /**
     * Starts from a freshly cleared instance, so fields missing from data come back as empty
     * strings.
     */
    public static Lastbattle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Lastbattle(), data);
    }

    public static Lastbattle parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Lastbattle().mergeFrom(input);
    }

    /**
     * The constructor goes through clear so every string starts empty rather than null, which the
     * equals checks in sizing and writing depend on.
     */
    public Lastbattle() {
        clear();
    }

    public Lastbattle clear() {
        this.id = "";
        this.bg = "";
        this.title = "";
        this.desc = "";
        this.value = "";
        this.icon = "";
        // The value -1 means no size is cached, forcing a recount after the reset.
        this.cachedSize = -1;
        return this;
    }
}
