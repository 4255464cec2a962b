/*
 * Carries an upload-event request of two int32 and two string fields to and from protocol buffer
 * wire bytes. clear() puts each field at its zero value, and computeSerializedSize() and writeTo()
 * emit only fields that differ from it, in field-number order. mergeFrom() reads tags until the
 * input ends, so a reader cannot tell a zero or empty value from an absent one. Sizing and writing
 * must test the same conditions, because the computed size becomes the length prefix when the
 * message is embedded.
 */
package com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EventUploadReq extends MessageNano {

    private static volatile EventUploadReq[] _emptyArray;

    public int eventType;
    public String tacticsId;
    public int eventResult;
    public String md5;

    public static EventUploadReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EventUploadReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public EventUploadReq() {
        clear();
    }

    public EventUploadReq clear() {
        eventType = 0;
        tacticsId = "";
        eventResult = 0;
        md5 = "";
        // -1 marks the cached serialized size as stale, so the next size request recomputes it
        // after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For field 1, a value of 5 costs one tag byte plus one varint byte. A negative value such
        // as -1 is sign-extended to ten varint bytes, so it costs 11 bytes in all.
        if (eventType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, eventType);
        }
        // String fields must not be null here, since equals is called on them; clear() keeps them
        // at the empty string.
        if (!tacticsId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, tacticsId);
        }
        if (eventResult != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, eventResult);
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
        if (!tacticsId.equals("")) {
            output.writeString(2, tacticsId);
        }
        if (eventResult != 0) {
            output.writeInt32(3, eventResult);
        }
        if (!md5.equals("")) {
            output.writeString(4, md5);
        }
        super.writeTo(output);
    }

    @Override
    public EventUploadReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // Each tag is the field number times 8 plus the wire type. So 8 is field 1 varint, 18
            // is field 2 length-delimited, 24 is field 3 varint and 34 is field 4
            // length-delimited. A tag of 0 means the input is used up.
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Tags not listed here are skipped; a false result ends this message's parse.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 8: {
                    eventType = input.readInt32();
                    break;
                }
                case 18: {
                    tacticsId = input.readString();
                    break;
                }
                case 24: {
                    eventResult = input.readInt32();
                    break;
                }
                case 34: {
                    md5 = input.readString();
                    break;
                }
            }
        }
    }

    public static EventUploadReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EventUploadReq(), data);
    }

    public static EventUploadReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EventUploadReq().mergeFrom(input);
    }
}
