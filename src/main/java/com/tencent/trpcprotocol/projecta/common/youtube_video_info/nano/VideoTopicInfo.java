/*
 * Pairs a topic name with an int topic id as a protobuf nano message, nested as repeated field 9
 * of VideoInfo. Defaults set by clear are left out when writing, and mergeFrom overwrites both
 * fields with the last value read.
 */
package com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class VideoTopicInfo extends MessageNano {
    private static volatile VideoTopicInfo[] _emptyArray;
    public int topicId;
    public String topicName;

    /**
     * One shared zero-length array, created under the library's lock with a double check;
     * VideoInfo.clear uses it as the empty topics value.
     */
    public static VideoTopicInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VideoTopicInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VideoTopicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoTopicInfo(), data);
    }

    public VideoTopicInfo() {
        clear();
    }

    /**
     * Empty name and zero id are the values the serializers skip; cachedSize -1 forces the next
     * size query to recompute.
     */
    public VideoTopicInfo clear() {
        this.topicName = "";
        this.topicId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.topicName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.topicName);
        }
        int topicId = this.topicId;
        if (topicId != 0) {
            // A name "ab" with id 5 totals 4 + 2 = 6 bytes; a negative id costs 10 varint bytes
            // plus the tag.
            return size + CodedOutputByteBufferNano.computeInt32Size(2, topicId);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.topicName.equals("")) {
            output.writeString(1, this.topicName);
        }
        int topicId = this.topicId;
        // Zero ids are omitted, so a reader cannot tell an unset id from an id of 0.
        if (topicId != 0) {
            output.writeInt32(2, topicId);
        }
        super.writeTo(output);
    }

    public static VideoTopicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VideoTopicInfo().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public VideoTopicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited; tag 16 is field 2 varint.
            if (tag == 10) {
                this.topicName = input.readString();
            } else if (tag == 16) {
                this.topicId = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
