/*
 * Holds a type code and a name for a transaction and converts them to and from protobuf nano bytes
 * as fields 1 and 2. clear(), called from the constructor, sets 0 and ""; writeTo and
 * computeSerializedSize skip those defaults in the same way, so the computed size matches the
 * written bytes. mergeFrom reads tags 8 and 18 until the input ends.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class TransactionInfo extends MessageNano {
    private static volatile TransactionInfo[] _emptyArray;
    public String transactionName;
    public int transactionType;

    /**
     * Returns one shared zero-length array, made once under InternalNano.LAZY_INIT_LOCK with a
     * double null check so concurrent first calls still create only one.
     */
    public static TransactionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TransactionInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TransactionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransactionInfo(), data);
    }

    public static TransactionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TransactionInfo().mergeFrom(input);
    }

    public TransactionInfo() {
        clear();
    }

    public TransactionInfo clear() {
        this.transactionType = 0;
        this.transactionName = "";
        // Forces the size to be recomputed after a reset instead of reusing a value from the old
        // contents.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int transactionType = this.transactionType;
        if (transactionType != 0) {
            output.writeInt32(1, transactionType);
        }
        if (!this.transactionName.equals("")) {
            output.writeString(2, this.transactionName);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int transactionType = this.transactionType;
        if (transactionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, transactionType);
        }
        // Example: type 1 and name "buy" give 2 bytes for field 1 and 1 + 1 + 3 = 5 for field 2, 7
        // in total; an empty name adds nothing.
        if (this.transactionName.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.transactionName);
    }

    @Override
    public TransactionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.transactionType = input.readInt32();
            } else if (tag == 18) {
                this.transactionName = input.readString();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
