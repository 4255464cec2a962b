/*
 * Holds a pull response and converts it to and from protobuf wire bytes by hand. It carries a
 * numeric result code, error text, an optional nested PullInfoRspData payload and a display flag.
 * clear() sets each field to its default. computeSerializedSize and writeTo both skip any field
 * still at that default and visit fields 1 to 4 in the same order, so the computed size matches
 * the bytes written. mergeFrom reads tags until the input ends and fills the same fields back in.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PullInfoRsp extends MessageNano {

    public boolean notDisplay;
    public PullInfoRspData data;
    public String errmsg;
    public long retcode;

    public PullInfoRsp() {
        clear();
    }

    /**
     * Returns one shared zero-length array that is created on first use. The volatile field and
     * the second null check inside the library lock make racing threads see a single instance.
     */
    public static PullInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PullInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PullInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullInfoRsp(), data);
    }

    public static PullInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PullInfoRsp().mergeFrom(input);
    }

    /**
     * Sets each field to its wire default (0, empty string, null, false) and returns this. Setting
     * cachedSize to -1 forces the next size query to recompute instead of reusing a stale value.
     * The constructor calls this, so a new instance starts in the same state.
     */
    public PullInfoRsp clear() {
        this.retcode = 0L;
        this.errmsg = "";
        this.data = null;
        this.notDisplay = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        PullInfoRspData pullInfoRspData = this.data;
        if (pullInfoRspData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, pullInfoRspData);
        }
        // The flag is counted only when true. A bool field costs the same bytes whatever value is
        // passed, so this agrees with what writeTo emits.
        return this.notDisplay ? size + CodedOutputByteBufferNano.computeBoolSize(4, false) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long retcode = this.retcode;
        // Zero is the default and is left out, so a retcode of 0 writes no bytes and still reads
        // back as 0 because clear() set it.
        if (retcode != 0) {
            output.writeInt64(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        PullInfoRspData pullInfoRspData = this.data;
        if (pullInfoRspData != null) {
            output.writeMessage(3, pullInfoRspData);
        }
        boolean notDisplay = this.notDisplay;
        if (notDisplay) {
            output.writeBool(4, notDisplay);
        }
        super.writeTo(output);
    }

    @Override
    public PullInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field << 3) | wireType: 8 is field 1 as a varint, 18 is field 2
            // length-delimited, 26 is field 3 length-delimited and 32 is field 4 as a varint. A
            // tag of 0 means the input has ended.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    this.retcode = input.readInt64();
                } else if (tag == 18) {
                    this.errmsg = input.readString();
                } else if (tag == 26) {
                    // A repeated field 3 merges into the PullInfoRspData already held instead of
                    // replacing it, so a second copy only overwrites the fields it carries.
                    PullInfoRspData pullInfoRspData = this.data;
                    if (pullInfoRspData == null) {
                        this.data = new PullInfoRspData();
                    }
                    input.readMessage(this.data);
                } else if (tag == 32) {
                    this.notDisplay = input.readBool();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    private static volatile PullInfoRsp[] _emptyArray;
}
