/*
 * Carries a response made of a return code, an error message and an optional nested NoticeInfo as
 * protobuf nano fields 1, 2 and 3. mergeFrom decodes tags 8, 18 and 26, creating the NoticeInfo
 * the first time it appears and merging later occurrences into it. writeTo and
 * computeSerializedSize omit zero, empty or null values with matching checks, and clear resets all
 * three fields and marks the cached size stale.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class PullNoticeRsp extends MessageNano {

    private static volatile PullNoticeRsp[] _emptyArray;
    public static PullNoticeRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PullNoticeRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public int retcode;
    public String errmsg;
    /**
     * Null means there is no notice, and writeTo then omits field 3 entirely.
     */
    public NoticeInfo noticeInfo;

    public PullNoticeRsp() {
        clear();
    }

    public static PullNoticeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullNoticeRsp(), data);
    }

    public PullNoticeRsp clear() {
        retcode = 0;
        errmsg = "";
        noticeInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public PullNoticeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch(tag) {
                case 8: {
                    this.retcode = input.readInt32();
                    break;
                }
                case 18: {
                    this.errmsg = input.readString();
                    break;
                }
                // 26 is field 3, length-delimited: 3 << 3 | 2.
                case 26: {
                    // Reusing an existing instance means that if field 3 is seen twice, both are
                    // merged into one NoticeInfo, as protobuf expects for embedded messages.
                    if (this.noticeInfo == null) {
                        this.noticeInfo = new NoticeInfo();
                    }
                    input.readMessage(this.noticeInfo);
                    break;
                }
                default: {
                    // Skips unknown fields. A false result means an end-group tag, so decoding
                    // returns early.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        // writeMessage writes the tag, then the nested message's size, then the nested bytes.
        if (this.noticeInfo != null) {
            output.writeMessage(3, this.noticeInfo);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.noticeInfo != null) {
            // computeMessageSize adds the tag, the length prefix and the nested size. A NoticeInfo
            // of 12 bytes adds 1 + 1 + 12 = 14.
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.noticeInfo);
        }
        return size;
    }

    public static PullNoticeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PullNoticeRsp().mergeFrom(input);
    }

}
