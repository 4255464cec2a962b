/*
 * Holds one video's metadata as a protobuf nano message and converts it to and from the wire
 * format. The constructor calls clear, so every string starts empty and every array starts as a
 * shared zero-length array, and those defaults are exactly the values the serializers skip.
 * computeSerializedSize and writeTo must visit the same fields under the same conditions, because
 * the library uses the computed size as the length prefix when this message is nested inside
 * VideoList. mergeFrom reads tags until the input ends, overwriting scalar fields and appending to
 * the topics, languages and countries arrays.
 */
package com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VideoInfo extends MessageNano {
    /**
     * Zero-length array shared by every caller of emptyArray, created on first use.
     */
    private static volatile VideoInfo[] _emptyArray;
    public String author;
    public String[] countries;
    public String duration;
    public int durationSeconds;
    public String icon;
    public boolean isOperationConfig;
    public String label;
    public String[] languages;
    public String publishAt;
    public long publishAtInt;
    public String subTitle;
    public String subTitleLanguage;
    public VideoTopicInfo[] topics;
    public String url;
    public String videoId;
    public String videoId2;
    public String videoName;
    public long viewCount;

    public static VideoInfo[] emptyArray() {
        // Double-checked locking: the unlocked volatile read skips the lock once the array exists,
        // and the second check inside the lock stops two racing threads from each creating one.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VideoInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Builds a fresh instance and merges the whole buffer into it; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static VideoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoInfo(), data);
    }

    public VideoInfo() {
        clear();
    }

    /**
     * Resets every field to its default, which is the value computeSerializedSize and writeTo
     * leave out, so a cleared message adds no field bytes of its own.
     */
    public VideoInfo clear() {
        this.icon = "";
        this.duration = "";
        this.videoName = "";
        this.viewCount = 0;
        this.publishAt = "";
        this.label = "";
        this.url = "";
        this.videoId = "";
        this.topics = VideoTopicInfo.emptyArray();
        this.subTitle = "";
        this.isOperationConfig = false;
        // Both fields may point at the same empty instance because mergeFrom replaces these arrays
        // with new ones rather than writing into them.
        String[] emptyStrings = WireFormatNano.EMPTY_STRING_ARRAY;
        this.languages = emptyStrings;
        this.countries = emptyStrings;
        this.durationSeconds = 0;
        this.videoId2 = "";
        this.publishAtInt = 0;
        this.author = "";
        this.subTitleLanguage = "";
        // A cachedSize of -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Starts from the base class's share, then adds only fields holding non-default values.
        int total = super.computeSerializedSize();
        if (!this.icon.equals("")) {
            // Counts tag, length prefix and UTF-8 bytes: an icon of "ab" adds 1 + 1 + 2 = 4 bytes.
            total += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
        }
        if (!this.duration.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(2, this.duration);
        }
        if (!this.videoName.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(3, this.videoName);
        }
        long viewCount = this.viewCount;
        if (viewCount != 0) {
            total += CodedOutputByteBufferNano.computeInt64Size(4, viewCount);
        }
        if (!this.publishAt.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(5, this.publishAt);
        }
        if (!this.label.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(6, this.label);
        }
        if (!this.url.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(7, this.url);
        }
        if (!this.videoId.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(8, this.videoId);
        }
        VideoTopicInfo[] topics = this.topics;
        // Null entries are skipped both here and in writeTo, which keeps the size in step with
        // what is written.
        if (topics != null && topics.length > 0) {
            int i = 0;
            while (true) {
                VideoTopicInfo[] topicArray = this.topics;
                if (i >= topicArray.length) {
                    break;
                }
                VideoTopicInfo element = topicArray[i];
                if (element != null) {
                    // computeMessageSize covers the tag, the nested length prefix and the nested
                    // topic's own size.
                    total += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
                i++;
            }
        }
        if (!this.subTitle.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(10, this.subTitle);
        }
        if (this.isOperationConfig) {
            // A bool payload is always one byte, so passing false yields the same size as true: 1
            // tag byte for field 11 plus 1 value byte gives 2.
            total += CodedOutputByteBufferNano.computeBoolSize(11, false);
        }
        String[] languages = this.languages;
        if (languages != null && languages.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            int i2 = 0;
            while (true) {
                String[] languageArray = this.languages;
                if (i2 >= languageArray.length) {
                    break;
                }
                String element2 = languageArray[i2];
                if (element2 != null) {
                    dataCount++;
                    // Uses the UTF-8 byte count, not the character count; "é" is one char but two
                    // bytes.
                    int computeStringSizeNoTag = InternalNano.copyFromUtf8(element2).length;
                    // The per-element payload total is accumulated through CardFactory.addSizes,
                    // fed with the element's byte length.
                    dataSize = CardFactory.addSizes(computeStringSizeNoTag, computeStringSizeNoTag, dataSize);
                }
                i2++;
            }
            // dataCount adds one tag byte per non-null element, since tag 98 (field 12,
            // length-delimited) fits in a single varint byte; the countries block relies on tag
            // 106 fitting the same way.
            total = total + dataSize + dataCount;
        }
        String[] countries = this.countries;
        if (countries != null && countries.length > 0) {
            int dataCount2 = 0;
            int dataSize2 = 0;
            int i3 = 0;
            while (true) {
                String[] countryArray = this.countries;
                if (i3 >= countryArray.length) {
                    break;
                }
                String element3 = countryArray[i3];
                if (element3 != null) {
                    dataCount2++;
                    int computeStringSizeNoTag2 = InternalNano.copyFromUtf8(element3).length;
                    dataSize2 = CardFactory.addSizes(computeStringSizeNoTag2, computeStringSizeNoTag2, dataSize2);
                }
                i3++;
            }
            total = total + dataSize2 + dataCount2;
        }
        int durationSeconds = this.durationSeconds;
        if (durationSeconds != 0) {
            // A negative durationSeconds still counts, and an int32 below zero encodes as a
            // 10-byte varint.
            total += CodedOutputByteBufferNano.computeInt32Size(14, durationSeconds);
        }
        if (!this.videoId2.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(15, this.videoId2);
        }
        long publishAtInt = this.publishAtInt;
        if (publishAtInt != 0) {
            // Field 16 yields tag 128, which needs two varint bytes; computeInt64Size counts both.
            total += CodedOutputByteBufferNano.computeInt64Size(16, publishAtInt);
        }
        if (!this.author.equals("")) {
            total += CodedOutputByteBufferNano.computeStringSize(17, this.author);
        }
        if (!this.subTitleLanguage.equals("")) {
            // Returning early here gives the same result as adding to total and falling through.
            return total + CodedOutputByteBufferNano.computeStringSize(18, this.subTitleLanguage);
        }
        return total;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field-number order, mirroring computeSerializedSize
        // condition for condition.
        if (!this.icon.equals("")) {
            output.writeString(1, this.icon);
        }
        if (!this.duration.equals("")) {
            output.writeString(2, this.duration);
        }
        if (!this.videoName.equals("")) {
            output.writeString(3, this.videoName);
        }
        long viewCount = this.viewCount;
        if (viewCount != 0) {
            output.writeInt64(4, viewCount);
        }
        if (!this.publishAt.equals("")) {
            output.writeString(5, this.publishAt);
        }
        if (!this.label.equals("")) {
            output.writeString(6, this.label);
        }
        if (!this.url.equals("")) {
            output.writeString(7, this.url);
        }
        if (!this.videoId.equals("")) {
            output.writeString(8, this.videoId);
        }
        VideoTopicInfo[] topics = this.topics;
        if (topics != null && topics.length > 0) {
            int i = 0;
            while (true) {
                VideoTopicInfo[] topicArray = this.topics;
                if (i >= topicArray.length) {
                    break;
                }
                VideoTopicInfo element = topicArray[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
                i++;
            }
        }
        if (!this.subTitle.equals("")) {
            output.writeString(10, this.subTitle);
        }
        boolean isOperationConfig = this.isOperationConfig;
        if (isOperationConfig) {
            // Only true is ever written, so the value on the wire is always 1.
            output.writeBool(11, isOperationConfig);
        }
        String[] languages = this.languages;
        if (languages != null && languages.length > 0) {
            int i2 = 0;
            while (true) {
                String[] languageArray = this.languages;
                if (i2 >= languageArray.length) {
                    break;
                }
                String element2 = languageArray[i2];
                if (element2 != null) {
                    // Each language goes out as its own tag-98 record, not as one packed block;
                    // mergeFrom reads them back in runs.
                    output.writeString(12, element2);
                }
                i2++;
            }
        }
        String[] countries = this.countries;
        if (countries != null && countries.length > 0) {
            int i3 = 0;
            while (true) {
                String[] countryArray = this.countries;
                if (i3 >= countryArray.length) {
                    break;
                }
                String element3 = countryArray[i3];
                if (element3 != null) {
                    output.writeString(13, element3);
                }
                i3++;
            }
        }
        int durationSeconds = this.durationSeconds;
        if (durationSeconds != 0) {
            output.writeInt32(14, durationSeconds);
        }
        if (!this.videoId2.equals("")) {
            output.writeString(15, this.videoId2);
        }
        long publishAtInt = this.publishAtInt;
        if (publishAtInt != 0) {
            output.writeInt64(16, publishAtInt);
        }
        if (!this.author.equals("")) {
            output.writeString(17, this.author);
        }
        if (!this.subTitleLanguage.equals("")) {
            output.writeString(18, this.subTitleLanguage);
        }
        // The base class's part is written last, after all known fields.
        super.writeTo(output);
    }

    public static VideoInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Parses from an already positioned stream rather than a byte array.
        return new VideoInfo().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public VideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 once the input is exhausted, which ends the merge normally.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag equals field number shifted left 3 plus wire type: 10 is field 1 with wire type
            // 2 (length-delimited).
            if (tag == 10) {
                this.icon = input.readString();
            } else if (tag == 18) {
                this.duration = input.readString();
            } else if (tag == 26) {
                this.videoName = input.readString();
            } else if (tag == 32) {
                // Tag 32 is field 4 with wire type 0 (varint).
                this.viewCount = input.readInt64();
            } else if (tag == 42) {
                this.publishAt = input.readString();
            } else if (tag == 50) {
                this.label = input.readString();
            } else if (tag == 58) {
                this.url = input.readString();
            } else if (tag == 66) {
                this.videoId = input.readString();
            } else if (tag == 74) {
                // Counts the run of consecutive tag-74 records starting at the current one, so the
                // array is sized once for the whole run.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                VideoTopicInfo[] oldTopics = this.topics;
                // Existing topics are kept and new ones appended: with 2 held and a run of 3, the
                // new array has length 5 and slots 2 to 4 are filled.
                int i = oldTopics == null ? 0 : oldTopics.length;
                VideoTopicInfo[] newArray = new VideoTopicInfo[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(oldTopics, 0, newArray, 0, i);
                }
                // All but the last element are read in this loop, each followed by input.readTag(). The
                // last one is read after the loop, with no trailing call.
                while (i < newArray.length - 1) {
                    newArray[i] = new VideoTopicInfo();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                // After the final element no tag is read here; the next pass of the outer loop
                // reads whatever tag follows the run.
                newArray[i] = new VideoTopicInfo();
                input.readMessage(newArray[i]);
                this.topics = newArray;
            } else if (tag == 82) {
                this.subTitle = input.readString();
            } else if (tag == 88) {
                // Tag 88 is field 11 with wire type 0.
                this.isOperationConfig = input.readBool();
            } else if (tag == 98) {
                // Same run-and-append scheme as topics, but each slot receives a string read
                // directly.
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                String[] oldLanguages = this.languages;
                int i2 = oldLanguages == null ? 0 : oldLanguages.length;
                String[] newArray2 = new String[(arrayLength2 + i2)];
                if (i2 != 0) {
                    System.arraycopy(oldLanguages, 0, newArray2, 0, i2);
                }
                while (i2 < newArray2.length - 1) {
                    newArray2[i2] = input.readString();
                    input.readTag();
                    i2++;
                }
                newArray2[i2] = input.readString();
                this.languages = newArray2;
            } else if (tag == 106) {
                // Countries also accumulate across calls instead of being replaced.
                int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                String[] oldCountries = this.countries;
                int i3 = oldCountries == null ? 0 : oldCountries.length;
                String[] newArray3 = new String[(arrayLength3 + i3)];
                if (i3 != 0) {
                    System.arraycopy(oldCountries, 0, newArray3, 0, i3);
                }
                while (i3 < newArray3.length - 1) {
                    newArray3[i3] = input.readString();
                    input.readTag();
                    i3++;
                }
                newArray3[i3] = input.readString();
                this.countries = newArray3;
            } else if (tag == 112) {
                // Tag 112 is field 14 with wire type 0; a later record for the same field
                // overwrites an earlier one.
                this.durationSeconds = input.readInt32();
            } else if (tag == 122) {
                this.videoId2 = input.readString();
            } else if (tag == 128) {
                // Tag 128 is field 16 with wire type 0, the two-byte tag that
                // computeSerializedSize accounts for.
                this.publishAtInt = input.readInt64();
            } else if (tag == 138) {
                this.author = input.readString();
            } else if (tag == 146) {
                this.subTitleLanguage = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
