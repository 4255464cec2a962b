/*
 * Carries a config response as a protobuf nano message. It holds an int32 retcode and a string
 * errmsg (fields 1 and 2), a repeated list of PopUpCfg messages (field 3) and one optional
 * CommonCfg (field 4). computeSerializedSize and writeTo walk the fields in the same order and
 * skip defaults, null list entries and a null common; each nested message is written with its own
 * length prefix. mergeFrom reads the list in runs of tag 26 and appends each run to the array. It
 * reads tag 34 into a single CommonCfg, which it creates on first use.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCfgRsp extends MessageNano {
    private static volatile GetCfgRsp[] _emptyArray;
    /**
     * Null means absent: common is then not written, and mergeFrom creates it when the first
     * field-4 entry arrives.
     */
    public CommonCfg common;
    public String errmsg;
    /**
     * clear makes this an empty array, not null, but it may hold null elements, which the size and
     * write loops pass over.
     */
    public PopUpCfg[] popups;
    public int retcode;

    public GetCfgRsp() {
        clear();
    }

    public static GetCfgRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCfgRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetCfgRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCfgRsp(), data);
    }

    public GetCfgRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.popups = PopUpCfg.emptyArray();
        this.common = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        PopUpCfg[] popups = this.popups;
        if (popups != null && popups.length > 0) {
            int index = 0;
            while (true) {
                PopUpCfg[] currentPopups = this.popups;
                if (index >= currentPopups.length) {
                    break;
                }
                PopUpCfg popUpCfg = currentPopups[index];
                if (popUpCfg != null) {
                    // computeMessageSize counts the tag, the nested message's length varint and
                    // its body, so each PopUpCfg's own size is computed as part of this step.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, popUpCfg);
                }
                index++;
            }
        }
        CommonCfg common = this.common;
        return common != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(4, common) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        PopUpCfg[] popups = this.popups;
        if (popups != null && popups.length > 0) {
            int index = 0;
            while (true) {
                PopUpCfg[] currentPopups = this.popups;
                if (index >= currentPopups.length) {
                    break;
                }
                PopUpCfg popUpCfg = currentPopups[index];
                if (popUpCfg != null) {
                    codedOutputByteBufferNano.writeMessage(3, popUpCfg);
                }
                index++;
            }
        }
        CommonCfg common = this.common;
        if (common != null) {
            codedOutputByteBufferNano.writeMessage(4, common);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static GetCfgRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetCfgRsp().mergeFrom(input);
    }

    @Override
    public GetCfgRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                if (s != 8) {
                    if (s != 18) {
                        if (s != 26) {
                            if (s != 34) {
                                if (!input.skipField(s)) {
                                    break;
                                }
                            } else {
                                // Repeated field-4 entries merge into the same CommonCfg instead
                                // of replacing it, so a later entry overwrites only the limits it
                                // carries.
                                if (this.common == null) {
                                    this.common = new CommonCfg();
                                }
                                input.readMessage(this.common);
                            }
                        } else {
                            // arrayLength is the number of tag-26 entries in a row, starting with
                            // the current one; the input is left at the first of them.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            PopUpCfg[] popups = this.popups;
                            // New popups go after any already held. With 1 existing popup and 2 in
                            // the run, newLength is 3 and slots 1 and 2 are filled.
                            int index = popups == null ? 0 : popups.length;
                            int newLength = arrayLength + index;
                            PopUpCfg[] newPopups = new PopUpCfg[newLength];
                            if (index != 0) {
                                System.arraycopy(popups, 0, newPopups, 0, index);
                            }
                            // Each pass reads one nested message, then consumes the tag 26 that
                            // starts the next one, which the count already accounts for. The final
                            // message is read after the loop, so the tag that follows it is left
                            // for the outer readTag.
                            while (index < newLength - 1) {
                                PopUpCfg popUpCfg = new PopUpCfg();
                                newPopups[index] = popUpCfg;
                                input.readMessage(popUpCfg);
                                input.readTag();
                                index++;
                            }
                            // Every list entry gets a new PopUpCfg, so unlike common, list entries
                            // never merge into one another.
                            PopUpCfg lastPopUpCfg = new PopUpCfg();
                            newPopups[index] = lastPopUpCfg;
                            input.readMessage(lastPopUpCfg);
                            this.popups = newPopups;
                        }
                    } else {
                        this.errmsg = input.readString();
                    }
                } else {
                    this.retcode = input.readInt32();
                }
            } else {
                break;
            }
        }
        return this;
    }
}
