/*
 * Response message with a return code as int32 field 1 and an error message as string field 2, the
 * same wire layout as GetGameBoostRsp. computeSerializedSize and writeTo both skip a zero retcode
 * and an empty errmsg, so their byte counts agree. mergeFrom reads tags 8 and 18 back into the
 * fields and skips the rest.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ReportGameBoostEntryRsp extends MessageNano {
    private static volatile ReportGameBoostEntryRsp[] _emptyArray;
    public String errmsg;
    public int retcode;

    public ReportGameBoostEntryRsp() {
        clear();
    }

    public static ReportGameBoostEntryRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportGameBoostEntryRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportGameBoostEntryRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportGameBoostEntryRsp(), data);
    }

    /**
     * The constructor calls this, so errmsg is non-null on every new instance and the equals
     * checks below can run.
     */
    public ReportGameBoostEntryRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        // Example: errmsg "ok" adds 4 bytes: tag 18, length 2, then the two characters.
        if (!this.errmsg.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        super.writeTo(output);
    }

    /**
     * Merges into the current state, so fields absent from the input keep their present values;
     * call clear first to reuse an instance.
     */
    @Override
    public ReportGameBoostEntryRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static ReportGameBoostEntryRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportGameBoostEntryRsp().mergeFrom(input);
    }
}
