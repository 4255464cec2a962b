/*
 * Holds a bottom-advert response in protobuf nano form and converts it to and from the protobuf
 * wire format. It carries an error code and message, the advert fields, and a repeated page list.
 * clear sets every field to its proto default. computeSerializedSize and writeTo walk fields 1 to
 * 8 in order under the same emptiness checks, so the computed size matches the bytes written.
 * mergeFrom reads tags until end of input, overwriting single fields and appending to page. A
 * field equal to its default is never written, so after a round trip a zero or empty value cannot
 * be told apart from an absent one.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetBottomAdRsp extends MessageNano {
    /**
     * Shared zero-length array, created on the first call to emptyArray. It is volatile so that a
     * thread seeing it non-null also sees the finished array.
     */
    private static volatile GetBottomAdRsp[] _emptyArray;
    /**
     * 错误码
     */
    public int retcode;
    /**
     * 错误信息
     */
    public String errmsg;
    /**
     * 广告类型
     */
    public int type;
    /**
     * 广告图片Url
     */
    public String resUrl;
    /**
     * tittle 标题文案
     */
    public String title;
    /**
     * page 页面
     */
    public String[] page;
    /**
     * jumpUrl 跳转链接
     */
    public String jumpUrl;
    /**
     * 广告Id
     */
    public long configId;

    /**
     * Starts from the defaults set by clear, so string fields are empty rather than null and page
     * is the shared empty string array.
     */
    public GetBottomAdRsp() {
        clear();
    }

    /**
     * Double-checked creation: the unlocked check keeps later calls lock-free, and the second
     * check inside the lock stops two racing threads from each assigning a new array.
     */
    public static GetBottomAdRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            final Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetBottomAdRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses one complete encoded message from the whole byte array into a fresh instance;
     * malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static GetBottomAdRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBottomAdRsp(), data);
    }

    public static GetBottomAdRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetBottomAdRsp().mergeFrom(input);
    }

    /**
     * Resets every field to its default and sets the cached size to -1 so the next size query
     * recomputes it; returns this for chaining.
     */
    public GetBottomAdRsp clear() {
        retcode = 0;
        errmsg = "";
        type = 0;
        resUrl = "";
        title = "";
        page = WireFormatNano.EMPTY_STRING_ARRAY;
        jumpUrl = "";
        configId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Each field adds its tag and encoded value only under the condition writeTo uses to write
        // it. If the two drift apart, a length prefix built from this size would not match the
        // bytes.
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        // String fields are assumed non-null here and in writeTo; assigning null to one makes this
        // call throw NullPointerException.
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, type);
        }
        if (!resUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, resUrl);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, title);
        }
        // Repeated field 6 gets one tag per non-null element, and a tag for field number 6 fits in
        // one byte, hence 1 per element. Example: page {"ab", null, "c"} gives dataCount 2 and
        // dataSize (1+2)+(1+1)=5, adding 7 bytes. A null array or null elements are skipped.
        if (page != null && page.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < page.length; i++) {
                String element = page[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if (!jumpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, jumpUrl);
        }
        if (configId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, configId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (type != 0) {
            output.writeInt32(3, type);
        }
        if (!resUrl.equals("")) {
            output.writeString(4, resUrl);
        }
        if (!title.equals("")) {
            output.writeString(5, title);
        }
        if (page != null && page.length > 0) {
            for (int i = 0; i < page.length; i++) {
                String element = page[i];
                if (element != null) {
                    output.writeString(6, element);
                }
            }
        }
        if (!jumpUrl.equals("")) {
            output.writeString(7, jumpUrl);
        }
        if (configId != 0L) {
            output.writeInt64(8, configId);
        }
        super.writeTo(output);
    }

    @Override
    public GetBottomAdRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint, and
        // 50 is field 6 as length-delimited. Tag 0 means end of input. Unlisted tags are skipped,
        // so input carrying extra fields still parses. A field seen twice keeps its last value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // skipField returns false on an end-group tag, which ends this message with
                    // the fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 24: {
                    type = input.readInt32();
                    break;
                }
                case 34: {
                    resUrl = input.readString();
                    break;
                }
                case 42: {
                    title = input.readString();
                    break;
                }
                case 50: {
                    // The helper counts the run of consecutive tag-50 entries from the current one
                    // and rewinds, so the array is sized once for the whole run. Existing elements
                    // are copied first, so merges append rather than replace. Example: page holds
                    // 2 entries and 3 page tags follow; the array grows to 5, and indices 2 and 3
                    // are read, each followed by readTag to consume the next tag 50.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int idx = page == null ? 0 : page.length;
                    String[] newArray = new String[idx + arrayLength];
                    if (idx != 0) {
                        System.arraycopy(page, 0, newArray, 0, idx);
                    }
                    // The last element is read without a following readTag, so the loop's next
                    // readTag sees whatever field comes after the run.
                    while (idx < newArray.length - 1) {
                        newArray[idx] = input.readString();
                        input.readTag();
                        idx++;
                    }
                    // Last one without readTag.
                    newArray[idx] = input.readString();
                    page = newArray;
                    break;
                }
                case 58: {
                    jumpUrl = input.readString();
                    break;
                }
                case 64: {
                    configId = input.readInt64();
                    break;
                }
            }
        }
    }
}
