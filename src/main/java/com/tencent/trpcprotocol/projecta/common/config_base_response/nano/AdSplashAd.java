/*
 * Holds the settings for one splash ad and encodes them as a protocol buffer message, which
 * AdConfig carries as its field 5. Three strings, two 64-bit integers and two flags are each
 * written only when they differ from the defaults set by clear(). computeSerializedSize tests the
 * same conditions, so the length prefix a parent writes matches the bytes. mergeFrom overwrites
 * each field as its tag arrives, so the later value wins when a field repeats.
 */
package com.tencent.trpcprotocol.projecta.common.config_base_response.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class AdSplashAd extends MessageNano {
    private static volatile AdSplashAd[] _emptyArray;
    public String fileName;
    public boolean isShowSkip;
    /**
     * Field 5, written as an int64 varint, so a negative value takes ten bytes on the wire.
     */
    public long showTime;
    public long skipTime;
    public boolean tipAd;
    public String type;
    public String url;

    public static AdSplashAd[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AdSplashAd[0];
                }
            }
        }
        return _emptyArray;
    }

    public AdSplashAd() {
        clear();
    }

    public AdSplashAd clear() {
        this.fileName = "";
        this.type = "";
        this.url = "";
        this.skipTime = 0;
        this.showTime = 0;
        this.isShowSkip = false;
        this.tipAd = false;
        // Resetting to -1 makes the next size query recompute instead of reusing a stale count.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.fileName.equals("")) {
            output.writeString(1, this.fileName);
        }
        if (!this.type.equals("")) {
            output.writeString(2, this.type);
        }
        if (!this.url.equals("")) {
            output.writeString(3, this.url);
        }
        long j = this.skipTime;
        // Zero is the default and is not written, so a reader sees 0 both for an explicit 0 and
        // for an absent field.
        if (j != 0) {
            output.writeInt64(4, j);
        }
        long j2 = this.showTime;
        if (j2 != 0) {
            output.writeInt64(5, j2);
        }
        boolean z = this.isShowSkip;
        if (z) {
            output.writeBool(6, z);
        }
        boolean z2 = this.tipAd;
        if (z2) {
            output.writeBool(7, z2);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.fileName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.fileName);
        }
        if (!this.type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.url);
        }
        long j = this.skipTime;
        if (j != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, j);
        }
        long j2 = this.showTime;
        if (j2 != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, j2);
        }
        if (this.isShowSkip) {
            // A bool's size does not depend on its value, so false gives the same count as true:
            // one tag byte plus one value byte.
            size += CodedOutputByteBufferNano.computeBoolSize(6, false);
        }
        return this.tipAd ? size + CodedOutputByteBufferNano.computeBoolSize(7, false) : size;
    }

    @Override
    public AdSplashAd mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tags 10, 18 and 26 are strings (wire type 2), 32 and 40 are int64 varints, and 48 and 56
        // are bools. For example, 40 = 5*8+0 for showTime.
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                this.fileName = input.readString();
            } else if (s == 18) {
                this.type = input.readString();
            } else if (s == 26) {
                this.url = input.readString();
            } else if (s == 32) {
                this.skipTime = input.readInt64();
            } else if (s == 40) {
                this.showTime = input.readInt64();
            } else if (s == 48) {
                this.isShowSkip = input.readBool();
            } else if (s != 56) {
                // skipField returns false on an end-group tag, and parsing then stops, keeping
                // what was already read.
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                this.tipAd = input.readBool();
            }
        }
    }

    public static AdSplashAd parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdSplashAd(), data);
    }

    public static AdSplashAd parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdSplashAd().mergeFrom(input);
    }
}
