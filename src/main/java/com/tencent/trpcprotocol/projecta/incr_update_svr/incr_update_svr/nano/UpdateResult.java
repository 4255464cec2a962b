/*
 * Holds an update result (two strings, an expiry time, an algorithm code, a patch size and a
 * version code) and converts it to and from protobuf nano wire format. It uses field numbers 1, 2
 * and 4 through 7; a tag with field number 3 goes to skipField like any other unhandled tag.
 * clear() sets defaults that the output methods then omit. mergeFrom accepts only a fixed set of
 * algorithm values. computeSerializedSize and writeTo must check the same conditions in the same
 * order.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateResult extends MessageNano {

    private static volatile UpdateResult[] _emptyArray;
    public String cutEcodMd5;
    public String downloadUrl;
    public long expireTime;
    public int algorithm;
    public long patchSize;
    public long versionCode;

    public UpdateResult() {
        clear();
    }

    public static UpdateResult[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateResult[0];
                }
            }
        }
        return _emptyArray;
    }

    public static UpdateResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateResult(), data);
    }

    /**
     * Restores the defaults and sets cachedSize to -1 so that a stale serialized size is not
     * reused after fields change.
     */
    public UpdateResult clear() {
        cutEcodMd5 = "";
        downloadUrl = "";
        expireTime = 0L;
        algorithm = 0;
        patchSize = 0L;
        versionCode = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!cutEcodMd5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, cutEcodMd5);
        }
        if (!downloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, downloadUrl);
        }
        // The three long fields are written as unsigned varints. mergeFrom reads them back with
        // readInt64, which decodes the same varint bits, so each value round-trips unchanged,
        // including negative ones.
        if (expireTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(4, expireTime);
        }
        // algorithm is an int32 varint and is left out when it is 0.
        if (algorithm != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, algorithm);
        }
        if (patchSize != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, patchSize);
        }
        if (versionCode != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(7, versionCode);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!cutEcodMd5.equals("")) {
            output.writeString(1, cutEcodMd5);
        }
        if (!downloadUrl.equals("")) {
            output.writeString(2, downloadUrl);
        }
        if (expireTime != 0) {
            output.writeUInt64(4, expireTime);
        }
        if (algorithm != 0) {
            output.writeInt32(5, algorithm);
        }
        if (patchSize != 0) {
            output.writeUInt64(6, patchSize);
        }
        if (versionCode != 0) {
            output.writeUInt64(7, versionCode);
        }
        super.writeTo(output);
    }

    public static UpdateResult parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateResult().mergeFrom(input);
    }

    @Override
    public UpdateResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // The tags are 10 and 18 for the strings in fields 1 and 2, then 32, 40, 48 and 56 for
            // the varints in fields 4 through 7.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 32) {
                        if (tag != 40) {
                            if (tag != 48) {
                                if (tag != 56) {
                                    if (!input.skipField(tag)) {
                                        return this;
                                    }
                                } else {
                                    versionCode = input.readInt64();
                                }
                            } else {
                                patchSize = input.readInt64();
                            }
                        } else {
                            // Only the values 0 to 3 are stored. Any other value is read and
                            // dropped, leaving algorithm as it was (0 after clear); for example, a
                            // wire value of 7 changes nothing. The four case labels fall through
                            // into the assignment, and the empty default does nothing.
                            int tmp = input.readInt32();
                            switch (tmp) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    algorithm = tmp;
                                default:
                            }
                        }
                    } else {
                        expireTime = input.readInt64();
                    }
                } else {
                    downloadUrl = input.readString();
                }
            } else {
                cutEcodMd5 = input.readString();
            }
        }
    }
}
