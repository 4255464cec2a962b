/*
 * Encodes and decodes a protobuf-nano message holding an optional paging message in field 1 and a
 * repeated list of topic messages in field 2. computeSerializedSize and writeTo visit the fields
 * in the same order with the same null checks, so the computed size matches the bytes written.
 * mergeFrom reads tags until end of input, merging into the existing paging object and appending
 * parsed topics to any list already held. The constructor calls clear, so a new instance starts
 * with null paging and an empty topic array.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface TopicListResponseProtos {

  public static final class TopicListResponse extends MessageNano {
    /**
     * Shared zero-length array built on first use; volatile plus the second null check under the
     * library lock ensure every thread gets the same instance.
     */
    private static volatile TopicListResponse[] _emptyArray;
    public PagingProtos.Paging paging;
    public TopicInfoProtos.TopicInfo[] topicInfo;

    public TopicListResponse() {
      clear();
    }

    public static TopicListResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TopicListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public static TopicListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TopicListResponse(), data);
    }

    public TopicListResponse clear() {
      this.paging = null;
      this.topicInfo = TopicInfoProtos.TopicInfo.emptyArray();
      // -1 marks the cached size as not computed, so the next size query recalculates it after the
      // reset.
      this.cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computeSerializedSize = super.computeSerializedSize();
      PagingProtos.Paging paging = this.paging;
      if (paging != null) {
        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, paging);
      }
      TopicInfoProtos.TopicInfo[] topicInfoArr = this.topicInfo;
      // A null or empty list adds nothing, and null entries inside it are skipped, matching
      // writeTo.
      if (topicInfoArr != null && topicInfoArr.length > 0) {
        int i = 0;
        while (true) {
          TopicInfoProtos.TopicInfo[] topicInfoArr2 = this.topicInfo;
          if (i >= topicInfoArr2.length) {
            break;
          }
          TopicInfoProtos.TopicInfo topicInfo = topicInfoArr2[i];
          if (topicInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, topicInfo);
          }
          i++;
        }
      }
      return computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      PagingProtos.Paging paging = this.paging;
      if (paging != null) {
        output.writeMessage(1, paging);
      }
      TopicInfoProtos.TopicInfo[] topicInfoArr = this.topicInfo;
      if (topicInfoArr != null && topicInfoArr.length > 0) {
        int i = 0;
        while (true) {
          TopicInfoProtos.TopicInfo[] topicInfoArr2 = this.topicInfo;
          if (i >= topicInfoArr2.length) {
            break;
          }
          TopicInfoProtos.TopicInfo topicInfo = topicInfoArr2[i];
          if (topicInfo != null) {
            output.writeMessage(2, topicInfo);
          }
          i++;
        }
      }
      // Unknown fields kept by the base class are written after the known ones.
      super.writeTo(output);
    }

    public static TopicListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TopicListResponse().mergeFrom(input);
    }

    @Override
    public TopicListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int s = input.readTag();
        // Tag 0 signals end of input.
        if (s == 0) {
          return this;
        }
        // 10 and 18 are fields 1 and 2 with the length-delimited wire type, (field << 3) | 2.
        if (s != 10) {
          if (s != 18) {
            // skipField returns false on an end-group tag, which ends this message.
            if (!input.skipField(s)) {
              return this;
            }
          } else {
            // Counts the run of consecutive field-2 tags, including the one just read, so the
            // array grows once per run. Example: 2 topics held and a run of 3 give a 5-slot array,
            // with the old 2 copied into slots 0 and 1.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            TopicInfoProtos.TopicInfo[] topicInfoArr = this.topicInfo;
            int length = topicInfoArr == null ? 0 : topicInfoArr.length;
            int i = arrayLength + length;
            TopicInfoProtos.TopicInfo[] topicInfoArr2 = new TopicInfoProtos.TopicInfo[i];
            if (length != 0) {
              System.arraycopy(topicInfoArr, 0, topicInfoArr2, 0, length);
            }
            // Each element but the last reads the following tag after its body, consuming a tag
            // the count already saw; in the example slots 2 and 3 take this path.
            while (length < i - 1) {
              TopicInfoProtos.TopicInfo topicInfo = new TopicInfoProtos.TopicInfo();
              topicInfoArr2[length] = topicInfo;
              input.readMessage(topicInfo);
              input.readTag();
              length++;
            }
            // The last element is read without consuming a tag, leaving the next one for the outer
            // loop.
            TopicInfoProtos.TopicInfo topicInfo2 = new TopicInfoProtos.TopicInfo();
            topicInfoArr2[length] = topicInfo2;
            input.readMessage(topicInfo2);
            this.topicInfo = topicInfoArr2;
          }
        } else {
          // A repeated field 1 merges into the existing paging object instead of replacing it.
          if (this.paging == null) {
            this.paging = new PagingProtos.Paging();
          }
          input.readMessage(this.paging);
        }
      }
    }
  }
}
