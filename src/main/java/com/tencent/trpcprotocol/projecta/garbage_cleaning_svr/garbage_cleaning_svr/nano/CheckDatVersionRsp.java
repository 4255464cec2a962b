/*
 * Response message with a return code, an error message, a task id, three optional nested messages
 * and a list of ServerConfInfo entries, encoded as a protobuf nano message. The nested messages
 * are a TimeCtrl and two TipsInfo in separate fields. computeSerializedSize and writeTo visit
 * fields 1 through 7 in order and skip zero, empty-string, null and null-element values, so the
 * size they report and the bytes written agree. mergeFrom overwrites scalars, merges each nested
 * message into any instance already present and appends list entries, so calling it twice on one
 * object accumulates vecConfInfo.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckDatVersionRsp extends MessageNano {
    /**
     * Single zero-length array shared by all callers of emptyArray(), created under
     * InternalNano.LAZY_INIT_LOCK.
     */
    private static volatile CheckDatVersionRsp[] _emptyArray;
    public String errmsg;
    public TipsInfo extTips;
    public int retcode;
    public String taskId;
    public TimeCtrl timeCtrl;
    public TipsInfo tips;
    public ServerConfInfo[] vecConfInfo;

    public static CheckDatVersionRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckDatVersionRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Resets nested messages to null, strings to "" and the list to ServerConfInfo's shared empty
     * array. The strings must stay non-null, because serialization calls equals on them.
     */
    public CheckDatVersionRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.taskId = "";
        this.timeCtrl = null;
        this.tips = null;
        this.extTips = null;
        this.vecConfInfo = ServerConfInfo.emptyArray();
        this.cachedSize = -1;
        return this;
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
        if (!this.taskId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.taskId);
        }
        TimeCtrl timeCtrl = this.timeCtrl;
        if (timeCtrl != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, timeCtrl);
        }
        TipsInfo tipsInfo = this.tips;
        if (tipsInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, tipsInfo);
        }
        TipsInfo tipsInfo2 = this.extTips;
        if (tipsInfo2 != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, tipsInfo2);
        }
        // Each non-null ServerConfInfo adds one field-7 entry; a list of three with one null slot
        // produces two entries.
        ServerConfInfo[] serverConfInfoArr = this.vecConfInfo;
        if (serverConfInfoArr != null && serverConfInfoArr.length > 0) {
            int i = 0;
            while (true) {
                ServerConfInfo[] serverConfInfoArr2 = this.vecConfInfo;
                if (i >= serverConfInfoArr2.length) {
                    break;
                }
                ServerConfInfo serverConfInfo = serverConfInfoArr2[i];
                if (serverConfInfo != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(7, serverConfInfo);
                }
                i++;
            }
        }
        return computeSerializedSize;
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
        if (!this.taskId.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.taskId);
        }
        TimeCtrl timeCtrl = this.timeCtrl;
        if (timeCtrl != null) {
            codedOutputByteBufferNano.writeMessage(4, timeCtrl);
        }
        TipsInfo tipsInfo = this.tips;
        if (tipsInfo != null) {
            codedOutputByteBufferNano.writeMessage(5, tipsInfo);
        }
        TipsInfo tipsInfo2 = this.extTips;
        if (tipsInfo2 != null) {
            codedOutputByteBufferNano.writeMessage(6, tipsInfo2);
        }
        ServerConfInfo[] serverConfInfoArr = this.vecConfInfo;
        if (serverConfInfoArr != null && serverConfInfoArr.length > 0) {
            int i = 0;
            while (true) {
                ServerConfInfo[] serverConfInfoArr2 = this.vecConfInfo;
                if (i >= serverConfInfoArr2.length) {
                    break;
                }
                ServerConfInfo serverConfInfo = serverConfInfoArr2[i];
                if (serverConfInfo != null) {
                    codedOutputByteBufferNano.writeMessage(7, serverConfInfo);
                }
                i++;
            }
        }
        // Base-class output follows the known fields.
        super.writeTo(codedOutputByteBufferNano);
    }

    public CheckDatVersionRsp() {
        clear();
    }

    /**
     * Starts from a fresh instance, so vecConfInfo holds only the entries found in this input.
     */
    public static CheckDatVersionRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new CheckDatVersionRsp().mergeFrom(codedInputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CheckDatVersionRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        if (tag != 58) {
                                            if (!codedInputByteBufferNano.skipField(tag)) {
                                                return this;
                                            }
                                        } else {
                                            // Counts the run of consecutive field-7 tags starting
                                            // with the one just read, at least 1, without moving
                                            // the read position. The loop below reads every entry
                                            // but the last followed by the next tag, then reads
                                            // the last entry without one. Example: with an empty
                                            // list and 1 entry on the wire, length is 0, the array
                                            // has 1 slot, the loop body is skipped and slot 0 is
                                            // read after the loop.
                                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 58);
                                            ServerConfInfo[] serverConfInfoArr = this.vecConfInfo;
                                            int length = serverConfInfoArr == null ? 0 : serverConfInfoArr.length;
                                            // A new, larger array is built for each run of field-7
                                            // entries, with the old entries copied to the front.
                                            // Two separate runs of 2 and 1 entries end with 3.
                                            ServerConfInfo[] serverConfInfoArr2 = new ServerConfInfo[(length + arrayLength)];
                                            if (length != 0) {
                                                System.arraycopy(serverConfInfoArr, 0, serverConfInfoArr2, 0, length);
                                            }
                                            while (length < serverConfInfoArr2.length - 1) {
                                                serverConfInfoArr2[length] = new ServerConfInfo();
                                                codedInputByteBufferNano.readMessage(serverConfInfoArr2[length]);
                                                codedInputByteBufferNano.readTag();
                                                length++;
                                            }
                                            serverConfInfoArr2[length] = new ServerConfInfo();
                                            codedInputByteBufferNano.readMessage(serverConfInfoArr2[length]);
                                            this.vecConfInfo = serverConfInfoArr2;
                                        }
                                    } else {
                                        // Reuses an existing extTips so repeated field-6
                                        // occurrences merge into one object; tips and timeCtrl
                                        // below follow the same pattern.
                                        if (this.extTips == null) {
                                            this.extTips = new TipsInfo();
                                        }
                                        codedInputByteBufferNano.readMessage(this.extTips);
                                    }
                                } else {
                                    if (this.tips == null) {
                                        this.tips = new TipsInfo();
                                    }
                                    codedInputByteBufferNano.readMessage(this.tips);
                                }
                            } else {
                                if (this.timeCtrl == null) {
                                    this.timeCtrl = new TimeCtrl();
                                }
                                codedInputByteBufferNano.readMessage(this.timeCtrl);
                            }
                        } else {
                            // The last taskId seen wins; strings are replaced, not merged.
                            this.taskId = codedInputByteBufferNano.readString();
                        }
                    } else {
                        this.errmsg = codedInputByteBufferNano.readString();
                    }
                } else {
                    // readInt32 keeps the low 32 bits of the varint, so a sign-extended negative
                    // code reads back as the same negative int.
                    this.retcode = codedInputByteBufferNano.readInt32();
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Parses a complete byte array; malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static CheckDatVersionRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckDatVersionRsp(), bytes);
    }
}
