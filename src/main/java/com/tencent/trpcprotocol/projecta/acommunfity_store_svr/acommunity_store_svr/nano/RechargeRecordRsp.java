/*
 * Holds a reply made of a return code, a message string, two lists of nested records and a total
 * count, and converts it to and from the protobuf nano wire format. The constructor calls clear(),
 * so every field starts at zero, an empty string or a shared zero-length array. writeTo and
 * computeSerializedSize walk the fields in the same order with the same skip rules, so the
 * predicted size matches the bytes written. mergeFrom reads tags until the input ends, overwriting
 * the scalar fields and appending to the two lists.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RechargeRecordRsp extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers of emptyArray(); volatile so a thread
     * that sees it non-null also sees the finished array.
     */
    private static volatile RechargeRecordRsp[] _emptyArray;
    public String errmsg;
    public RechargeInfo[] rechargeInfos;
    public RechargeStatusInfo[] rechargeStatusInfos;
    public int retcode;
    public int total;

    /**
     * Double-checked locking on the library's shared lock: the second null test inside the block
     * stops two threads from each creating an array.
     */
    public static RechargeRecordRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RechargeRecordRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Builds a fresh message and fills it from a whole byte array; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static RechargeRecordRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RechargeRecordRsp(), data);
    }

    public static RechargeRecordRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RechargeRecordRsp().mergeFrom(input);
    }

    public RechargeRecordRsp() {
        clear();
    }

    public RechargeRecordRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.rechargeInfos = RechargeInfo.emptyArray();
        this.rechargeStatusInfos = RechargeStatusInfo.emptyArray();
        this.total = 0;
        // -1 marks the cached size as not yet computed, so the next size request runs
        // computeSerializedSize again after a reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        // Zero and empty values are left off the wire; a reader that finds no such field keeps the
        // default set by clear(), so a round trip still yields 0 or "".
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        RechargeInfo[] rechargeInfos = this.rechargeInfos;
        int i2 = 0;
        // Null entries are skipped rather than written, and computeSerializedSize skips the same
        // ones; each written entry is a length-prefixed message under field 3.
        if (rechargeInfos != null && rechargeInfos.length > 0) {
            int i3 = 0;
            while (true) {
                RechargeInfo[] currentInfos = this.rechargeInfos;
                if (i3 >= currentInfos.length) {
                    break;
                }
                RechargeInfo rechargeInfo = currentInfos[i3];
                if (rechargeInfo != null) {
                    output.writeMessage(3, rechargeInfo);
                }
                i3++;
            }
        }
        RechargeStatusInfo[] rechargeStatusInfos = this.rechargeStatusInfos;
        if (rechargeStatusInfos != null && rechargeStatusInfos.length > 0) {
            while (true) {
                RechargeStatusInfo[] currentStatusInfos = this.rechargeStatusInfos;
                if (i2 >= currentStatusInfos.length) {
                    break;
                }
                RechargeStatusInfo rechargeStatusInfo = currentStatusInfos[i2];
                if (rechargeStatusInfo != null) {
                    output.writeMessage(4, rechargeStatusInfo);
                }
                i2++;
            }
        }
        int total = this.total;
        if (total != 0) {
            output.writeInt32(5, total);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        RechargeInfo[] rechargeInfos = this.rechargeInfos;
        if (rechargeInfos != null && rechargeInfos.length > 0) {
            int i2 = 0;
            while (true) {
                RechargeInfo[] currentInfos = this.rechargeInfos;
                if (i2 >= currentInfos.length) {
                    break;
                }
                RechargeInfo rechargeInfo = currentInfos[i2];
                if (rechargeInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, rechargeInfo);
                }
                i2++;
            }
        }
        RechargeStatusInfo[] rechargeStatusInfos = this.rechargeStatusInfos;
        if (rechargeStatusInfos != null && rechargeStatusInfos.length > 0) {
            int i3 = 0;
            while (true) {
                RechargeStatusInfo[] currentStatusInfos = this.rechargeStatusInfos;
                if (i3 >= currentStatusInfos.length) {
                    break;
                }
                RechargeStatusInfo rechargeStatusInfo = currentStatusInfos[i3];
                if (rechargeStatusInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, rechargeStatusInfo);
                }
                i3++;
            }
        }
        int total = this.total;
        if (total != 0) {
            // Example: total = 7 adds one tag byte plus one varint byte, 2 bytes in all; a
            // negative total takes 10 value bytes because int32 is sign-extended, and 0 adds
            // nothing.
            return size + CodedOutputByteBufferNano.computeInt32Size(5, total);
        }
        return size;
    }

    @Override
    public RechargeRecordRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag packs field number and wire type as number * 8 + type: 8 is field 1 as a
            // varint, 18 is field 2 length-delimited, 26 and 34 are fields 3 and 4 as nested
            // messages, 40 is field 5 as a varint. A tag of 0 means the input is exhausted.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Counts how many tag-26 entries follow back to back, starting with the one just
                // read, then restores the read position so the entries can be read below. Example:
                // 2 existing entries and 3 consecutive tag-26 records give a 5-slot array; slots 0
                // and 1 are copied and slots 2 to 4 are filled.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                RechargeInfo[] rechargeInfos = this.rechargeInfos;
                int i = rechargeInfos == null ? 0 : rechargeInfos.length;
                RechargeInfo[] newArray = new RechargeInfo[(i + arrayLength)];
                // A new array is always allocated and the old entries copied in, so earlier
                // entries are kept and the shared empty array from clear() is never written to.
                if (i != 0) {
                    System.arraycopy(rechargeInfos, 0, newArray, 0, i);
                }
                // Every slot but the last is followed by a call to input.readTag(), the same call the
                // outer loop takes its tag from. The last slot skips it, so the outer loop reads
                // the next tag itself.
                while (i < newArray.length - 1) {
                    newArray[i] = new RechargeInfo();
                    // readMessage reads a length prefix and parses that many bytes into the new
                    // entry.
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new RechargeInfo();
                input.readMessage(newArray[i]);
                this.rechargeInfos = newArray;
            } else if (tag == 34) {
                int statusArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                RechargeStatusInfo[] rechargeStatusInfos = this.rechargeStatusInfos;
                int i2 = rechargeStatusInfos == null ? 0 : rechargeStatusInfos.length;
                RechargeStatusInfo[] newStatusArray = new RechargeStatusInfo[(i2 + statusArrayLength)];
                if (i2 != 0) {
                    System.arraycopy(rechargeStatusInfos, 0, newStatusArray, 0, i2);
                }
                // Status entries are filled the same way as the field-3 entries, with tag 34 as
                // the tag consumed between them.
                while (i2 < newStatusArray.length - 1) {
                    newStatusArray[i2] = new RechargeStatusInfo();
                    input.readMessage(newStatusArray[i2]);
                    input.readTag();
                    i2++;
                }
                newStatusArray[i2] = new RechargeStatusInfo();
                input.readMessage(newStatusArray[i2]);
                this.rechargeStatusInfos = newStatusArray;
            } else if (tag == 40) {
                this.total = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
