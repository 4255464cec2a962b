/*
 * Holds the tip block shown with the not-bound battle screen as a protobuf nano message. It has a
 * title, two description and image string pairs, and a background, numbered 1 to 6 in declaration
 * order. clear resets all six strings to empty. computeSerializedSize and writeTo skip empty
 * strings and emit the rest in number order. mergeFrom reads them back, overwriting only the
 * fields that appear.
 */
package com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Tips extends MessageNano {

    /**
     * A zero-length array shared by every caller, created once and published through this volatile
     * field.
     */
    private static volatile Tips[] _emptyArray;
    public String title;
    public String desc1;
    public String img1;
    public String desc2;
    public String img2;
    public String bg;

    /**
     * Returns the shared array, building it under InternalNano's lazy-init lock only while it is
     * still null. The second null test inside the lock prevents a double allocation.
     */
    public static Tips[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new Tips[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class count and adds each non-empty string. For example, desc1 "hi"
        // adds 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        // The strings must be non-null, since equals is called on each one. clear and the
        // constructor make sure of this.
        if (!this.desc1.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.desc1);
        }
        if (!this.img1.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.img1);
        }
        if (!this.desc2.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.desc2);
        }
        if (!this.img2.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.img2);
        }
        return !this.bg.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(6, this.bg) : size;
    }

    @Override 
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same conditions and field numbers as computeSerializedSize. If either side changes
        // alone, the written bytes no longer match the counted size.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.desc1.equals("")) {
            output.writeString(2, this.desc1);
        }
        if (!this.img1.equals("")) {
            output.writeString(3, this.img1);
        }
        if (!this.desc2.equals("")) {
            output.writeString(4, this.desc2);
        }
        if (!this.img2.equals("")) {
            output.writeString(5, this.img2);
        }
        if (!this.bg.equals("")) {
            output.writeString(6, this.bg);
        }
        super.writeTo(output);
    }

    /**
     * Tags 10 to 50 in steps of 8 are fields 1 to 6, each with the length-delimited wire type.
     * Unknown tags are skipped and their data dropped. Reading stops when readTag returns 0.
     */
    @Override 
    public Tips mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                                    // A false result from skipField signals an end-group tag,
                                    // which ends this message.
                                    if (!input.skipField(tag)) {
                                        return this;
                                    }
                                } else {
                                    this.bg = input.readString();
                                }
                            } else {
                                this.img2 = input.readString();
                            }
                        } else {
                            this.desc2 = input.readString();
                        }
                    } else {
                        this.img1 = input.readString();
                    }
                } else {
                    this.desc1 = input.readString();
                }
            } else {
                this.title = input.readString();
            }
        }
    }

    /**
     * Parses into a fresh cleared instance, so fields absent from data stay empty strings.
     */
    public static Tips parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Tips(), data);
    }

    /**
     * Consumes input until its end or an end-group tag, so the caller must bound it to this
     * message.
     */
    public static Tips parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Tips().mergeFrom(input);
    }

    public Tips() {
        clear();
    }

    /**
     * Resets the instance for reuse and is also used by the constructor. It returns this, so it
     * can be chained.
     */
    public Tips clear() {
        this.title = "";
        this.desc1 = "";
        this.img1 = "";
        this.desc2 = "";
        this.img2 = "";
        this.bg = "";
        // The value -1 marks the cached size as unknown after the reset.
        this.cachedSize = -1;
        return this;
    }
}
