/*
 * Carries the second upload-event request shape, with the same four-field wire handling but
 * different numbering: eventResult is field 2 and taskId is field 3. Only non-default values are
 * written, in field-number order, and mergeFrom() keeps the last value seen for each tag. Because
 * the numbering differs, bytes built by EventUploadReq parsed here lose tacticsId and eventResult:
 * their tags 18 and 24 match no case and fall to the skip branch. clear() must leave the strings
 * non-null, because sizing and writing call equals on them.
 */
package com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EventUploadReqV2 extends MessageNano {

    private static volatile EventUploadReqV2[] _emptyArray;

    public int eventType;
    public int eventResult;
    public String taskId;
    public String md5;

    public static EventUploadReqV2[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EventUploadReqV2[0];
                }
            }
        }
        return _emptyArray;
    }

    public EventUploadReqV2() {
        clear();
    }

    public EventUploadReqV2 clear() {
        eventType = 0;
        eventResult = 0;
        taskId = "";
        md5 = "";
        // Resetting the cached size to -1 forces the next size request to recount after the fields
        // change.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (eventType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, eventType);
        }
        // eventResult is field 2 here, so its tag is 16 (2 times 8 plus varint type 0), not the 24
        // it has in EventUploadReq.
        if (eventResult != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, eventResult);
        }
        // taskId is field 3, length-delimited. A 10-character ASCII id costs 1 tag byte, 1 length
        // byte and 10 data bytes, 12 in all.
        if (!taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, taskId);
        }
        if (!md5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, md5);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (eventType != 0) {
            output.writeInt32(1, eventType);
        }
        if (eventResult != 0) {
            output.writeInt32(2, eventResult);
        }
        if (!taskId.equals("")) {
            output.writeString(3, taskId);
        }
        if (!md5.equals("")) {
            output.writeString(4, md5);
        }
        super.writeTo(output);
    }

    @Override
    public EventUploadReqV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // Tag 16 is field 2 varint, 26 is field 3 length-delimited and 34 is field 4; 0 ends
            // the input.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unrecognised tags are skipped so newer senders can add fields; a false
                    // return stops the parse.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    eventType = input.readInt32();
                    break;
                }
                case 16: {
                    eventResult = input.readInt32();
                    break;
                }
                case 26: {
                    // If the same tag appears twice, the later string replaces the earlier one.
                    taskId = input.readString();
                    break;
                }
                case 34: {
                    md5 = input.readString();
                    break;
                }
            }
        }
    }

    public static EventUploadReqV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EventUploadReqV2(), data);
    }

    public static EventUploadReqV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EventUploadReqV2().mergeFrom(input);
    }
}
