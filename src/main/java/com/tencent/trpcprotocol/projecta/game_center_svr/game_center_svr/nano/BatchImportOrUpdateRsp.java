/*
 * Holds a repeated field 1 of ImportFailResponse messages and converts it to and from protobuf
 * wire format. Sizing and writing walk the array in order and give each non-null element its own
 * tagged, length-prefixed record. mergeFrom appends parsed elements to the existing array. clear
 * runs in the constructor and sets the field to ImportFailResponse's shared empty array, so the
 * field starts non-null.
 */
package com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchImportOrUpdateRsp extends MessageNano {
    private static volatile BatchImportOrUpdateRsp[] _emptyArray;
    public ImportFailResponse[] failList;

    public BatchImportOrUpdateRsp() {
        clear();
    }

    public static BatchImportOrUpdateRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchImportOrUpdateRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static BatchImportOrUpdateRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchImportOrUpdateRsp(), data);
    }

    public BatchImportOrUpdateRsp clear() {
        // Uses the shared zero-length array rather than allocating one per message.
        this.failList = ImportFailResponse.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        ImportFailResponse[] responses = this.failList;
        if (responses != null && responses.length > 0) {
            int i = 0;
            while (true) {
                ImportFailResponse[] currentResponses = this.failList;
                if (i >= currentResponses.length) {
                    break;
                }
                ImportFailResponse element = currentResponses[i];
                // Null slots are skipped here and in writeTo, so they cost no bytes and are gone
                // after a round trip.
                if (element != null) {
                    // Counts the tag, the length prefix and the nested message's own size.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                i++;
            }
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ImportFailResponse[] responses = this.failList;
        if (responses != null && responses.length > 0) {
            int i = 0;
            while (true) {
                ImportFailResponse[] currentResponses = this.failList;
                if (i >= currentResponses.length) {
                    break;
                }
                ImportFailResponse element = currentResponses[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchImportOrUpdateRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts how many tag-10 records run back to back, this one included, so the array
                // grows once for the whole run rather than once per element.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                ImportFailResponse[] responses = this.failList;
                int i = 0;
                // Existing elements are kept and new ones go after them; merging [a] with two
                // parsed records gives [a, b, c].
                int i2 = responses == null ? 0 : responses.length;
                int newArraySize = arrayLength + i2;
                ImportFailResponse[] newArray = new ImportFailResponse[newArraySize];
                if (i2 != 0) {
                    System.arraycopy(responses, 0, newArray, 0, i2);
                    i = i2;
                }
                // Each element but the last is followed by reading the next tag, which is known to
                // be another 10. The last is read without taking a tag, so the outer loop sees
                // whatever follows.
                while (i < newArraySize - 1) {
                    ImportFailResponse element = new ImportFailResponse();
                    newArray[i] = element;
                    input.readMessage(element);
                    input.readTag();
                    i++;
                }
                ImportFailResponse element2 = new ImportFailResponse();
                newArray[i] = element2;
                input.readMessage(element2);
                this.failList = newArray;
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static BatchImportOrUpdateRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchImportOrUpdateRsp().mergeFrom(input);
    }
}
