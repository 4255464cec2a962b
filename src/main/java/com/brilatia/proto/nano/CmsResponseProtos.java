/*
 * Defines nano-protobuf message classes for a paged content-list response. CmsResponse holds
 * paging data, a repeated list of CmsList blocks and a search id; each CmsList holds its own
 * style, paging and a repeated CmsItemList; each CmsItemList carries up to sixteen nested
 * messages, two of which, TextInfo and TitleMoreInfo, are defined here. Every class follows the
 * same cycle: clear sets defaults, computeSerializedSize measures the fields that differ from
 * their defaults, writeTo emits them in field-number order, and mergeFrom reads tags until input
 * ends. While reading, mergeFrom appends repeated entries and merges into nested messages already
 * present.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The interface only groups the message classes; it declares no members of its own.
 */
public interface CmsResponseProtos {
  /**
   * Top-level message with field 1 paging, field 2 the repeated cmsList, and field 3 searchId.
   */
  public static final class CmsResponse extends MessageNano {
    /**
     * Zero-length array shared by all callers; volatile so that the double-checked lazy creation
     * below publishes a fully built array to other threads.
     */
    private static volatile CmsResponse[] _emptyArray;
    public PagingProtos.Paging paging;
    public CmsList[] cmsList;
    public String searchId;

    /**
     * Double-checked locking on the library's shared lock creates the array at most once per
     * class, and later calls skip the lock. Sharing is harmless because a zero-length array has no
     * slots to change.
     */
    public static CmsResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CmsResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calling clear here means strings start as "" and cmsList as the shared empty array, so the
     * size and write code can call equals and length without null checks on a fresh object.
     */
    public CmsResponse() {
      clear();
    }

    /**
     * Restores every field to its default and sets cachedSize to -1, which marks the serialized
     * size as stale so the next getSerializedSize recomputes it. Returns this so a reset can be
     * chained.
     */
    public CmsResponse clear() {
      paging = null;
      cmsList = CmsList.emptyArray();
      searchId = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Sums tag, length prefix and payload for each non-default field. It must skip exactly the
     * fields writeTo skips, because writeMessage takes a nested message's length prefix from the
     * cached size this pass fills in. Example: searchId "ab" adds 1 tag byte, 1 length byte and 2
     * data bytes, so 4.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (paging != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, paging);
      }
      // Null slots in the array are skipped here and in writeTo alike, so they add no bytes and
      // vanish on a round trip; an empty array adds 0.
      if (cmsList != null && cmsList.length > 0) {
        for (int i = 0; i < cmsList.length; i++) {
          CmsList element = cmsList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      // An empty string is the default, so it is neither counted nor written, and a reader gets ""
      // back from clear.
      if (!searchId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, searchId);
      }
      return size;
    }

