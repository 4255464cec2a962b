/*
 * Defines a protobuf-nano response message with an int64 retcode, a string msg, an int64 status
 * and an int64 startTs, as fields 1 to 4. Size and write logic both go through the fields in
 * number order and leave out any that equal 0 or the empty string. Those values are therefore
 * indistinguishable from absent after a round trip. mergeFrom() reads varint and string fields
 * into the same instance, and the last value seen for a field wins.
 */
package com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class QueryDownloadRsp extends MessageNano {
    private static volatile QueryDownloadRsp[] _emptyArray;
    public long startTs;
    public String msg;
    public long retcode;
    public long status;

    public QueryDownloadRsp() {
        clear();
    }

    public static QueryDownloadRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryDownloadRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static QueryDownloadRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        QueryDownloadRsp queryDownloadRsp = new QueryDownloadRsp();
        return MessageNano.mergeFrom(queryDownloadRsp, data);
    }

    /**
     * Resets every field to the value that is omitted when writing. The cached size is marked
     * stale.
     */
    public QueryDownloadRsp clear() {
        this.retcode = 0L;
        this.msg = "";
        this.status = 0L;
        this.startTs = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long retcode = this.retcode;
        // int64 is encoded as a plain varint. For example, retcode 5 costs 1 tag byte plus 1 value
        // byte, 2 in total. Any negative value uses the full 10-byte varint, so -1 costs 11 bytes.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
        }
        if (!this.msg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        long status = this.status;
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, status);
        }
        long startTs = this.startTs;
        // The last field returns directly, as nothing after it changes the size.
        if (startTs != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(4, startTs);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writing follows the same order and zero tests as computeSerializedSize(), so the length
        // written equals the size reported.
        long retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt64(1, retcode);
        }
        if (!this.msg.equals("")) {
            output.writeString(2, this.msg);
        }
        long status = this.status;
        if (status != 0) {
            output.writeInt64(3, status);
        }
        long startTs = this.startTs;
        if (startTs != 0) {
            output.writeInt64(4, startTs);
        }
        // Base-class content follows the four declared fields.
        super.writeTo(output);
    }

    public static QueryDownloadRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryDownloadRsp().mergeFrom(input);
    }

    @Override
    public QueryDownloadRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8, 24 and 32 are fields 1, 3 and 4 as varints (n<<3|0). Tag 18 is field 2 as
            // length-delimited.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 32) {
                                // Unknown tags are skipped. An end-group tag ends parsing, as does
                                // tag 0 at end of input.
                                if (!input.skipField(tag)) {
                                    break;
                                }
                            } else {
                                this.startTs = input.readInt64();
                            }
                        } else {
                            this.status = input.readInt64();
                        }
                    } else {
                        this.msg = input.readString();
                    }
                } else {
                    this.retcode = input.readInt64();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
