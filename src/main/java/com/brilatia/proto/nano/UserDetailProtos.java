/*
 * Encodes and decodes a protobuf-nano message with an optional paging message in field 1, an
 * optional user-info message in field 2 and a repeated list of featured-info entries, stored in
 * commentList, in field 3. computeSerializedSize and writeTo visit the fields in the same order
 * with the same null checks, keeping the computed size equal to the bytes written. mergeFrom reads
 * tags until end of input, merging repeated occurrences of fields 1 and 2 into the objects already
 * held and appending field-3 entries to the existing list. The constructor calls clear, so a new
 * instance has null sub-messages and an empty list.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface UserDetailProtos {
  public static final class UserDetail extends MessageNano {
    /**
     * Shared zero-length array created on first use with a double null check under the library
     * lock.
     */
    private static volatile UserDetail[] _emptyArray;
    public FeaturedInfoProtos.FeaturedInfo[] commentList;
    public PagingProtos.Paging paging;
    public UserInfoProtos.UserInfo userInfo;

    public UserDetail() {
      clear();
    }

    public static UserDetail[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserDetail[0];
          }
        }
      }
      return _emptyArray;
    }

    public static UserDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserDetail(), data);
    }

    public UserDetail clear() {
      this.paging = null;
      this.userInfo = null;
      // An empty array rather than null, so the loops below see length 0 without a null case.
      this.commentList = FeaturedInfoProtos.FeaturedInfo.emptyArray();
      // -1 marks the cached size as not computed, forcing a recount after the reset.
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
      UserInfoProtos.UserInfo userInfo = this.userInfo;
      if (userInfo != null) {
        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, userInfo);
      }
      FeaturedInfoProtos.FeaturedInfo[] featuredInfoArr = this.commentList;
      // A null or empty list contributes nothing, and null entries are skipped here and in writeTo
      // alike.
      if (featuredInfoArr != null && featuredInfoArr.length > 0) {
        int i = 0;
        while (true) {
          FeaturedInfoProtos.FeaturedInfo[] featuredInfoArr2 = this.commentList;
          if (i >= featuredInfoArr2.length) {
            break;
          }
          FeaturedInfoProtos.FeaturedInfo featuredInfo = featuredInfoArr2[i];
          if (featuredInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, featuredInfo);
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
      UserInfoProtos.UserInfo userInfo = this.userInfo;
      if (userInfo != null) {
        output.writeMessage(2, userInfo);
      }
      FeaturedInfoProtos.FeaturedInfo[] featuredInfoArr = this.commentList;
      if (featuredInfoArr != null && featuredInfoArr.length > 0) {
        int i = 0;
        while (true) {
          FeaturedInfoProtos.FeaturedInfo[] featuredInfoArr2 = this.commentList;
          if (i >= featuredInfoArr2.length) {
            break;
          }
          FeaturedInfoProtos.FeaturedInfo featuredInfo = featuredInfoArr2[i];
          if (featuredInfo != null) {
            output.writeMessage(3, featuredInfo);
          }
          i++;
        }
      }
      // Unknown fields kept by the base class are written after the known ones.
      super.writeTo(output);
    }

    public static UserDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UserDetail().mergeFrom(input);
    }

    @Override
    public UserDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int s = input.readTag();
        if (s == 0) {
          return this;
        }
        // 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type.
        if (s != 10) {
          if (s == 18) {
            // An existing userInfo is reused, so a second field-2 occurrence merges into it.
            if (this.userInfo == null) {
              this.userInfo = new UserInfoProtos.UserInfo();
            }
            input.readMessage(this.userInfo);
          } else if (s != 26) {
            // A false return from skipField means an end-group tag, ending this message.
            if (!input.skipField(s)) {
              return this;
            }
          } else {
            // Sizes the new array for the whole run of consecutive field-3 tags plus the entries
            // already held. Example: an empty list and a run of 4 give a 4-slot array; slots 0 to
            // 2 go through the loop below and slot 3 is read last. A run of 1 skips the loop.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            FeaturedInfoProtos.FeaturedInfo[] featuredInfoArr = this.commentList;
            int length = featuredInfoArr == null ? 0 : featuredInfoArr.length;
            int i = arrayLength + length;
            FeaturedInfoProtos.FeaturedInfo[] featuredInfoArr2 = new FeaturedInfoProtos.FeaturedInfo[i];
            if (length != 0) {
              System.arraycopy(featuredInfoArr, 0, featuredInfoArr2, 0, length);
            }
            // Each element but the last consumes the next field-3 tag after its body, since the
            // run count already accounted for it.
            while (length < i - 1) {
              FeaturedInfoProtos.FeaturedInfo featuredInfo = new FeaturedInfoProtos.FeaturedInfo();
              featuredInfoArr2[length] = featuredInfo;
              input.readMessage(featuredInfo);
              input.readTag();
              length++;
            }
            // The final element leaves the following tag unread so the outer loop can dispatch it.
            FeaturedInfoProtos.FeaturedInfo featuredInfo2 = new FeaturedInfoProtos.FeaturedInfo();
            featuredInfoArr2[length] = featuredInfo2;
            input.readMessage(featuredInfo2);
            this.commentList = featuredInfoArr2;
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
