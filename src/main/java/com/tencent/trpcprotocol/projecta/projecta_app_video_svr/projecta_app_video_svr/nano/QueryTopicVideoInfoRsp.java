/*
 * Holds a topic video query response made of a nested video list, a return code and an error
 * message, and serializes it with the protobuf nano runtime. Unlike the app video response above,
 * the list here is field 1 and the code and message are fields 2 and 3. The two responses
 * therefore do not decode each other's bytes correctly, despite similar content. The size and
 * write methods test the same conditions in the same order, leaving out a null list, a zero code
 * or an empty message.
 */
package com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoList;

import java.io.IOException;

public final class QueryTopicVideoInfoRsp extends MessageNano {
    /**
     * Shared zero-length array, built once under the runtime's lazy-init lock and published
     * through the volatile field.
     */
    private static volatile QueryTopicVideoInfoRsp[] _emptyArray;
    public String errmsg;
    public long retcode;
    public VideoList videos;

    public QueryTopicVideoInfoRsp() {
        clear();
    }

    public static QueryTopicVideoInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryTopicVideoInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryTopicVideoInfoRsp clear() {
        this.videos = null;
        this.retcode = 0;
        this.errmsg = "";
        // Invalidates the cached size so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        VideoList videoList = this.videos;
        if (videoList != null) {
            // The nested list adds a tag byte, a varint length prefix and its own serialized size,
            // which the nested message computes and caches for itself.
            size += CodedOutputByteBufferNano.computeMessageSize(1, videoList);
        }
        long retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, retcode);
        }
        // errmsg must not be null: equals is called on it here and in writeTo, so a null set by a
        // caller throws NullPointerException.
        if (this.errmsg.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.errmsg);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        VideoList videoList = this.videos;
        if (videoList != null) {
            codedOutputByteBufferNano.writeMessage(1, videoList);
        }
        long retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt64(2, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.errmsg);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static QueryTopicVideoInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryTopicVideoInfoRsp().mergeFrom(input);
    }

    public static QueryTopicVideoInfoRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryTopicVideoInfoRsp(), bytes);
    }

    @Override
    public QueryTopicVideoInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited. Data is read into the existing list when one is
            // present, so repeated occurrences merge.
            if (s == 10) {
                if (this.videos == null) {
                    this.videos = new VideoList();
                }
                input.readMessage(this.videos);
            } else if (s == 16) {
                // Tags 16 and 26 are the code as a varint and the message as a length-delimited
                // string; a later occurrence replaces an earlier one.
                this.retcode = input.readInt64();
            } else if (s == 26) {
                this.errmsg = input.readString();
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }
}
