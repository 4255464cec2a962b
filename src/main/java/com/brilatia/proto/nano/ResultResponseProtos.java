/*
 * Defines the nano-protobuf message classes that make up a server reply. ResponseWrapper is the
 * outer message: it holds an optional Payload (field 1), optional ServerCommands (field 2), a
 * repeated list of PreFetch entries (field 3) and one more PreFetch (field 4). Every class runs
 * the same cycle. The constructor calls clear() to reset defaults and invalidate the cached size.
 * computeSerializedSize() and writeTo() then walk the fields in field-number order and skip nulls
 * and default values, while mergeFrom() reads tags until the input ends and dispatches on each
 * tag's value. Nested messages go through writeMessage/readMessage, so parsing a ResponseWrapper
 * descends into Payload, ServerCommands and PreFetch, and from there into the other Protos
 * classes.
 */
package com.brilatia.proto.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Interface used only as a namespace for the nested message classes. Members of an interface are
 * implicitly static, so each class can be created without an outer instance.
 */
public interface ResultResponseProtos {
    /**
     * Outer envelope of a reply. All four fields are optional on the wire. A null or empty field
     * writes no bytes, and parsing a stream that lacks a field leaves it at its clear() default.
     */
    public final class ResponseWrapper extends MessageNano {
        /**
         * Shared zero-length array, created on first use by emptyArray(). It is volatile so the
         * double-checked lock there publishes the fully built array to other threads.
         */
        private static volatile ResponseWrapper[] _emptyArray;
        public ServerCommands commands;
        public Payload payload;
        /**
         * Repeated field 3. Parsing appends to this array rather than replacing it, so merging two
         * streams concatenates their entries.
         */
        public PreFetch[] preFetch;
        /**
         * Field 4 has the same type as the entries of preFetch but is a single, non-repeated
         * field.
         */
        public PreFetch selfFetch;

        /**
         * Returns one shared zero-length array for all callers, so clear() can reset repeated
         * fields without allocating each time. The first check skips the lock once the array
         * exists. The second check, inside the lock, stops two threads that both saw null from
         * each building an array.
         */
        public static ResponseWrapper[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResponseWrapper[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from the cleared state, so the size cache is invalid and preFetch is an empty
         * array, not null.
         */
        public ResponseWrapper() {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can be chained. Singular
         * messages go back to null, which means "absent", and the repeated field goes to the
         * shared empty array, so serializing skips them all.
         */
        public ResponseWrapper clear() {
            this.payload = null;
            this.commands = null;
            this.preFetch = PreFetch.emptyArray();
            this.selfFetch = null;
            // A value of -1 tells the nano base class that the cached serialized size is stale and
            // must be recomputed before the next use.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds up the bytes writeTo() will produce, field by field, using the same null and
         * emptiness checks, so the two methods must change together. For one payload whose body is
         * 5 bytes, field 1 costs 1 tag byte, 1 length byte and 5 body bytes, 7 in all.
         */
        @Override
        public int computeSerializedSize() {
            // Starts from the base class's contribution, which writeTo() matches with its own
            // super.writeTo() call at the end.
            int size = super.computeSerializedSize();
            if (this.payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.payload);

            }
            if (this.commands != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.commands);
            }
            // Null entries inside the array are skipped here and in writeTo(), so an array such as
            // {a, null, b} counts and writes only two entries.
            if (this.preFetch != null && this.preFetch.length > 0) {
                int i = 0;
                while (true) {
                    // The array is re-read on every pass, but nothing in the loop changes it, so
                    // this walks each element once, in index order.
                    PreFetch[] preFetchArr = this.preFetch;
                    if (i >= preFetchArr.length) {
                        break;
                    }
                    PreFetch preFetch = preFetchArr[i];
                    if (preFetch != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, preFetch);
                    }
                    i++;
                }
            }
            // Field 4 is added last, matching the position of its write in writeTo().
            return this.selfFetch != null ? size + CodedOutputByteBufferNano.computeMessageSize(4, this.selfFetch) : size;
        }

        /**
         * Writes the fields in ascending field number (1 to 4), each with its own tag and length
         * prefix. Only fields that computeSerializedSize() counted are written, which keeps the
         * reported size equal to the bytes produced.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.payload != null) {
                output.writeMessage(1, this.payload);
            }
            if (this.commands != null) {
                output.writeMessage(2, this.commands);
            }
            // Each non-null entry is written as a separate field-3 record. The whole array is not
            // packed under one tag, and mergeFrom() relies on this when it counts repeated tags.
            if (this.preFetch != null && this.preFetch.length > 0) {
                for (int i = 0; i < this.preFetch.length; i++) {
                    PreFetch preFetch = this.preFetch[i];
                    if (preFetch != null) {
                        output.writeMessage(3, preFetch);
                    }
                }
            }
            if (this.selfFetch != null) {
                output.writeMessage(4, this.selfFetch);
            }
            // Appends whatever the base class writes after the declared fields.
            super.writeTo(output);
        }

        /**
         * Builds a fresh wrapper and merges the whole byte array into it. Malformed or truncated
         * input surfaces as InvalidProtocolBufferNanoException rather than a plain IOException.
         */
        public static ResponseWrapper parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResponseWrapper(), data);
        }