    /**
     * Emits fields in ascending field number. Nested length prefixes come from cached sizes, so
     * the size pass must run after the last change to any nested message and before this call.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (paging != null) {
        output.writeMessage(1, paging);
      }
      if (cmsList != null && cmsList.length > 0) {
        for (int i = 0; i < cmsList.length; i++) {
          CmsList element = cmsList[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (!searchId.equals("")) {
        output.writeString(3, searchId);
      }
      super.writeTo(output);
    }

    /**
     * Builds a fresh message and merges the whole array into it; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static CmsResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
      return MessageNano.<CmsResponse>mergeFrom(new CmsResponse(), bytes);
    }

    public static CmsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CmsResponse().mergeFrom(input);
    }

    @Override
    public CmsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // Tag 10 is field 1 with wire type 2 (length-delimited). Reusing an existing paging
          // object makes a repeated occurrence merge field by field instead of discarding the
          // earlier data.
          case 10: {
            if (paging == null) {
              paging = new PagingProtos.Paging();
            }
            input.readMessage(paging);
            break;
          }
          // Tag 18 is field 2. The library counts this entry plus the run of consecutive tag-18
          // entries after it, then rewinds. Example: with 2 entries already held and 3 in a row on
          // the wire, arrayLength is 3 and newArray gets 5 slots, with old entries copied to the
          // front.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            CmsList[] newArray = new CmsList[(cmsList == null ? 0 : cmsList.length) + arrayLength];
            if (cmsList != null) {
              System.arraycopy(cmsList, 0, newArray, 0, cmsList.length);
            }
            // Fills every new slot but the last. After each message, readTag consumes the next
            // tag, which the count already proved is 18. In the example, slots 2 and 3 are read
            // here and slot 4 below.
            for (int i = (cmsList == null ? 0 : cmsList.length), last = newArray.length - 1; i < last; i++) {
              newArray[i] = new CmsList();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last entry is read without consuming a tag, leaving the following tag for the
            // outer loop's readTag.
            newArray[newArray.length - 1] = new CmsList();
            input.readMessage(newArray[newArray.length - 1]);
            // The array is replaced rather than written into, so the shared empty array is never
            // modified.
            cmsList = newArray;
            break;
          }
          case 26: {
            // Tag 26 is field 3; a later occurrence overwrites an earlier one.
            searchId = input.readString();
            break;
          }
          // Unknown tags are skipped and not stored, so re-serialising drops them. skipField
          // reports false for an end-group tag, which ends this message's parse.
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Block message with field 1 style, field 2 paging, field 3 the repeated itemList, field 4
   * isShowUpdate, field 5 position (int64) and field 6 tag.
   */
  public static final class CmsList extends MessageNano {
    private static volatile CmsList[] _emptyArray;
    public String style;
    public PagingProtos.Paging paging;
    public CmsItemList[] itemList;
    public boolean isShowUpdate;
    public long position;
    /**
     * This field shares its name with the local tag variable in mergeFrom, which is why that
     * method writes this.tag.
     */
    public String tag;

