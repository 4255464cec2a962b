/*
 * Holds a response made of a 64-bit return code, an error message and an optional nested video
 * list, and converts it to and from protobuf binary form using the nano runtime.
 * computeSerializedSize and writeTo go through fields 1, 2 and 3 in the same order and skip the
 * same default values, so the size one reports matches the bytes the other writes. mergeFrom reads
 * the tags back in any order. A zero code, an empty message and a null list produce no bytes, so a
 * freshly cleared message serializes to nothing.
 */
package com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoList;

import java.io.IOException;

public final class QueryAppVideoInfoRsp extends MessageNano {
    /**
     * Shared zero-length array, created once under the runtime's lazy-init lock. It is volatile so
     * the double-checked read in emptyArray sees the finished array.
     */
    private static volatile QueryAppVideoInfoRsp[] _emptyArray;
    public String errmsg;
    public VideoList infos;
    public long retcode;

    public QueryAppVideoInfoRsp() {
        clear();
    }

    public static QueryAppVideoInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryAppVideoInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryAppVideoInfoRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.infos = null;
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long retcode = this.retcode;
        if (retcode != 0) {
            // Example: retcode 5 costs 2 bytes, one tag byte and one varint byte. Any negative
            // value costs 11 bytes because int64 varints sign-extend to ten bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        VideoList videoList = this.infos;
        if (videoList != null) {
            // A nested message costs its tag byte, a varint length prefix and the list's own
            // serialized size.
            return size + CodedOutputByteBufferNano.computeMessageSize(3, videoList);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt64(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        VideoList videoList = this.infos;
        if (videoList != null) {
            codedOutputByteBufferNano.writeMessage(3, videoList);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static QueryAppVideoInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryAppVideoInfoRsp().mergeFrom(input);
    }

    public static QueryAppVideoInfoRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryAppVideoInfoRsp(), bytes);
    }

    @Override
    public QueryAppVideoInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 0 means the input is exhausted. Each tag is the field number times 8 plus the
            // wire type, so 8, 18 and 26 are fields 1, 2 and 3.
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 8) {
                this.retcode = input.readInt64();
            } else if (s == 18) {
                this.errmsg = input.readString();
            } else if (s == 26) {
                // A second occurrence of field 3 is read into the existing list, so it merges
                // rather than replaces; scalar fields just take the last value seen.
                if (this.infos == null) {
                    this.infos = new VideoList();
                }
                input.readMessage(this.infos);
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }
}