        /**
         * Parses from an already positioned stream into a new instance. It reads until the
         * stream's current limit or end, so the caller controls how much is consumed.
         */
        public static ResponseWrapper parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResponseWrapper().mergeFrom(input);
        }

        /**
         * Reads tag after tag and merges each known field into this instance. Nested message
         * fields merge into any existing object, and the repeated field appends. Unknown tags are
         * skipped, so newer senders with extra fields still parse. Parsing ends on a zero tag (end
         * of input) or when skipField reports it cannot continue.
         */
        @Override
        public ResponseWrapper mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs the field number and wire type as (number << 3) | type. Wire type 2
                // is length-delimited, so field 1 becomes 10, field 2 becomes 18, field 3 becomes
                // 26 and field 4 becomes 34.
                int tag = input.readTag();
                // readTag() yields 0 once the input or the current limit is exhausted, which is
                // the normal exit.
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // An existing Payload is reused, so a second field-1 record in the same stream
                    // merges into the first instead of replacing it.
                    if (this.payload == null) {
                        this.payload = new Payload();
                    }
                    // readMessage reads the length prefix, confines reading to that many bytes and
                    // runs the nested mergeFrom.
                    input.readMessage(this.payload);
                } else if (tag == 18) {
                    if (this.commands == null) {
                        this.commands = new ServerCommands();
                    }
                    input.readMessage(this.commands);
                } else if (tag == 26) {
                    // The cursor sits just after the first field-3 tag. The helper counts how many
                    // field-3 records follow back to back, starting with this one, and then
                    // rewinds. This lets the array be sized once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Existing entries are kept. A null array counts as length 0, so the copy
                    // below is skipped.
                    int i2 = this.preFetch == null ? 0 : this.preFetch.length;
                    int i3 = arrayLength + i2;
                    // New array of old plus new length. For example, with 2 entries already held
                    // and a run of 3 records, it is sized 5, slots 0 and 1 get copied, and slots 2
                    // to 4 are parsed.
                    PreFetch[] preFetchArr = new PreFetch[i3];
                    if (i2 != 0) {
                        System.arraycopy(this.preFetch, 0, preFetchArr, 0, i2);
                    }
                    // Every record except the last in the run is followed by another field-3 tag.
                    // The readTag() inside the loop consumes that tag so the next readMessage
                    // starts at the record's length prefix.
                    while (i2 < i3 - 1) {
                        preFetchArr[i2] = new PreFetch();
                        input.readMessage(preFetchArr[i2]);
                        // The returned tag is discarded because the counting step already proved
                        // it is another field-3 tag.
                        input.readTag();
                        i2++;
                    }
                    // The last record is read without consuming a following tag, so the outer
                    // loop's readTag() sees whatever field comes next.
                    preFetchArr[i2] = new PreFetch();
                    input.readMessage(preFetchArr[i2]);
                    // The field is replaced only after the whole run has parsed. If a read throws
                    // partway, the field still holds its old array.
                    this.preFetch = preFetchArr;
                } else if (tag == 34) {
                    if (this.selfFetch == null) {
                        this.selfFetch = new PreFetch();
                    }
                    input.readMessage(this.selfFetch);
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Reply body with many optional parts: singular messages, repeated messages and one repeated
     * string. Field numbers run from 1 to 33, and the checks in computeSerializedSize(), writeTo()
     * and mergeFrom() are listed in that same order. Field numbers of 16 and above produce tags of
     * 128 or more, which take two varint bytes on the wire.
     */
    public final class Payload extends MessageNano {
        private static volatile Payload[] _emptyArray;
        public AppDetailInfoProtos.AppDetailInfo appDetailResponse;
        public AppListResponseProtos.AppListResponse appListResponse;
        public AppRecommendDetailProtos.AppRecommendDetail appRecommendDetail;
        public AppRecommendListResponseProtos.AppRecommendListResponse appRecommendListResponse;
        /**
         * This array and appUpdateResponse (field 12) hold the same element type. They are told
         * apart only by field number: 13 here, 12 there.
         */
        public AppDetailInfoProtos.AppDetailInfo[] appRecommendResponse;
        public AppDetailInfoProtos.AppDetailInfo[] appUpdateResponse;
        public TagDetailInfoProtos.TagDetailInfo[] autoCompleteListResponse;
        public CheckUpdateInfoProtos.CheckUpdateInfo checkUpdateResponse;
        public CmsNotifyInfoProtos.CmsNotifyInfo cmsNotifyInfoResponse;
        public CmsResponseProtos.CmsResponse cmsResponse;
        public CommentAppDetailFeaturedInfoProtos.CommentAppDetailFeaturedInfo commentAppDetailFeaturedResponse;
        public CommentListResponseProtos.CommentListResponse commentListResponse;
        public ConfigBaseProtos.ConfigBaseResponse configBaseResponse;
        public GroupDetailInfoProtos.GroupDetailInfo groupDetail;
        public GroupInfoProtos.GroupInfo groupInfo;
        public HashtagListResponseProtos.HashtagListResponse hashtagListResponse;
        public InnerMessageListResponseProtos.InnerMessageListResponse innerMessageListResponse;
        public NotifyListResponseProtos.NotifyListResponse notifyListResponse;
        public PreRegisterHistoryProtos.PreRegisterHistory preRegisterHistory;
        public ReleaseAppDialogDataProtos.ReleaseAppDialogData releaseAppDialogData;
        /**
         * Repeated field 33, the highest field number in this message. Its tag is 33 << 3 | 2 =
         * 266.
         */
        public ReleaseAppNotificationDataProtos.ReleaseAppNotificationData[] releaseAppNotifications;
        public S3UploadProtos.CompleteResponse s3UploadComplete;
        public S3UploadProtos.ListResponse s3UploadList;
        public S3UploadProtos.PutPartResponse s3UploadPutPart;
        /**
         * Repeated string field 19. Null entries are skipped when sizing and writing, and parsing
         * appends the strings it reads.
         */
        public String[] shareApkChecked;
        public ShareInfoProtos.ShareInfo shareInfo;
        public TagListResponseProtos.TagListResponse tagListResponse;
        public TopicListResponseProtos.TopicListResponse topicListResponse;
        public TubeInfoProtos.TubeInfo tubeInfoResponse;
        public UserInfoProtos.UserInfo[] userAutoCompleteListResponse;
        public UserDetailProtos.UserDetail userDetail;
        public UserFocusListResponseProtos.UserFocusListResponse userFocusListResponse;
        public UserInfoProtos.UserInfo userInfoResponse;

        /**
         * Lazily built shared zero-length array, using the same double-checked scheme as
         * ResponseWrapper.emptyArray().
         */
        public static Payload[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Payload[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Payload() {
            clear();
        }

        /**
         * Puts every singular message back to null and every repeated field back to a shared empty
         * array, then invalidates the cached size. Because no repeated field is left null after
         * clear(), later code can read their lengths directly. The null checks in serialization
         * still cover callers who assign null by hand.
         */
        public Payload clear() {
            this.userInfoResponse = null;
            this.notifyListResponse = null;
            this.commentListResponse = null;
            this.tubeInfoResponse = null;
            this.topicListResponse = null;
            this.appListResponse = null;
            this.cmsResponse = null;
            this.groupInfo = null;
            this.configBaseResponse = null;
            this.appDetailResponse = null;
            this.checkUpdateResponse = null;
            this.appUpdateResponse = AppDetailInfoProtos.AppDetailInfo.emptyArray();
            this.appRecommendResponse = AppDetailInfoProtos.AppDetailInfo.emptyArray();
            this.groupDetail = null;
            this.appRecommendListResponse = null;
            this.appRecommendDetail = null;
            this.userDetail = null;
            this.userFocusListResponse = null;
            // The repeated string field is reset to the library's shared empty String array, not
            // to null.
            this.shareApkChecked = WireFormatNano.EMPTY_STRING_ARRAY;
            this.autoCompleteListResponse = TagDetailInfoProtos.TagDetailInfo.emptyArray();
            this.cmsNotifyInfoResponse = null;
            this.shareInfo = null;
            this.s3UploadList = null;
            this.s3UploadPutPart = null;
            this.s3UploadComplete = null;
            this.userAutoCompleteListResponse = UserInfoProtos.UserInfo.emptyArray();
            this.commentAppDetailFeaturedResponse = null;
            this.innerMessageListResponse = null;
            this.hashtagListResponse = null;
            this.tagListResponse = null;
            this.preRegisterHistory = null;
            this.releaseAppDialogData = null;
            this.releaseAppNotifications = ReleaseAppNotificationDataProtos.ReleaseAppNotificationData.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums each present field's encoded size in field-number order. The checks mirror
         * writeTo(), so a field added to one method has to be added to the other to keep the sizes
         * consistent.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfoResponse != null) {
                // Singular messages cost their tag, a length prefix and the nested message's own
                // computed size. For field 1 the tag is 10, a single byte.
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfoResponse);

            }
            if (this.notifyListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.notifyListResponse);
            }
            if (this.commentListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.commentListResponse);

            }
            if (this.tubeInfoResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.tubeInfoResponse);

            }
            if (this.topicListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.topicListResponse);

            }
            if (this.appListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.appListResponse);

            }
            if (this.cmsResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.cmsResponse);
            }
            if (this.groupInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.groupInfo);
            }
            if (this.configBaseResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.configBaseResponse);
            }
            if (this.appDetailResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.appDetailResponse);

            }
            if (this.checkUpdateResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.checkUpdateResponse);

            }
            // Repeated messages are counted per non-null element, each with its own tag and length
            // prefix. For example, three non-null entries in field 12 add three separate
            // computeMessageSize results.
            if (this.appUpdateResponse != null && this.appUpdateResponse.length > 0) {
                for (int i = 0; i < this.appUpdateResponse.length; i++) {
                    AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appUpdateResponse[i];
                    if (appDetailInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, appDetailInfo);

                    }
                }
            }
            if (this.appRecommendResponse != null && this.appRecommendResponse.length > 0) {
                for (int i = 0; i < this.appRecommendResponse.length; i++) {
                    AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appRecommendResponse[i];
                    if (appDetailInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(13, appDetailInfo);

                    }
                }
            }
            if (this.groupDetail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.groupDetail);
            }
            if (this.appRecommendListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.appRecommendListResponse);

            }
            if (this.appRecommendDetail != null) {
                // Field 16's tag is 16 << 3 | 2 = 130, which needs two varint bytes.
                // computeMessageSize takes that into account.
                size += CodedOutputByteBufferNano.computeMessageSize(16, this.appRecommendDetail);

            }
            if (this.userDetail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, this.userDetail);

            }
            if (this.userFocusListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, this.userFocusListResponse);

            }
            // Handles repeated string field 19. Each non-null element is counted, and the running
            // byte total is carried in dataSize.
            if (this.shareApkChecked != null && this.shareApkChecked.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.shareApkChecked.length; i++) {
                    String element = this.shareApkChecked[i];
                    if (element != null) {
                        dataCount++;
                        // Measures the element as UTF-8 bytes, not Java chars, so any non-ASCII
                        // text counts every byte it encodes to.
                        int elementSize = InternalNano.copyFromUtf8(element).length;
                        // The element's byte count and the running total go to
                        // CardFactory.sumSizes, and its result becomes the new running total.
                        dataSize = CardFactory.sumSizes(elementSize, elementSize, dataSize);
                    }
                }
                // Field 19's tag is 19 << 3 | 2 = 154, which is at least 128 and so takes two
                // varint bytes. The dataCount * 2 term adds those tag bytes once per non-null
                // element. For example, two non-null strings add 4 tag bytes on top of dataSize.
                size = (size + dataSize) + (dataCount * 2);
            }
            if (this.autoCompleteListResponse != null && this.autoCompleteListResponse.length > 0) {
                for (int i = 0; i < this.autoCompleteListResponse.length; i++) {
                    TagDetailInfoProtos.TagDetailInfo tagDetailInfo = this.autoCompleteListResponse[i];
                    if (tagDetailInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(20, tagDetailInfo);

                    }
                }
            }
            if (this.cmsNotifyInfoResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(21, this.cmsNotifyInfoResponse);

            }
            if (this.shareInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(22, this.shareInfo);
            }
            if (this.s3UploadList != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(23, this.s3UploadList);
            }
            if (this.s3UploadPutPart != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(24, this.s3UploadPutPart);

            }
            if (this.s3UploadComplete != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(25, this.s3UploadComplete);

            }
            if (this.userAutoCompleteListResponse != null && this.userAutoCompleteListResponse.length > 0) {
                for (int i = 0; i < this.userAutoCompleteListResponse.length; i++) {
                    UserInfoProtos.UserInfo userInfo = this.userAutoCompleteListResponse[i];
                    if (userInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(26, userInfo);

                    }
                }
            }
            if (this.commentAppDetailFeaturedResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(27, this.commentAppDetailFeaturedResponse);

            }
            if (this.innerMessageListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(28, this.innerMessageListResponse);

            }
            if (this.hashtagListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(29, this.hashtagListResponse);
            }
            if (this.tagListResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(30, this.tagListResponse);
            }
            if (this.preRegisterHistory != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(31, this.preRegisterHistory);

            }
            if (this.releaseAppDialogData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(32, this.releaseAppDialogData);

            }
            // Field 33 is the last field, so when it is null or empty the total can be returned at
            // once. Otherwise its elements are added below.
            if (this.releaseAppNotifications == null || this.releaseAppNotifications.length <= 0) {
                return size;
            }
            for (int i = 0; i < this.releaseAppNotifications.length; i++) {
                ReleaseAppNotificationDataProtos.ReleaseAppNotificationData releaseAppNotificationData = this.releaseAppNotifications[i];
                if (releaseAppNotificationData != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(33, releaseAppNotificationData);

                }
            }
            return size;
        }

        /**
         * Emits fields 1 through 33 in ascending order, with the same null and emptiness checks as
         * computeSerializedSize(). Repeated fields write one record per non-null element, then the
         * base class writes its part.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfoResponse != null) {
                output.writeMessage(1, this.userInfoResponse);
            }
            if (this.notifyListResponse != null) {
                output.writeMessage(2, this.notifyListResponse);
            }
            if (this.commentListResponse != null) {
                output.writeMessage(3, this.commentListResponse);
            }
            if (this.tubeInfoResponse != null) {
                output.writeMessage(4, this.tubeInfoResponse);
            }
            if (this.topicListResponse != null) {
                output.writeMessage(5, this.topicListResponse);
            }
            if (this.appListResponse != null) {
                output.writeMessage(6, this.appListResponse);
            }
            if (this.cmsResponse != null) {
                output.writeMessage(7, this.cmsResponse);
            }
            if (this.groupInfo != null) {
                output.writeMessage(8, this.groupInfo);
            }
            if (this.configBaseResponse != null) {
                output.writeMessage(9, this.configBaseResponse);
            }
            if (this.appDetailResponse != null) {
                output.writeMessage(10, this.appDetailResponse);
            }
            if (this.checkUpdateResponse != null) {
                output.writeMessage(11, this.checkUpdateResponse);
            }
            if (this.appUpdateResponse != null && this.appUpdateResponse.length > 0) {
                for (int i = 0; i < this.appUpdateResponse.length; i++) {
                    AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appUpdateResponse[i];
                    if (appDetailInfo != null) {
                        output.writeMessage(12, appDetailInfo);
                    }
                }
            }
            if (this.appRecommendResponse != null && this.appRecommendResponse.length > 0) {
                for (int i = 0; i < this.appRecommendResponse.length; i++) {
                    AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appRecommendResponse[i];
                    if (appDetailInfo != null) {
                        output.writeMessage(13, appDetailInfo);
                    }
                }
            }
            if (this.groupDetail != null) {
                output.writeMessage(14, this.groupDetail);
            }
            if (this.appRecommendListResponse != null) {
                output.writeMessage(15, this.appRecommendListResponse);
            }
            if (this.appRecommendDetail != null) {
                output.writeMessage(16, this.appRecommendDetail);
            }
            if (this.userDetail != null) {
                output.writeMessage(17, this.userDetail);
            }
            if (this.userFocusListResponse != null) {
                output.writeMessage(18, this.userFocusListResponse);
            }
            // Each non-null string is written as its own field-19 record, the same element count
            // that dataCount tracks in computeSerializedSize().
            if (this.shareApkChecked != null && this.shareApkChecked.length > 0) {
                for (int i = 0; i < this.shareApkChecked.length; i++) {
                    String element0 = this.shareApkChecked[i];
                    if (element0 != null) {
                        output.writeString(19, element0);
                    }
                }
            }
            if (this.autoCompleteListResponse != null && this.autoCompleteListResponse.length > 0) {
                for (int i = 0; i < this.autoCompleteListResponse.length; i++) {
                    TagDetailInfoProtos.TagDetailInfo tagDetailInfo = this.autoCompleteListResponse[i];
                    if (tagDetailInfo != null) {
                        output.writeMessage(20, tagDetailInfo);
                    }
                }
            }
            if (this.cmsNotifyInfoResponse != null) {
                output.writeMessage(21, this.cmsNotifyInfoResponse);
            }
            if (this.shareInfo != null) {
                output.writeMessage(22, this.shareInfo);
            }
            if (this.s3UploadList != null) {
                output.writeMessage(23, this.s3UploadList);
            }
            if (this.s3UploadPutPart != null) {
                output.writeMessage(24, this.s3UploadPutPart);
            }
            if (this.s3UploadComplete != null) {
                output.writeMessage(25, this.s3UploadComplete);
            }
            if (this.userAutoCompleteListResponse != null && this.userAutoCompleteListResponse.length > 0) {
                for (int i = 0; i < this.userAutoCompleteListResponse.length; i++) {
                    UserInfoProtos.UserInfo userInfo = this.userAutoCompleteListResponse[i];
                    if (userInfo != null) {
                        output.writeMessage(26, userInfo);
                    }
                }
            }
            if (this.commentAppDetailFeaturedResponse != null) {
                output.writeMessage(27, this.commentAppDetailFeaturedResponse);
            }
            if (this.innerMessageListResponse != null) {
                output.writeMessage(28, this.innerMessageListResponse);
            }
            if (this.hashtagListResponse != null) {
                output.writeMessage(29, this.hashtagListResponse);
            }
            if (this.tagListResponse != null) {
                output.writeMessage(30, this.tagListResponse);
            }
            if (this.preRegisterHistory != null) {
                output.writeMessage(31, this.preRegisterHistory);
            }
            if (this.releaseAppDialogData != null) {
                output.writeMessage(32, this.releaseAppDialogData);
            }
            if (this.releaseAppNotifications != null && this.releaseAppNotifications.length > 0) {
                for (int i = 0; i < this.releaseAppNotifications.length; i++) {
                    ReleaseAppNotificationDataProtos.ReleaseAppNotificationData releaseAppNotificationData = this.releaseAppNotifications[i];
                    if (releaseAppNotificationData != null) {
                        output.writeMessage(33, releaseAppNotificationData);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Creates an empty Payload and merges the whole array into it. Bad input raises
         * InvalidProtocolBufferNanoException.
         */
        public static Payload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Payload(), data);
        }

        /**
         * Parses into a fresh Payload from a stream positioned at the message's first tag.
         */
        public static Payload parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Payload().mergeFrom(input);
        }

        /**
         * Loops over tags and switches on the full tag value, so a field number that arrives with
         * an unexpected wire type falls to the default branch and is skipped. Singular messages
         * merge into existing instances, and repeated fields append runs of consecutive records.
         */
        @Override
        public Payload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Shared by all the repeated-field cases below to hold the length of the current run
            // of identical tags.
            int arrayLength;
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Zero means the input or the current length limit is used up, so the merged
                    // message is returned.
                    case 0:
                        return this;
                    case 10:
                        // A null field gets a fresh instance. A present one is kept, so repeated
                        // occurrences of field 1 merge together.
                        if (this.userInfoResponse == null) {
                            this.userInfoResponse = new UserInfoProtos.UserInfo();
                        }
                        input.readMessage(this.userInfoResponse);
                        break;
                    case 18:
                        if (this.notifyListResponse == null) {
                            this.notifyListResponse = new NotifyListResponseProtos.NotifyListResponse();
                        }
                        input.readMessage(this.notifyListResponse);
                        break;
                    case 26:
                        if (this.commentListResponse == null) {
                            this.commentListResponse = new CommentListResponseProtos.CommentListResponse();
                        }
                        input.readMessage(this.commentListResponse);
                        break;
                    case 34:
                        if (this.tubeInfoResponse == null) {
                            this.tubeInfoResponse = new TubeInfoProtos.TubeInfo();
                        }
                        input.readMessage(this.tubeInfoResponse);
                        break;
                    case 42:
                        if (this.topicListResponse == null) {
                            this.topicListResponse = new TopicListResponseProtos.TopicListResponse();
                        }
                        input.readMessage(this.topicListResponse);
                        break;
                    case 50:
                        if (this.appListResponse == null) {
                            this.appListResponse = new AppListResponseProtos.AppListResponse();
                        }
                        input.readMessage(this.appListResponse);
                        break;
                    case 58:
                        if (this.cmsResponse == null) {
                            this.cmsResponse = new CmsResponseProtos.CmsResponse();
                        }
                        input.readMessage(this.cmsResponse);
                        break;
                    case 66:
                        if (this.groupInfo == null) {
                            this.groupInfo = new GroupInfoProtos.GroupInfo();
                        }
                        input.readMessage(this.groupInfo);
                        break;
                    case 74:
                        if (this.configBaseResponse == null) {
                            this.configBaseResponse = new ConfigBaseProtos.ConfigBaseResponse();
                        }
                        input.readMessage(this.configBaseResponse);
                        break;
                    case 82:
                        if (this.appDetailResponse == null) {
                            this.appDetailResponse = new AppDetailInfoProtos.AppDetailInfo();
                        }
                        input.readMessage(this.appDetailResponse);
                        break;
                    case 90:
                        if (this.checkUpdateResponse == null) {
                            this.checkUpdateResponse = new CheckUpdateInfoProtos.CheckUpdateInfo();
                        }
                        input.readMessage(this.checkUpdateResponse);
                        break;
                    case 98:
                        // Repeated field 12, tag 98. The helper counts the consecutive field-12
                        // records and rewinds, so one new array can hold the old entries plus the
                        // whole run.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        // A null array is treated as empty, so parsing starts at index 0 with
                        // nothing to copy.
                        int i = this.appUpdateResponse == null ? 0 : this.appUpdateResponse.length;
                        AppDetailInfoProtos.AppDetailInfo[] appDetailInfoArr = new AppDetailInfoProtos.AppDetailInfo[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.appUpdateResponse, 0, appDetailInfoArr, 0, i);
                        }
                        // Every element before the last reads its record and then consumes the
                        // next tag, which the count guarantees is another 98. For a fresh field
                        // and a run of 2, index 0 is read and its following tag consumed, then
                        // index 1 is read below.
                        while (i < appDetailInfoArr.length - 1) {
                            appDetailInfoArr[i] = new AppDetailInfoProtos.AppDetailInfo();
                            input.readMessage(appDetailInfoArr[i]);
                            input.readTag();
                            i++;
                        }
                        // The final element is read without taking the next tag, leaving it for
                        // the outer loop's readTag().
                        appDetailInfoArr[i] = new AppDetailInfoProtos.AppDetailInfo();
                        input.readMessage(appDetailInfoArr[i]);
                        // Assigned only after the run is fully read, so an exception midway leaves
                        // the previous array in place.
                        this.appUpdateResponse = appDetailInfoArr;
                        break;
                    case 106:
                        // Repeated field 13, tag 106. Same append scheme as field 12, applied to
                        // appRecommendResponse.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                        int i2 = this.appRecommendResponse == null ? 0 : this.appRecommendResponse.length;
                        AppDetailInfoProtos.AppDetailInfo[] appDetailInfoArr2 = new AppDetailInfoProtos.AppDetailInfo[(arrayLength + i2)];
                        if (i2 != 0) {
                            System.arraycopy(this.appRecommendResponse, 0, appDetailInfoArr2, 0, i2);
                        }
                        while (i2 < appDetailInfoArr2.length - 1) {
                            appDetailInfoArr2[i2] = new AppDetailInfoProtos.AppDetailInfo();
                            input.readMessage(appDetailInfoArr2[i2]);
                            input.readTag();
                            i2++;
                        }
                        appDetailInfoArr2[i2] = new AppDetailInfoProtos.AppDetailInfo();
                        input.readMessage(appDetailInfoArr2[i2]);
                        this.appRecommendResponse = appDetailInfoArr2;
                        break;
                    case 114:
                        if (this.groupDetail == null) {
                            this.groupDetail = new GroupDetailInfoProtos.GroupDetailInfo();
                        }
                        input.readMessage(this.groupDetail);
                        break;
                    case 122:
                        if (this.appRecommendListResponse == null) {
                            this.appRecommendListResponse = new AppRecommendListResponseProtos.AppRecommendListResponse();
                        }
                        input.readMessage(this.appRecommendListResponse);
                        break;
                    // Field 16 with a two-byte tag, 130. Unlike the single-byte tags above, case
                    // labels from here on are all above 127.
                    case 130:
                        if (this.appRecommendDetail == null) {
                            this.appRecommendDetail = new AppRecommendDetailProtos.AppRecommendDetail();
                        }
                        input.readMessage(this.appRecommendDetail);
                        break;
                    case 138:
                        if (this.userDetail == null) {
                            this.userDetail = new UserDetailProtos.UserDetail();
                        }
                        input.readMessage(this.userDetail);
                        break;
                    case 146:
                        if (this.userFocusListResponse == null) {
                            this.userFocusListResponse = new UserFocusListResponseProtos.UserFocusListResponse();
                        }
                        input.readMessage(this.userFocusListResponse);
                        break;
                    case 154:
                        // Repeated string field 19, tag 154. Strings are read directly, with no
                        // nested message, using the same count, copy and append steps as the
                        // message arrays.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
                        int i3 = this.shareApkChecked == null ? 0 : this.shareApkChecked.length;
                        String[] strArr = new String[(arrayLength + i3)];
                        if (i3 != 0) {
                            System.arraycopy(this.shareApkChecked, 0, strArr, 0, i3);
                        }
                        while (i3 < strArr.length - 1) {
                            // The string is read, then the next tag is consumed, for every string
                            // except the last in the run.
                            strArr[i3] = input.readString();
                            input.readTag();
                            i3++;
                        }
                        strArr[i3] = input.readString();
                        this.shareApkChecked = strArr;
                        break;
                    case 162:
                        // Repeated field 20, tag 162. TagDetailInfo entries are appended with the
                        // same count, copy and read steps.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                        int i4 = this.autoCompleteListResponse == null ? 0 : this.autoCompleteListResponse.length;
                        TagDetailInfoProtos.TagDetailInfo[] tagDetailInfoArr = new TagDetailInfoProtos.TagDetailInfo[(arrayLength + i4)];
                        if (i4 != 0) {
                            System.arraycopy(this.autoCompleteListResponse, 0, tagDetailInfoArr, 0, i4);
                        }
                        while (i4 < tagDetailInfoArr.length - 1) {
                            tagDetailInfoArr[i4] = new TagDetailInfoProtos.TagDetailInfo();
                            input.readMessage(tagDetailInfoArr[i4]);
                            input.readTag();
                            i4++;
                        }
                        tagDetailInfoArr[i4] = new TagDetailInfoProtos.TagDetailInfo();
                        input.readMessage(tagDetailInfoArr[i4]);
                        this.autoCompleteListResponse = tagDetailInfoArr;
                        break;
                    case 170:
                        if (this.cmsNotifyInfoResponse == null) {
                            this.cmsNotifyInfoResponse = new CmsNotifyInfoProtos.CmsNotifyInfo();
                        }
                        input.readMessage(this.cmsNotifyInfoResponse);
                        break;
                    case 178:
                        if (this.shareInfo == null) {
                            this.shareInfo = new ShareInfoProtos.ShareInfo();
                        }
                        input.readMessage(this.shareInfo);
                        break;
                    case 186:
                        if (this.s3UploadList == null) {
                            this.s3UploadList = new S3UploadProtos.ListResponse();
                        }
                        input.readMessage(this.s3UploadList);
                        break;
                    case 194:
                        if (this.s3UploadPutPart == null) {
                            this.s3UploadPutPart = new S3UploadProtos.PutPartResponse();
                        }
                        input.readMessage(this.s3UploadPutPart);
                        break;
                    case 202:
                        if (this.s3UploadComplete == null) {
                            this.s3UploadComplete = new S3UploadProtos.CompleteResponse();
                        }
                        input.readMessage(this.s3UploadComplete);
                        break;
                    case 210:
                        // Repeated field 26, tag 210. UserInfo entries are appended to
                        // userAutoCompleteListResponse.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 210);
                        int i5 = this.userAutoCompleteListResponse == null ? 0 : this.userAutoCompleteListResponse.length;
                        UserInfoProtos.UserInfo[] userInfoArr = new UserInfoProtos.UserInfo[(arrayLength + i5)];
                        if (i5 != 0) {
                            System.arraycopy(this.userAutoCompleteListResponse, 0, userInfoArr, 0, i5);
                        }
                        while (i5 < userInfoArr.length - 1) {
                            userInfoArr[i5] = new UserInfoProtos.UserInfo();
                            input.readMessage(userInfoArr[i5]);
                            input.readTag();
                            i5++;
                        }
                        userInfoArr[i5] = new UserInfoProtos.UserInfo();
                        input.readMessage(userInfoArr[i5]);
                        this.userAutoCompleteListResponse = userInfoArr;
                        break;
                    case 218:
                        if (this.commentAppDetailFeaturedResponse == null) {
                            this.commentAppDetailFeaturedResponse = new CommentAppDetailFeaturedInfoProtos.CommentAppDetailFeaturedInfo();
                        }
                        input.readMessage(this.commentAppDetailFeaturedResponse);
                        break;
                    case 226:
                        if (this.innerMessageListResponse == null) {
                            this.innerMessageListResponse = new InnerMessageListResponseProtos.InnerMessageListResponse();
                        }
                        input.readMessage(this.innerMessageListResponse);
                        break;
                    case 234:
                        if (this.hashtagListResponse == null) {
                            this.hashtagListResponse = new HashtagListResponseProtos.HashtagListResponse();
                        }
                        input.readMessage(this.hashtagListResponse);
                        break;
                    case 242:
                        if (this.tagListResponse == null) {
                            this.tagListResponse = new TagListResponseProtos.TagListResponse();
                        }
                        input.readMessage(this.tagListResponse);
                        break;
                    case 250:
                        if (this.preRegisterHistory == null) {
                            this.preRegisterHistory = new PreRegisterHistoryProtos.PreRegisterHistory();
                        }
                        input.readMessage(this.preRegisterHistory);
                        break;
                    case 258:
                        if (this.releaseAppDialogData == null) {
                            this.releaseAppDialogData = new ReleaseAppDialogDataProtos.ReleaseAppDialogData();
                        }
                        input.readMessage(this.releaseAppDialogData);
                        break;
                    case 266:
                        // Repeated field 33, tag 266. ReleaseAppNotificationData entries are
                        // appended the same way as the other repeated messages.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 266);
                        int i6 = this.releaseAppNotifications == null ? 0 : this.releaseAppNotifications.length;
                        ReleaseAppNotificationDataProtos.ReleaseAppNotificationData[] releaseAppNotificationDataArr = new ReleaseAppNotificationDataProtos.ReleaseAppNotificationData[(arrayLength + i6)];
                        if (i6 != 0) {
                            System.arraycopy(this.releaseAppNotifications, 0, releaseAppNotificationDataArr, 0, i6);
                        }
                        while (i6 < releaseAppNotificationDataArr.length - 1) {
                            releaseAppNotificationDataArr[i6] = new ReleaseAppNotificationDataProtos.ReleaseAppNotificationData();
                            input.readMessage(releaseAppNotificationDataArr[i6]);
                            input.readTag();
                            i6++;
                        }
                        releaseAppNotificationDataArr[i6] = new ReleaseAppNotificationDataProtos.ReleaseAppNotificationData();
                        input.readMessage(releaseAppNotificationDataArr[i6]);
                        this.releaseAppNotifications = releaseAppNotificationDataArr;
                        break;
                    // Unknown or unexpected tags are skipped so unrecognised data does not stop
                    // the parse. When skipField returns false, parsing stops and the partly merged
                    // message is returned.
                    default:
                        if (input.skipField(tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Cached-response entry with five scalar fields: strings for url, etag and setCacheDate, raw
     * bytes for response, and a 64-bit ttl. Only values that differ from the defaults in clear()
     * are written. A default value therefore cannot be told apart from an absent one after a round
     * trip.
     */
    public final class PreFetch extends MessageNano {
        private static volatile PreFetch[] _emptyArray;
        public String etag;
        /**
         * Raw bytes carried as field 2. Its default is the library's shared empty byte array,
         * compared by content, not by reference.
         */
        public byte[] response;
        public String setCacheDate;
        /**
         * Written as a varint int64 (field 4, wire type 0), so it is left out entirely when zero.
         */
        public long ttl;
        public String url;

        /**
         * Lazily built shared zero-length array, used by ResponseWrapper.clear() as the default
         * for its preFetch list.
         */
        public static PreFetch[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PreFetch[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PreFetch() {
            clear();
        }

        /**
         * Resets strings to "", response to the shared empty byte array and ttl to 0. These are
         * exactly the values that computeSerializedSize() and writeTo() treat as "do not write",
         * so a freshly cleared entry serializes to nothing beyond the base class's bytes.
         */
        public PreFetch clear() {
            this.url = "";
            this.response = WireFormatNano.EMPTY_BYTES;
            this.etag = "";
            this.ttl = 0;
            this.setCacheDate = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Counts only the non-default fields, in field order 1 to 5. This matches the conditions
         * in writeTo(), so the size it reports equals the bytes written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The string fields are compared with equals(""), which relies on clear() having set
            // them to "" and on callers never assigning null.
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            // Arrays.equals compares contents, so any zero-length array counts as empty, even one
            // that is not the shared constant. A null response is also judged unequal and is sized
            // and written.
            if (!Arrays.equals(this.response, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.response);
            }
            if (!this.etag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.etag);
            }
            // A varint int64 takes 1 to 10 bytes plus the 1-byte tag. For example, ttl = 300
            // encodes as 2 value bytes, so the field adds 3 bytes.
            if (this.ttl != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.ttl);
            }
            // setCacheDate, field 5, is added last when non-empty, as in writeTo().
            return !this.setCacheDate.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(5, this.setCacheDate) : size;
        }

        /**
         * Writes each non-default field in ascending field number, then the base class's part. The
         * skip conditions must stay identical to computeSerializedSize() so the length prefixes
         * written by parents stay correct.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            if (!Arrays.equals(this.response, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.response);
            }
            if (!this.etag.equals("")) {
                output.writeString(3, this.etag);

            }
            if (this.ttl != 0) {
                output.writeInt64(4, this.ttl);
            }
            if (!this.setCacheDate.equals("")) {
                output.writeString(5, this.setCacheDate);
            }
            super.writeTo(output);
        }

        /**
         * Parses a standalone PreFetch from bytes. Malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static PreFetch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PreFetch(), data);
        }

        /**
         * Parses a PreFetch into a fresh instance from a positioned stream.
         */
        public static PreFetch parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PreFetch().mergeFrom(input);
        }

        /**
         * Scalar fields are overwritten, not merged, so when a field appears twice the last value
         * read wins.
         */
        @Override
        public PreFetch mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10, 18, 26 and 42 are fields 1, 2, 3 and 5 with wire type 2
                // (length-delimited).
                if (tag == 10) {
                    this.url = input.readString();
                } else if (tag == 18) {
                    this.response = input.readBytes();
                } else if (tag == 26) {
                    this.etag = input.readString();
                } else if (tag == 32) {
                    this.ttl = input.readInt64();
                } else if (tag == 42) {
                    this.setCacheDate = input.readString();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Instructions sent with a reply: two boolean flags (fields 1 and 5), two strings (fields 2
     * and 3) and a repeated ClearCacheInfo list (field 4). Only true flags, non-empty strings and
     * non-null list entries go on the wire.
     */
    public final class ServerCommands extends MessageNano {
        private static volatile ServerCommands[] _emptyArray;
        public boolean clearCache;
        public ClearCacheInfoProtos.ClearCacheInfo[] clearCacheList;
        public String displayMessage;
        public boolean reloadUserInfo;
        public String statusCode;

        /**
         * Lazily built shared zero-length array, using the same double-checked lock scheme as the
         * other classes.
         */
        public static ServerCommands[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServerCommands[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ServerCommands() {
            clear();
        }

        /**
         * Sets both flags to false and the strings to "", which are the values serialization
         * skips, and sets the list to a shared empty array.
         */
        public ServerCommands clear() {
            this.clearCache = false;
            this.displayMessage = "";
            this.statusCode = "";
            this.clearCacheList = ClearCacheInfoProtos.ClearCacheInfo.emptyArray();
            this.reloadUserInfo = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sizes the present fields in field-number order, matching the conditions used by
         * writeTo().
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.clearCache) {
                // A bool encodes as a single varint byte whatever its value, so computeBoolSize
                // gives the same size here for true or false: 1 tag byte plus 1 value byte.
                size += CodedOutputByteBufferNano.computeBoolSize(1, false);
            }
            if (!this.displayMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.displayMessage);

            }
            if (!this.statusCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.statusCode);
            }
            // Each non-null ClearCacheInfo counts as its own field-4 record with tag and length
            // prefix. Null entries add nothing.
            if (this.clearCacheList != null && this.clearCacheList.length > 0) {
                for (int i = 0; i < this.clearCacheList.length; i++) {
                    ClearCacheInfoProtos.ClearCacheInfo clearCacheInfo = this.clearCacheList[i];
                    if (clearCacheInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, clearCacheInfo);

                    }
                }
            }
            // reloadUserInfo, field 5, adds 2 bytes when true and nothing when false.
            return this.reloadUserInfo ? size + CodedOutputByteBufferNano.computeBoolSize(5, false) : size;
        }

        /**
         * Writes flags only when true and strings only when non-empty, in order 1 to 5, followed
         * by the base class's part.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.clearCache) {
                output.writeBool(1, this.clearCache);
            }
            if (!this.displayMessage.equals("")) {
                output.writeString(2, this.displayMessage);
            }
            if (!this.statusCode.equals("")) {
                output.writeString(3, this.statusCode);
            }
            if (this.clearCacheList != null && this.clearCacheList.length > 0) {
                for (int i = 0; i < this.clearCacheList.length; i++) {
                    ClearCacheInfoProtos.ClearCacheInfo clearCacheInfo = this.clearCacheList[i];
                    if (clearCacheInfo != null) {
                        output.writeMessage(4, clearCacheInfo);
                    }
                }
            }
            if (this.reloadUserInfo) {
                output.writeBool(5, this.reloadUserInfo);
            }
            super.writeTo(output);
        }

        /**
         * Builds a ServerCommands from a complete byte array. Bad input raises
         * InvalidProtocolBufferNanoException.
         */
        public static ServerCommands parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServerCommands(), data);
        }

        /**
         * Parses into a fresh ServerCommands from a stream already positioned at its first tag.
         */
        public static ServerCommands parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServerCommands().mergeFrom(input);
        }

        /**
         * Reads tags until input ends. Flags and strings are overwritten by the last occurrence,
         * and the clearCacheList array grows by each run of field-4 records.
         */
        @Override
        public ServerCommands mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is 1 << 3 | 0, field 1 as a varint bool. Tag 40 below is field 5 encoded
                // the same way.
                if (tag == 8) {
                    this.clearCache = input.readBool();
                } else if (tag == 18) {
                    this.displayMessage = input.readString();
                } else if (tag == 26) {
                    this.statusCode = input.readString();
                } else if (tag == 34) {
                    // Counts the consecutive field-4 records (tag 34), then extends the list. Old
                    // entries are copied first, and new ones are read with the same
                    // read-then-consume-tag loop as ResponseWrapper.preFetch.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.clearCacheList == null ? 0 : this.clearCacheList.length;
                    ClearCacheInfoProtos.ClearCacheInfo[] clearCacheInfoArr = new ClearCacheInfoProtos.ClearCacheInfo[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.clearCacheList, 0, clearCacheInfoArr, 0, i);
                    }
                    while (i < clearCacheInfoArr.length - 1) {
                        clearCacheInfoArr[i] = new ClearCacheInfoProtos.ClearCacheInfo();
                        input.readMessage(clearCacheInfoArr[i]);
                        input.readTag();
                        i++;
                    }
                    // The last record of the run is read without consuming the following tag, so
                    // the outer loop sees the next field.
                    clearCacheInfoArr[i] = new ClearCacheInfoProtos.ClearCacheInfo();
                    input.readMessage(clearCacheInfoArr[i]);
                    this.clearCacheList = clearCacheInfoArr;
                } else if (tag == 40) {
                    this.reloadUserInfo = input.readBool();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }
}