    public static CmsList[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CmsList[0];
          }
        }
      }
      return _emptyArray;
    }

    public CmsList() {
      clear();
    }

    /**
     * Resets to "", null, the shared empty itemList, false and 0, and marks the cached size stale.
     */
    public CmsList clear() {
      style = "";
      paging = null;
      itemList = CmsItemList.emptyArray();
      isShowUpdate = false;
      position = 0L;
      tag = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Follows the same rules as CmsResponse: only non-default values count. Example: position 300
     * adds 1 tag byte and a 2-byte varint, so 3; a negative int64 always takes a 10-byte varint,
     * so 11.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!style.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, style);
      }
      if (paging != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, paging);
      }
      if (itemList != null && itemList.length > 0) {
        for (int i = 0; i < itemList.length; i++) {
          CmsItemList element = itemList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      // Only true is written; false is the default and leaves no bytes on the wire.
      if (isShowUpdate != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, false);
      }
      if (position != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, position);
      }
      if (!tag.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, tag);
      }
      return size;
    }

    /**
     * Writes the same fields, under the same conditions and in the same order, as the size pass
     * above.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!style.equals("")) {
        output.writeString(1, style);
      }
      if (paging != null) {
        output.writeMessage(2, paging);
      }
      if (itemList != null && itemList.length > 0) {
        for (int i = 0; i < itemList.length; i++) {
          CmsItemList element = itemList[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (isShowUpdate != false) {
        output.writeBool(4, isShowUpdate);
      }
      if (position != 0L) {
        output.writeInt64(5, position);
      }
      if (!tag.equals("")) {
        output.writeString(6, tag);
      }
      super.writeTo(output);
    }

    public static CmsList parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
      return MessageNano.<CmsList>mergeFrom(new CmsList(), bytes);
    }

    public static CmsList parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CmsList().mergeFrom(input);
    }

    /**
     * Same tag loop as CmsResponse.mergeFrom. Tag numbers are local to each message, so 18 here
     * means paging, not a repeated list.
     */
    @Override
    public CmsList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            style = input.readString();
            break;
          }
          case 18: {
            if (paging == null) {
              paging = new PagingProtos.Paging();
            }
            input.readMessage(paging);
            break;
          }
          // Tag 26 is field 3, the repeated itemList, appended by the same count, copy and read
          // scheme used for cmsList; readTag inside the loop consumes the next tag-26 entry.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            CmsItemList[] newArray = new CmsItemList[(itemList == null ? 0 : itemList.length) + arrayLength];
            if (itemList != null) {
              System.arraycopy(itemList, 0, newArray, 0, itemList.length);
            }
            for (int i = (itemList == null ? 0 : itemList.length), last = newArray.length - 1; i < last; i++) {
              newArray[i] = new CmsItemList();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[newArray.length - 1] = new CmsItemList();
            input.readMessage(newArray[newArray.length - 1]);
            itemList = newArray;
            break;
          }
          // Tag 32 is field 4 with wire type 0 (varint); readBool treats any nonzero varint as
          // true.
          case 32: {
            isShowUpdate = input.readBool();
            break;
          }
          // Tag 40 is field 5, a varint read as a signed 64-bit value.
          case 40: {
            position = input.readInt64();
            break;
          }
          // Tag 50 is field 6. The this. prefix is required because the loop's local tag hides the
          // field.
          case 50: {
            this.tag = input.readString();
            break;
          }
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Holds up to sixteen optional nested messages under field numbers 1 to 16. Nothing limits how
   * many are set: every non-null one is counted and written.
   */
  public static final class CmsItemList extends MessageNano {
    private static volatile CmsItemList[] _emptyArray;
    public OpenConfigProtos.OpenConfig openConfig;
    public AppDetailInfoProtos.AppDetailInfo appInfo;
    public TopicInfoProtos.TopicInfo topicInfo;
    public TitleMoreInfo titleMore;
    public CategoryInfoProtos.CategoryInfo categoryInfo;
    public TextInfo textInfo;
    public DeveloperDetailInfoProtos.DeveloperDetailInfo developerInfo;
    public TagDetailInfoProtos.TagDetailInfo tagInfo;
    public UserInfoProtos.UserInfo userInfo;
    public CommentInfoProtos.CommentInfo commentInfo;
    public HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo;
    public SingleBannerInfoProtos.SingleBannerInfo singleBannerInfo;
    public NoticeBannerInfoProtos.NoticeBannerInfo noticeBannerInfo;
    public SearchTopKeywordInfoProtos.SearchTopKeywordInfo topKeywordInfo;
    public SearchTopKeywordInfoProtos.SearchTopKeywordInfo topSearchHintInfo;
    public VLDataInfoProtos.VLDataInfo vlDataInfo;

    public static CmsItemList[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CmsItemList[0];
          }
        }
      }
      return _emptyArray;
    }

    public CmsItemList() {
      clear();
    }

    /**
     * Nulls every nested message, so a cleared item serializes to zero bytes.
     */
    public CmsItemList clear() {
      openConfig = null;
      appInfo = null;
      topicInfo = null;
      titleMore = null;
      categoryInfo = null;
      textInfo = null;
      developerInfo = null;
      tagInfo = null;
      userInfo = null;
      commentInfo = null;
      hashtagDetailInfo = null;
      singleBannerInfo = null;
      noticeBannerInfo = null;
      topKeywordInfo = null;
      topSearchHintInfo = null;
      vlDataInfo = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Each non-null field adds its tag, length prefix and body. Fields 1 to 15 need a 1-byte tag,
     * while field 16's tag 130 exceeds 127 and takes 2 bytes.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (openConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, openConfig);
      }
      if (appInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, appInfo);
      }
      if (topicInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, topicInfo);
      }
      if (titleMore != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, titleMore);
      }
      if (categoryInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, categoryInfo);
      }
      if (textInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, textInfo);
      }
      if (developerInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, developerInfo);
      }
      if (tagInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, tagInfo);
      }
      if (userInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, userInfo);
      }
      if (commentInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, commentInfo);
      }
      if (hashtagDetailInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, hashtagDetailInfo);
      }
      if (singleBannerInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, singleBannerInfo);
      }
      if (noticeBannerInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, noticeBannerInfo);
      }
      if (topKeywordInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, topKeywordInfo);
      }
      if (topSearchHintInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, topSearchHintInfo);
      }
      if (vlDataInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, vlDataInfo);
      }
      return size;
    }

    /**
     * Order follows field number; a null field is simply left out.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (openConfig != null) {
        output.writeMessage(1, openConfig);
      }
      if (appInfo != null) {
        output.writeMessage(2, appInfo);
      }
      if (topicInfo != null) {
        output.writeMessage(3, topicInfo);
      }
      if (titleMore != null) {
        output.writeMessage(4, titleMore);
      }
      if (categoryInfo != null) {
        output.writeMessage(5, categoryInfo);
      }
      if (textInfo != null) {
        output.writeMessage(6, textInfo);
      }
      if (developerInfo != null) {
        output.writeMessage(7, developerInfo);
      }
      if (tagInfo != null) {
        output.writeMessage(8, tagInfo);
      }
      if (userInfo != null) {
        output.writeMessage(9, userInfo);
      }
      if (commentInfo != null) {
        output.writeMessage(10, commentInfo);
      }
      if (hashtagDetailInfo != null) {
        output.writeMessage(11, hashtagDetailInfo);
      }
      if (singleBannerInfo != null) {
        output.writeMessage(12, singleBannerInfo);
      }
      if (noticeBannerInfo != null) {
        output.writeMessage(13, noticeBannerInfo);
      }
      if (topKeywordInfo != null) {
        output.writeMessage(14, topKeywordInfo);
      }
      if (topSearchHintInfo != null) {
        output.writeMessage(15, topSearchHintInfo);
      }
      if (vlDataInfo != null) {
        output.writeMessage(16, vlDataInfo);
      }
      super.writeTo(output);
    }

    public static CmsItemList parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
      return MessageNano.<CmsItemList>mergeFrom(new CmsItemList(), bytes);
    }

    public static CmsItemList parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CmsItemList().mergeFrom(input);
    }

    /**
     * Each nested message is created on first sight and merged into on later occurrences of the
     * same tag.
     */
    @Override
    public CmsItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            if (openConfig == null) {
              openConfig = new OpenConfigProtos.OpenConfig();
            }
            input.readMessage(openConfig);
            break;
          }
          case 18: {
            if (appInfo == null) {
              appInfo = new AppDetailInfoProtos.AppDetailInfo();
            }
            input.readMessage(appInfo);
            break;
          }
          case 26: {
            if (topicInfo == null) {
              topicInfo = new TopicInfoProtos.TopicInfo();
            }
            input.readMessage(topicInfo);
            break;
          }
          case 34: {
            if (titleMore == null) {
              titleMore = new TitleMoreInfo();
            }
            input.readMessage(titleMore);
            break;
          }
          case 42: {
            if (categoryInfo == null) {
              categoryInfo = new CategoryInfoProtos.CategoryInfo();
            }
            input.readMessage(categoryInfo);
            break;
          }
          case 50: {
            if (textInfo == null) {
              textInfo = new TextInfo();
            }
            input.readMessage(textInfo);
            break;
          }
          case 58: {
            if (developerInfo == null) {
              developerInfo = new DeveloperDetailInfoProtos.DeveloperDetailInfo();
            }
            input.readMessage(developerInfo);
            break;
          }
          case 66: {
            if (tagInfo == null) {
              tagInfo = new TagDetailInfoProtos.TagDetailInfo();
            }
            input.readMessage(tagInfo);
            break;
          }
          case 74: {
            if (userInfo == null) {
              userInfo = new UserInfoProtos.UserInfo();
            }
            input.readMessage(userInfo);
            break;
          }
          case 82: {
            if (commentInfo == null) {
              commentInfo = new CommentInfoProtos.CommentInfo();
            }
            input.readMessage(commentInfo);
            break;
          }
          case 90: {
            if (hashtagDetailInfo == null) {
              hashtagDetailInfo = new HashtagDetailInfoProtos.HashtagDetailInfo();
            }
            input.readMessage(hashtagDetailInfo);
            break;
          }
          case 98: {
            if (singleBannerInfo == null) {
              singleBannerInfo = new SingleBannerInfoProtos.SingleBannerInfo();
            }
            input.readMessage(singleBannerInfo);
            break;
          }
          case 106: {
            if (noticeBannerInfo == null) {
              noticeBannerInfo = new NoticeBannerInfoProtos.NoticeBannerInfo();
            }
            input.readMessage(noticeBannerInfo);
            break;
          }
          case 114: {
            if (topKeywordInfo == null) {
              topKeywordInfo = new SearchTopKeywordInfoProtos.SearchTopKeywordInfo();
            }
            input.readMessage(topKeywordInfo);
            break;
          }
          // Tag 122 is field 15. It shares its type with field 14 (tag 114), but the two are kept
          // in separate fields.
          case 122: {
            if (topSearchHintInfo == null) {
              topSearchHintInfo = new SearchTopKeywordInfoProtos.SearchTopKeywordInfo();
            }
            input.readMessage(topSearchHintInfo);
            break;
          }
          // Tag 130 is field 16 with wire type 2. It spans two bytes on the wire but arrives from
          // readTag as one int.
          case 130: {
            if (vlDataInfo == null) {
              vlDataInfo = new VLDataInfoProtos.VLDataInfo();
            }
            input.readMessage(vlDataInfo);
            break;
          }
          // Unknown tags are discarded in the same way as in the other messages.
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * <p>专题文本信息 </p>
   */
  public static final class TextInfo extends MessageNano {
    /**
     * Holds text plus background color and position strings; unlike CmsList.position, position
     * here is a string.
     */
    private static volatile TextInfo[] _emptyArray;
    /**
     * <p>文本内容</p>
     */
    public String text;
    /**
     * <p>文本背景色</p>
     */
    public String bgColor;
    /**
     * <p>文本背景位置</p>
     */
    public String position;

    public static TextInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TextInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public TextInfo() {
      clear();
    }

    /**
     * All three strings default to "", so a cleared TextInfo writes nothing.
     */
    public TextInfo clear() {
      text = "";
      bgColor = "";
      position = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Each non-empty string adds its tag byte, length varint and UTF-8 bytes. Example: text "hi"
     * adds 4.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!text.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, text);
      }
      if (!bgColor.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, bgColor);
      }
      if (!position.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, position);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!text.equals("")) {
        output.writeString(1, text);
      }
      if (!bgColor.equals("")) {
        output.writeString(2, bgColor);
      }
      if (!position.equals("")) {
        output.writeString(3, position);
      }
      super.writeTo(output);
    }

    public static TextInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
      return MessageNano.<TextInfo>mergeFrom(new TextInfo(), bytes);
    }

    public static TextInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TextInfo().mergeFrom(input);
    }

    /**
     * Tags 10, 18 and 26 map to fields 1 to 3; for each, the last occurrence wins.
     */
    @Override
    public TextInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            text = input.readString();
            break;
          }
          case 18: {
            bgColor = input.readString();
            break;
          }
          case 26: {
            position = input.readString();
            break;
          }
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Pairs a title string (field 1) with an optional BannerImage icon (field 2).
   */
  public static final class TitleMoreInfo extends MessageNano {
    private static volatile TitleMoreInfo[] _emptyArray;
    /**
     * <p>title </p>
     */
    public String title;
    /**
     * <p>icon </p>
     */
    public BannerImageProtos.BannerImage icon;

    public static TitleMoreInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TitleMoreInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public TitleMoreInfo() {
      clear();
    }

    /**
     * Sets title to "" and drops the icon, then marks the cached size stale.
     */
    public TitleMoreInfo clear() {
      title = "";
      icon = null;
      cachedSize = -1;
      return this;
    }

    /**
     * The icon is measured only when present, and its size is cached for the length prefix writeTo
     * emits.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, title);
      }
      if (icon != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, icon);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!title.equals("")) {
        output.writeString(1, title);
      }
      if (icon != null) {
        output.writeMessage(2, icon);
      }
      super.writeTo(output);
    }

    public static TitleMoreInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
      return MessageNano.<TitleMoreInfo>mergeFrom(new TitleMoreInfo(), bytes);
    }

    public static TitleMoreInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TitleMoreInfo().mergeFrom(input);
    }

    /**
     * A string is replaced on each occurrence; the icon is merged into an existing instance.
     */
    @Override
    public TitleMoreInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            title = input.readString();
            break;
          }
          // Tag 18 is field 2; the icon is created only when first seen, so earlier icon data
          // survives a second occurrence.
          case 18: {
            if (icon == null) {
              icon = new BannerImageProtos.BannerImage();
            }
            input.readMessage(icon);
            break;
          }
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }
}
