/*
 * Holds five display strings for a switch card as a protobuf nano message: background, title,
 * hidden description, button icon and button text, numbered 1 to 5 in declaration order. clear
 * makes all of them empty. computeSerializedSize and writeTo emit only the non-empty ones, in
 * number order, and mergeFrom reads them back. An empty string and a missing field are therefore
 * indistinguishable after parsing.
 */
package com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SwitchInfo extends MessageNano {

    /**
     * A zero-length array shared by every caller, created once by emptyArray under InternalNano's
     * lazy-init lock.
     */
    private static volatile SwitchInfo[] _emptyArray;
    public String bg;
    public String title;
    public String hideDesc;
    public String btnIcon;
    public String btnText;

    public static SwitchInfo[] emptyArray() {
        // Double-checked: the lock is taken only while the array is still null, and the second
        // test inside stops a second allocation by a thread that waited.
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new SwitchInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        // Each non-empty string adds a tag, a length prefix and its UTF-8 bytes. For example, a
        // title of 5 ASCII characters adds 1 + 1 + 5 = 7 bytes.
        int size = super.computeSerializedSize();
        if (!this.bg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.bg);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (!this.hideDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.hideDesc);
        }
        if (!this.btnIcon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.btnIcon);
        }
        // All five strings must be non-null before this runs, since equals is called on each one.
        return !this.btnText.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(5, this.btnText) : size;
    }

    @Override 
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes under the same conditions and field numbers as computeSerializedSize so the byte
        // count agrees.
        if (!this.bg.equals("")) {
            output.writeString(1, this.bg);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (!this.hideDesc.equals("")) {
            output.writeString(3, this.hideDesc);
        }
        if (!this.btnIcon.equals("")) {
            output.writeString(4, this.btnIcon);
        }
        if (!this.btnText.equals("")) {
            output.writeString(5, this.btnText);
        }
        super.writeTo(output);
    }

    /**
     * Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with the length-delimited wire type. A repeated
     * field keeps only its last value, and fields absent from the input keep what the object
     * already held.
     */
    @Override 
    public SwitchInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                                // skipField returns false on an end-group tag, which ends this
                                // message.
                                if (!input.skipField(tag)) {
                                    return this;
                                }
                            } else {
                                this.btnText = input.readString();
                            }
                        } else {
                            this.btnIcon = input.readString();
                        }
                    } else {
                        this.hideDesc = input.readString();
                    }
                } else {
                    this.title = input.readString();
                }
            } else {
                this.bg = input.readString();
            }
        }
    }

    /**
     * Parses into a new cleared instance. Bad input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static SwitchInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SwitchInfo(), data);
    }

    /**
     * Reads up to end of input or an end-group tag, so the caller must limit the input to this
     * message's bytes.
     */
    public static SwitchInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SwitchInfo().mergeFrom(input);
    }

    /**
     * Goes through clear so no string field starts as null.
     */
    public SwitchInfo() {
        clear();
    }

    public SwitchInfo clear() {
        this.bg = "";
        this.title = "";
        this.hideDesc = "";
        this.btnIcon = "";
        this.btnText = "";
        // The value -1 means the size is not cached, so it is recounted on next use.
        this.cachedSize = -1;
        return this;
    }
}
