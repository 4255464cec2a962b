/*
 * Carries the second upgrade-configuration reply shape: a result code, an error text, a download
 * URL and a task id, read from and written to protocol buffer wire bytes. Only non-default values
 * are emitted, in field order 1 to 4, and mergeFrom() keeps the last value seen per tag and skips
 * anything else. Fields 1 and 2 share their numbers and wire types with EventUploadRsp, so its
 * retcode and errmsg are read by either class. String fields must stay non-null, because sizing
 * and writing call equals on them.
 */
package com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PullUpgradeConfigRspV2 extends MessageNano {

    private static volatile PullUpgradeConfigRspV2[] _emptyArray;

    public int retcode;
    public String errmsg;
    public String downloadUrl;
    public String taskId;

    public static PullUpgradeConfigRspV2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PullUpgradeConfigRspV2[0];
                }
            }
        }
        return _emptyArray;
    }

    public PullUpgradeConfigRspV2() {
        clear();
    }

    public PullUpgradeConfigRspV2 clear() {
        retcode = 0;
        errmsg = "";
        downloadUrl = "";
        taskId = "";
        // -1 tells the base class to recompute the size on the next request.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A zero retcode is omitted; 7 costs 2 bytes, and any negative value costs 11.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errmsg);
        }
        // A 40-byte URL costs 1 tag byte, 1 length byte and 40 data bytes, 42 in all. Lengths of
        // 128 bytes or more need a second length byte.
        if (!downloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, downloadUrl);
        }
        if (!taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, taskId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errmsg.equals("")) {
            output.writeString(2, errmsg);
        }
        if (!downloadUrl.equals("")) {
            output.writeString(3, downloadUrl);
        }
        if (!taskId.equals("")) {
            output.writeString(4, taskId);
        }
        super.writeTo(output);
    }

    @Override
    public PullUpgradeConfigRspV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // 8 is field 1 varint, and 18, 26 and 34 are fields 2 to 4 length-delimited; 0 ends
            // the input.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Tags for other fields are skipped; false stops the parse.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    downloadUrl = input.readString();
                    break;
                }
                case 34: {
                    taskId = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Bad or cut-off input raises InvalidProtocolBufferNanoException.
     */
    public static PullUpgradeConfigRspV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullUpgradeConfigRspV2(), data);
    }

    public static PullUpgradeConfigRspV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PullUpgradeConfigRspV2().mergeFrom(input);
    }
}
