/*
 * Defines two linked messages for a tag list. TagListResponse holds a repeated list of
 * TagDetailWithApps plus a Paging message, and each TagDetailWithApps pairs one TagDetailInfo with
 * a repeated list of AppDetailInfo. Serialization recurses from the response into each entry, and
 * from each entry into its tag and apps; computeSerializedSize supplies the length prefix that
 * writeTo emits before every nested message. Parsing mirrors this: TagListResponse.mergeFrom
 * creates the TagDetailWithApps objects and lets each one read its own nested fields.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface TagListResponseProtos {

    public static final class TagDetailWithApps extends MessageNano {

        /**
         * Shared empty array that TagListResponse.clear installs as the default tagList.
         */
        private static volatile TagDetailWithApps[] _emptyArray;

        public TagDetailInfoProtos.TagDetailInfo tagInfo;
        /**
         * Repeated field 2, written one element per tag; null slots are skipped when writing.
         */
        public AppDetailInfoProtos.AppDetailInfo[] appList;

        public static TagDetailWithApps[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagDetailWithApps[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TagDetailWithApps() {
            clear();
        }

        public TagDetailWithApps clear() {
            tagInfo = null;
            // Starts from AppDetailInfo's shared empty array, so an untouched message gives
            // callers an empty list rather than null.
            appList = AppDetailInfoProtos.AppDetailInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (tagInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, tagInfo);
            }
            // Each non-null app adds its tag, its length varint and its own size. For example, a
            // 130-byte app costs 1 + 2 + 130 = 133 bytes, because 130 needs a two-byte varint.
            if (appList != null && appList.length > 0) {
                for (int i = 0; i < appList.length; i++) {
                    AppDetailInfoProtos.AppDetailInfo element = appList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (tagInfo != null) {
                output.writeMessage(1, tagInfo);
            }
            if (appList != null && appList.length > 0) {
                for (int i = 0; i < appList.length; i++) {
                    if (appList[i] != null) {
                        output.writeMessage(2, appList[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public TagDetailWithApps mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        if (tagInfo == null) {
                            tagInfo = new TagDetailInfoProtos.TagDetailInfo();
                        }
                        input.readMessage(tagInfo);
                        break;
                    }
                    case 18: {
                        // Counts the run of consecutive tag-18 entries ahead, so a run of n apps
                        // needs one array allocation instead of n; apps split across separate runs
                        // are appended on each run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = appList == null ? 0 : appList.length;
                        AppDetailInfoProtos.AppDetailInfo[] newArray = new AppDetailInfoProtos.AppDetailInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(appList, 0, newArray, 0, i);
                        }
                        // All but the last element are followed by readTag, which consumes the
                        // next tag 18 of the run; the last element stops before the next tag so
                        // the outer loop reads it. With an empty appList and a run of 3, slots 0
                        // and 1 each read a message plus a tag, and slot 2 reads only the message.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppDetailInfoProtos.AppDetailInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AppDetailInfoProtos.AppDetailInfo();
                        input.readMessage(newArray[i]);
                        appList = newArray;
                        break;
                    }
                }
            }
        }

        public static TagDetailWithApps parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagDetailWithApps(), data);
        }

        public static TagDetailWithApps parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagDetailWithApps().mergeFrom(input);
        }
    }

    /**
     * Response message with tagList as field 1 and paging as field 2, both length-delimited, so
     * their tags are 10 and 18.
     */
    public static final class TagListResponse extends MessageNano {

        private static volatile TagListResponse[] _emptyArray;

        public TagDetailWithApps[] tagList;
        public PagingProtos.Paging paging;

        public static TagListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TagListResponse() {
            clear();
        }

        public TagListResponse clear() {
            // tagList starts as the shared empty array and paging as null, matching what writeTo
            // omits.
            tagList = TagDetailWithApps.emptyArray();
            paging = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (tagList != null && tagList.length > 0) {
                for (int i = 0; i < tagList.length; i++) {
                    TagDetailWithApps element = tagList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (paging != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, paging);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Entries are written in array order, so a round trip keeps the order of tagList; null
            // entries are dropped, which shortens the list the reader sees.
            if (tagList != null && tagList.length > 0) {
                for (int i = 0; i < tagList.length; i++) {
                    if (tagList[i] != null) {
                        output.writeMessage(1, tagList[i]);
                    }
                }
            }
            if (paging != null) {
                output.writeMessage(2, paging);
            }
            super.writeTo(output);
        }

        @Override
        public TagListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tagValue = input.readTag();
                switch (tagValue) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // Uses the same run-counting append as TagDetailWithApps, keyed here on
                        // tag 10. Because the old array is copied first, calling mergeFrom twice
                        // on one instance concatenates both tag lists rather than replacing them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = tagList == null ? 0 : tagList.length;
                        TagDetailWithApps[] newArray = new TagDetailWithApps[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(tagList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TagDetailWithApps();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TagDetailWithApps();
                        input.readMessage(newArray[i]);
                        tagList = newArray;
                        break;
                    }
                    case 18: {
                        // An existing paging is reused, so a second Paging payload merges into the
                        // first.
                        if (paging == null) {
                            paging = new PagingProtos.Paging();
                        }
                        input.readMessage(paging);
                        break;
                    }
                }
            }
        }

        /**
         * Every nested TagDetailWithApps, TagDetailInfo and AppDetailInfo is created during this
         * single call, as each level's mergeFrom reads its own fields.
         */
        public static TagListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagListResponse(), data);
        }

        public static TagListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagListResponse().mergeFrom(input);
        }
    }

}
