/*
 * Describes the scope a push is sent to: two numeric type codes, an optional Condition message, a
 * list of uids, a list of qimei strings and an account URL, carried as protobuf nano fields 1 to
 * 6. Scalar and string fields are written only when they differ from their defaults of 0 and the
 * empty string, and the two lists only when non-empty, so cleared fields take no bytes. writeTo
 * emits uids with one tag per value, while mergeFrom reads them either that way or packed into one
 * length-delimited block, appending to any uids already present.
 */
package com.tencent.trpcprotocol.projecta.acommunity_push_svr.acommunity_push_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SendScopeType extends MessageNano {
    private static volatile SendScopeType[] _emptyArray;
    public long accountType;
    public String accountUrl;
    /**
     * Left null by clear and created only when field 3 is read, so callers must check it before
     * use.
     */
    public Condition condition;
    public String[] qimeis;
    public long selectType;
    public long[] uids;

    public SendScopeType() {
        clear();
    }

    public static SendScopeType[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SendScopeType[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SendScopeType parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendScopeType(), bytes);
    }

    public SendScopeType clear() {
        this.selectType = 0;
        this.accountType = 0;
        this.condition = null;
        // Both lists start as the library's shared empty arrays, so the length checks below see 0
        // instead of null.
        this.uids = WireFormatNano.EMPTY_LONG_ARRAY;
        this.qimeis = WireFormatNano.EMPTY_STRING_ARRAY;
        this.accountUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        long selectType = this.selectType;
        if (selectType != 0) {
            // Fields 1 and 2 are int64, so a negative value takes the full ten-byte varint.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, selectType);
        }
        long accountType = this.accountType;
        if (accountType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, accountType);
        }
        Condition condition = this.condition;
        if (condition != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, condition);
        }
        long[] uidArray = this.uids;
        int i = 0;
        if (uidArray != null && uidArray.length > 0) {
            int i2 = 0;
            long[] uidArray2;
            while (true) {
                uidArray2 = this.uids;
                if (i2 >= uidArray2.length) {
                    break;
                }
                // i sums the varint sizes of the uid values alone; the tag bytes are added after
                // the loop.
                i += CodedOutputByteBufferNano.computeInt64SizeNoTag(uidArray2[i2]);
                i2++;
            }
            // Adds one tag byte per uid, since tag 32 (field 4, varint) fits in one byte; for
            // example, uids {5, 300} cost 1 + 2 value bytes plus 2 tag bytes, 5 in all.
            computeSerializedSize = computeSerializedSize + i + (uidArray2.length * 1);
        }
        String[] qimeiArray = this.qimeis;
        if (qimeiArray != null && qimeiArray.length > 0) {
            int i3 = 0;
            int i4 = 0;
            int i5 = 0;
            while (true) {
                String[] qimeiArray2 = this.qimeis;
                if (i3 >= qimeiArray2.length) {
                    break;
                }
                String str = qimeiArray2[i3];
                if (str != null) {
                    i5++;
                    // The size comes from the UTF-8 byte count, not the char count, because
                    // writeString emits UTF-8.
                    int q = InternalNano.copyFromUtf8(str).length;
                    i4 = CardFactory.addLengthPrefixed(q, q, i4);
                }
                i3++;
            }
            // i5 counts only non-null strings, each adding one byte for tag 42 (field 5,
            // length-delimited); null entries are skipped here just as in writeTo.
            computeSerializedSize = computeSerializedSize + i4 + (1 * i5);
        }
        // accountUrl is compared directly, so it must not be set to null or sizing throws
        // NullPointerException.
        return !this.accountUrl.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.accountUrl) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        long selectType = this.selectType;
        if (selectType != 0) {
            codedOutputByteBufferNano.writeInt64(1, selectType);
        }
        long accountType = this.accountType;
        if (accountType != 0) {
            codedOutputByteBufferNano.writeInt64(2, accountType);
        }
        Condition condition = this.condition;
        if (condition != null) {
            codedOutputByteBufferNano.writeMessage(3, condition);
        }
        long[] uidArray = this.uids;
        if (uidArray != null && uidArray.length > 0) {
            int i = 0;
            while (true) {
                long[] uidArray2 = this.uids;
                if (i >= uidArray2.length) {
                    break;
                }
                // Each uid is written with its own field-4 tag (unpacked), matching the one tag
                // byte per element counted in computeSerializedSize.
                codedOutputByteBufferNano.writeInt64(4, uidArray2[i]);
                i++;
            }
        }
        String[] qimeiArray = this.qimeis;
        if (qimeiArray != null && qimeiArray.length > 0) {
            int i2 = 0;
            while (true) {
                String[] qimeiArray2 = this.qimeis;
                if (i2 >= qimeiArray2.length) {
                    break;
                }
                String str = qimeiArray2[i2];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(5, str);
                }
                i2++;
            }
        }
        if (!this.accountUrl.equals("")) {
            codedOutputByteBufferNano.writeString(6, this.accountUrl);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public SendScopeType mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 8) {
                this.selectType = input.readInt64();
            } else if (s == 16) {
                this.accountType = input.readInt64();
            } else if (s == 26) {
                // A repeated field 3 merges into the existing Condition instead of replacing it.
                if (this.condition == null) {
                    this.condition = new Condition();
                }
                input.readMessage(this.condition);
            } else if (s == 32) {
                // Tag 32 is field 4 in unpacked form; the run of consecutive uid tags is counted
                // to size the new array in one step.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                long[] uidArray = this.uids;
                int length = uidArray == null ? 0 : uidArray.length;
                int i = arrayLength + length;
                long[] newUids = new long[i];
                if (length != 0) {
                    System.arraycopy(uidArray, 0, newUids, 0, length);
                }
                while (length < i - 1) {
                    newUids[length] = input.readInt64();
                    // Reads the tag between values of the run; the final value is read without it,
                    // because the outer loop reads the next tag.
                    input.readTag();
                    length++;
                }
                newUids[length] = input.readInt64();
                this.uids = newUids;
            } else if (s == 34) {
                // packed uids: count the values first, then rewind and read them
                int limit = input.pushLimit(input.readRawVarint32());
                // pushLimit caps reading at the packed block's byte length, so the counting loop
                // stops at its end; the old limit it returns is restored by popLimit afterwards.
                int startPos = input.getPosition();
                int i2 = 0;
                while (input.getBytesUntilLimit() > 0) {
                    input.readInt64();
                    i2++;
                }
                // Values are varints of unknown width, so the count is found by reading them all
                // once, and then the position is rewound so they can be read again into the sized
                // array.
                input.rewindToPosition(startPos);
                long[] uidArray = this.uids;
                int length2 = uidArray == null ? 0 : uidArray.length;
                int i3 = i2 + length2;
                long[] newUids = new long[i3];
                if (length2 != 0) {
                    System.arraycopy(uidArray, 0, newUids, 0, length2);
                }
                while (length2 < i3) {
                    newUids[length2] = input.readInt64();
                    length2++;
                }
                this.uids = newUids;
                // Restores the enclosing limit; without it, later fields would be cut off at the
                // end of the packed block.
                input.popLimit(limit);
            } else if (s == 42) {
                // Tag 42 is field 5, length-delimited; qimei strings arriving in a run are
                // appended after existing ones in the same way as uids.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                String[] qimeiArray = this.qimeis;
                int length3 = qimeiArray == null ? 0 : qimeiArray.length;
                int i4 = arrayLength + length3;
                String[] newQimeis = new String[i4];
                if (length3 != 0) {
                    System.arraycopy(qimeiArray, 0, newQimeis, 0, length3);
                }
                while (length3 < i4 - 1) {
                    newQimeis[length3] = input.readString();
                    input.readTag();
                    length3++;
                }
                newQimeis[length3] = input.readString();
                this.qimeis = newQimeis;
            } else if (s == 50) {
                // Tag 50 is field 6; a later occurrence overwrites an earlier one.
                this.accountUrl = input.readString();
            } else if (!input.skipField(s)) {
                return this;
            }
        }
    }

    public static SendScopeType parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendScopeType().mergeFrom(input);
    }
}
