/*
 * Holds three strings, ckey, welfareUrl and exchangeUrl, and moves them to and from the protobuf
 * nano wire format. An empty string counts as unset and is left off the wire, so
 * computeSerializedSize and writeTo must keep matching emptiness checks. mergeFrom overwrites each
 * field by its tag.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReceiveKOLInfo extends MessageNano {
    /**
     * Zero-length array returned by emptyArray to every caller, created once under InternalNano's
     * lock with volatile publication.
     */
    private static volatile ReceiveKOLInfo[] _emptyArray;
    public String ckey;
    public String exchangeUrl;
    public String welfareUrl;


    public ReceiveKOLInfo() {
        clear();
    }

    public static ReceiveKOLInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReceiveKOLInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReceiveKOLInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReceiveKOLInfo(), data);
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Each string must be non-null because equals is called on it; for example, a message with
        // only ckey set sizes to the base amount plus the tag, length prefix and bytes of ckey.
        if (!this.ckey.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.ckey);
        }
        if (!this.welfareUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.welfareUrl);
        }
        if (!this.exchangeUrl.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.exchangeUrl);
        }
        return computeSerializedSize;
    }

    public static ReceiveKOLInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReceiveKOLInfo().mergeFrom(input);
    }

    /**
     * Restores every field to an empty string and sets cachedSize to -1 so a size cached before
     * the reset is not reused.
     */
    public ReceiveKOLInfo clear() {
        this.ckey = "";
        this.welfareUrl = "";
        this.exchangeUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.ckey.equals("")) {
            output.writeString(1, this.ckey);
        }
        if (!this.welfareUrl.equals("")) {
            output.writeString(2, this.welfareUrl);
        }
        if (!this.exchangeUrl.equals("")) {
            output.writeString(3, this.exchangeUrl);
        }
        super.writeTo(output);
    }

    @Override
    public ReceiveKOLInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited (field << 3 | 2);
            // other tags are skipped, and a false from skipField ends parsing early.
            if (tag == 10) {
                this.ckey = input.readString();
            } else if (tag == 18) {
                this.welfareUrl = input.readString();
            } else if (tag != 26) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                this.exchangeUrl = input.readString();
            }
        }
    }

}
