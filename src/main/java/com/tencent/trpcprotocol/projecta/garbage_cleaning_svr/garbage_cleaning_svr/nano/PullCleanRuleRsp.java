/*
 * A response carrying a return code, an error message and a repeated list of nested StCleanResp
 * messages as field 3. clear() sets the list to StCleanResp.emptyArray(). computeSerializedSize()
 * and writeTo() both skip null elements and default scalars and use the same field order.
 * mergeFrom() appends parsed StCleanResp entries to the existing array, building a new instance
 * for each and letting it parse its own bytes through readMessage.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PullCleanRuleRsp extends MessageNano {
    private static volatile PullCleanRuleRsp[] _emptyArray;
    public String errmsg;
    public int retcode;
    /**
     * Starts as the shared zero-length array from StCleanResp.emptyArray(); the size and write
     * loops also accept null.
     */
    public StCleanResp[] vecClean;

    public PullCleanRuleRsp() {
        clear();
    }

    public static PullCleanRuleRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new PullCleanRuleRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PullCleanRuleRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullCleanRuleRsp(), data);
    }

    public static PullCleanRuleRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PullCleanRuleRsp().mergeFrom(input);
    }

    public PullCleanRuleRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.vecClean = StCleanResp.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            // retcode 0 is the default and is omitted; a reader that gets no field 1 sees 0, so 0
            // and absent cannot be told apart.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            // errmsg is written only when it is non-empty, so an empty message and a missing one
            // parse the same way.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        StCleanResp[] vecClean = this.vecClean;
        if (vecClean != null && vecClean.length > 0) {
            int i = 0;
            while (true) {
                StCleanResp[] resps = this.vecClean;
                if (i >= resps.length) {
                    break;
                }
                StCleanResp stCleanResp = resps[i];
                if (stCleanResp != null) {
                    // computeMessageSize counts the tag, the length prefix and the nested
                    // message's own computeSerializedSize, so each element's size relies on
                    // StCleanResp's own size and write logic agreeing.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, stCleanResp);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        StCleanResp[] vecClean = this.vecClean;
        if (vecClean != null && vecClean.length > 0) {
            int i = 0;
            while (true) {
                StCleanResp[] resps = this.vecClean;
                if (i >= resps.length) {
                    break;
                }
                StCleanResp stCleanResp = resps[i];
                if (stCleanResp != null) {
                    // Each element goes out as its own field 3 entry with a length prefix,
                    // followed by the body the nested message writes through its writeTo.
                    output.writeMessage(3, stCleanResp);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public PullCleanRuleRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.retcode = input.readInt32();
            } else if (readTag == 18) {
                this.errmsg = input.readString();
            } else if (readTag == 26) {
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                StCleanResp[] oldResps = this.vecClean;
                int i = oldResps == null ? 0 : oldResps.length;
                // Existing entries stay in front. With one response held and a run of 2, length is
                // 3 and indices 1 and 2 receive the new messages.
                int length = repeatedFieldArrayLength + i;
                StCleanResp[] newResps = new StCleanResp[length];
                if (oldResps != null) {
                    System.arraycopy(oldResps, 0, newResps, 0, oldResps.length);
                }
                while (i < length - 1) {
                    StCleanResp stCleanResp = new StCleanResp();
                    newResps[i] = stCleanResp;
                    // readMessage reads the length prefix, limits the input to that many bytes and
                    // calls the element's mergeFrom, which confines the element's parse to its own
                    // bytes.
                    input.readMessage(stCleanResp);
                    // Consumes the tag of the next element, already known to be 26 from the
                    // look-ahead count.
                    input.readTag();
                    i++;
                }
                // The last element of the run is read without consuming the tag that follows it,
                // leaving that tag to the outer loop.
                StCleanResp lastResp = new StCleanResp();
                newResps[i] = lastResp;
                input.readMessage(lastResp);
                this.vecClean = newResps;
            } else if (!input.skipField(readTag)) {
                return this;
            }
        }
    }
}
