/*
 * Carries a list of VideoInfo messages together with a title string, an int from and a hasNext
 * flag, encoded as a protobuf nano message. Each video is written as a nested length-delimited
 * field 1, so VideoInfo.computeSerializedSize supplies its length prefix. mergeFrom appends
 * incoming videos to any already held and overwrites the three scalar fields.
 */
package com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VideoList extends MessageNano {
    private static volatile VideoList[] _emptyArray;
    public int from;
    public boolean hasNext;
    public String title;
    public VideoInfo[] videos;

    /**
     * Lazily builds one shared zero-length array under the library's init lock, with a second
     * check so racing threads create only one.
     */
    public static VideoList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VideoList[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VideoList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoList(), data);
    }

    public VideoList() {
        clear();
    }

    /**
     * Restores defaults, which the serializers omit, and sets cachedSize to -1 so the next size
     * query recomputes.
     */
    public VideoList clear() {
        this.videos = VideoInfo.emptyArray();
        this.title = "";
        this.from = 0;
        this.hasNext = false;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        VideoInfo[] videos = this.videos;
        if (videos != null && videos.length > 0) {
            int i = 0;
            while (true) {
                VideoInfo[] videoArray = this.videos;
                if (i >= videoArray.length) {
                    break;
                }
                VideoInfo element = videoArray[i];
                if (element != null) {
                    // Each non-null video adds tag, length prefix and its full nested size; null
                    // entries are skipped here and in writeTo alike.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                i++;
            }
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        int from = this.from;
        if (from != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, from);
        }
        if (this.hasNext) {
            // A bool value is one byte whatever its value, so field 4 always costs 2 bytes when
            // present.
            return size + CodedOutputByteBufferNano.computeBoolSize(4, false);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        VideoInfo[] videos = this.videos;
        if (videos != null && videos.length > 0) {
            int i = 0;
            while (true) {
                VideoInfo[] videoArray = this.videos;
                if (i >= videoArray.length) {
                    break;
                }
                VideoInfo element = videoArray[i];
                if (element != null) {
                    // Nested videos are written in array order, so the list order survives a round
                    // trip.
                    output.writeMessage(1, element);
                }
                i++;
            }
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        int from = this.from;
        if (from != 0) {
            output.writeInt32(3, from);
        }
        boolean hasNext = this.hasNext;
        if (hasNext) {
            output.writeBool(4, hasNext);
        }
        super.writeTo(output);
    }

    public static VideoList parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VideoList().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public VideoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts the run of consecutive tag-10 records so the array grows once per run,
                // not once per video.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                VideoInfo[] oldVideos = this.videos;
                // Existing videos are kept at the front: 1 held plus a run of 2 gives length 3,
                // with slots 1 and 2 filled here.
                int i = oldVideos == null ? 0 : oldVideos.length;
                VideoInfo[] newArray = new VideoInfo[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(oldVideos, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new VideoInfo();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                // The final video is read without a trailing readTag; the outer loop reads the
                // next tag.
                newArray[i] = new VideoInfo();
                input.readMessage(newArray[i]);
                this.videos = newArray;
            } else if (tag == 18) {
                this.title = input.readString();
            } else if (tag == 24) {
                // Tag 24 is field 3 with wire type 0; tag 32 below is field 4.
                this.from = input.readInt32();
            } else if (tag == 32) {
                this.hasNext = input.readBool();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
