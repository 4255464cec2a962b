/*
 * Response message for the nano protobuf runtime made of a status code, an error text and one
 * nested WalletInfo. The constructor clears everything, leaving walletInfo null, meaning absent.
 * mergeFrom overwrites the scalars and merges a nested WalletInfo into any existing instance.
 * computeSerializedSize and writeTo emit fields 1 to 3 in order, skipping a zero code, an empty
 * text and a null walletInfo.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * <pre>
 * 钱包信息返回
 * </pre>
 */
public final class GetWalletInfoRsp extends MessageNano {

    private static volatile GetWalletInfoRsp[] _emptyArray;

    public GetWalletInfoRsp() {
        clear();
    }

    public static GetWalletInfoRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetWalletInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetWalletInfoRsp clear() {
        retcode = 0;
        errmsg = "";
        // Null means absent, and such a walletInfo adds nothing to size or output.
        walletInfo = null;
        cachedSize = -1;
        return this;
    }

    public static GetWalletInfoRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetWalletInfoRsp(), data);
    }

    public static GetWalletInfoRsp parseFrom(
        CodedInputByteBufferNano input) throws IOException {
        return new GetWalletInfoRsp()
            .mergeFrom(input);
    }

    @Override
    public GetWalletInfoRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped, and a false return means an end-group tag ended
                    // this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errmsg = input.readString();
                    break;
                }
                case 26: {
                    // Repeated occurrences of field 3 merge into one WalletInfo rather than
                    // replacing it.
                    if (walletInfo == null) {
                        walletInfo = new WalletInfo();
                    }
                    input.readMessage(walletInfo);
                    break;
                }
            }
        }
    }

    public int retcode;

    public String errmsg;

    public WalletInfo walletInfo;

    @Override
    public int computeSerializedSize() {
        // Must mirror writeTo's conditions exactly so the length prefix written for this message
        // matches its encoded bytes.
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.walletInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.walletInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        // The nested message is written with its own length prefix, so a non-null but empty
        // WalletInfo still costs its tag and one length byte.
        if (this.walletInfo != null) {
            output.writeMessage(3, this.walletInfo);
        }
        super.writeTo(output);
    }
}
