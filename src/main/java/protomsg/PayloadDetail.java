/*
 * Holds a protocol buffer message with two strings, type as field 1 and content as field 2, in the
 * nano runtime. clear sets both to "" and resets the cached size. computeSerializedSize and
 * writeTo emit only non-empty fields, and mergeFrom reads tags until the input ends; parseFrom
 * merges bytes or a stream into a fresh instance.
 */
package protomsg;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PayloadDetail extends MessageNano {

    /**
     * Shared zero-length array, made once under double-checked locking; volatile lets other
     * threads see the published array.
     */
    private static volatile PayloadDetail[] _emptyArray;

    public String type;
    public String content;

    public static PayloadDetail[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PayloadDetail[0];
                }
            }
        }
        return _emptyArray;
    }

    public PayloadDetail() {
        clear();
    }

    public PayloadDetail clear() {
        type = "";
        content = "";
        // -1 marks the serialized size as not yet computed, so a cleared message is measured
        // afresh.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Empty strings are the defaults and stay off the wire; writeTo must skip the same fields,
        // or the computed size will not match the written bytes.
        if (!type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, type);
        }
        if (!content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, content);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!type.equals("")) {
            output.writeString(1, type);
        }
        if (!content.equals("")) {
            output.writeString(2, content);
        }
        super.writeTo(output);
    }

    @Override
    public PayloadDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped; a false result ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // A tag is the field number shifted left by 3 plus wire type 2 (length-delimited):
                // field 1 gives 10, field 2 gives 18.
                case 10: {
                    type = input.readString();
                    break;
                }
                case 18: {
                    content = input.readString();
                    break;
                }
            }
        }
    }

    public static PayloadDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PayloadDetail(), data);
    }

    public static PayloadDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PayloadDetail().mergeFrom(input);
    }
}
