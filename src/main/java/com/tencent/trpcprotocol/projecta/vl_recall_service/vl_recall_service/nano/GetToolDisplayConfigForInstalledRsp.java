/*
 * Response message with a return code (field 1), an error message (field 2) and an optional nested
 * card message (field 3). mergeFrom reads into this object, creating the card the first time it
 * appears and merging later card entries into that same instance. writeTo and
 * computeSerializedSize include each field only when it is non-zero, non-empty or non-null, in the
 * same field order. clear resets those defaults, and the constructor calls it.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem;

import java.io.IOException;

public final class GetToolDisplayConfigForInstalledRsp extends MessageNano {
    private static volatile GetToolDisplayConfigForInstalledRsp[] _emptyArray;
    /**
     * Null means absent: clear sets it to null, and writing and sizing both skip it.
     */
    public CommonCardItem card;
    public String errmsg;
    public int retcode;

    public GetToolDisplayConfigForInstalledRsp() {
        clear();
    }

    public static GetToolDisplayConfigForInstalledRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new GetToolDisplayConfigForInstalledRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetToolDisplayConfigForInstalledRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetToolDisplayConfigForInstalledRsp(), data);
    }

    public GetToolDisplayConfigForInstalledRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.card = null;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetToolDisplayConfigForInstalledRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 is field 1 as a varint, while 18 and 26 are fields 2 and 3 length-delimited,
            // following tag = field number times 8 plus wire type.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Reusing an existing card means repeated field-3 entries merge into one message
                // instead of the last one replacing the others.
                if (this.card == null) {
                    this.card = new CommonCardItem();
                }
                input.readMessage(this.card);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        CommonCardItem commonCardItem = this.card;
        if (commonCardItem != null) {
            codedOutputByteBufferNano.writeMessage(3, commonCardItem);
        }
        // Base class output is written after the declared fields.
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetToolDisplayConfigForInstalledRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetToolDisplayConfigForInstalledRsp().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        CommonCardItem commonCardItem = this.card;
        // Adds the nested card's tag, length prefix and body size only when the card is present,
        // matching writeTo.
        return commonCardItem != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, commonCardItem) : computeSerializedSize;
    }
}
