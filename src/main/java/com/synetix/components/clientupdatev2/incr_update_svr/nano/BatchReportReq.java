/*
 * Holds a repeated list of ReportUpdateReq messages as protobuf nano field 1 and converts it to
 * and from wire bytes. computeSerializedSize() and writeTo() walk the same array in the same order
 * and both skip null entries, so the computed size matches the bytes written. mergeFrom() appends
 * parsed entries after any already held instead of replacing them, so the static parseFrom()
 * helpers start from a fresh, cleared instance.
 */
package com.synetix.components.clientupdatev2.incr_update_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchReportReq extends MessageNano {
    /**
     * Shared zero-length array, built lazily by emptyArray(); volatile so the double-checked lock
     * below publishes it safely to other threads.
     */
    private static volatile BatchReportReq[] _emptyArray;
    public ReportUpdateReq[] updates;

    /**
     * The second null check inside the lock stops two racing threads from each creating an array,
     * so every caller gets the same instance.
     */
    public static BatchReportReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchReportReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchReportReq() {
        clear();
    }

    public BatchReportReq clear() {
        // A cleared message holds an empty array rather than null; the size and write methods
        // still check for null because the field is public and can be set to null.
        this.updates = ReportUpdateReq.emptyArray();
        // -1 marks the cached serialized size as unknown so it is recomputed the next time it is
        // needed.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        ReportUpdateReq[] reportUpdateReqArr = this.updates;
        if (reportUpdateReqArr != null && reportUpdateReqArr.length > 0) {
            int i2 = 0;
            while (true) {
                ReportUpdateReq[] reportUpdateReqArr2 = this.updates;
                if (i2 >= reportUpdateReqArr2.length) {
                    break;
                }
                ReportUpdateReq reportUpdateReq = reportUpdateReqArr2[i2];
                if (reportUpdateReq != null) {
                    // computeMessageSize counts the field-1 tag, the length prefix and the nested
                    // message's own size.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, reportUpdateReq);
                }
                i2++;
            }
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        ReportUpdateReq[] reportUpdateReqArr = this.updates;
        if (reportUpdateReqArr != null && reportUpdateReqArr.length > 0) {
            int i2 = 0;
            while (true) {
                ReportUpdateReq[] reportUpdateReqArr2 = this.updates;
                if (i2 >= reportUpdateReqArr2.length) {
                    break;
                }
                ReportUpdateReq reportUpdateReq = reportUpdateReqArr2[i2];
                if (reportUpdateReq != null) {
                    codedOutputByteBufferNano.writeMessage(1, reportUpdateReq);
                }
                i2++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static BatchReportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchReportReq().mergeFrom(input);
    }

    public static BatchReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchReportReq(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type; any other tag is skipped, and
            // skipField returning false ends parsing with what has been read so far.
            if (tag != 10) {
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // Counts the run of consecutive field-1 entries starting here, so the array grows
                // once per run. Example: with 2 entries held and a run of 3, the new array has 5
                // slots, the old entries go to slots 0 and 1, and the loop fills slots 2, 3 and 4.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                ReportUpdateReq[] reportUpdateReqArr = this.updates;
                int length = reportUpdateReqArr == null ? 0 : reportUpdateReqArr.length;
                ReportUpdateReq[] reportUpdateReqArr2 = new ReportUpdateReq[length + count];
                if (length != 0) {
                    System.arraycopy(reportUpdateReqArr, 0, reportUpdateReqArr2, 0, length);
                }
                while (true) {
                    // Every entry except the last is followed by a call to input.readTag() whose result
                    // is discarded. The last entry is filled without it, and only then is the new
                    // array assigned to updates.
                    int i2 = length + 1;
                    // In that example, when length reaches 4, i2 is 5, which is not below 5, so
                    // the else branch reads the last entry.
                    if (i2 < reportUpdateReqArr2.length) {
                        reportUpdateReqArr2[length] = new ReportUpdateReq();
                        input.readMessage(reportUpdateReqArr2[length]);
                        input.readTag();
                        length = i2;
                    } else {
                        reportUpdateReqArr2[length] = new ReportUpdateReq();
                        input.readMessage(reportUpdateReqArr2[length]);
                        this.updates = reportUpdateReqArr2;
                        break;
                    }
                }
            }
        }
    }
}
