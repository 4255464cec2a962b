/*
 * Wraps a repeated list of ReportUpdateReq sub-messages as field 1 and serializes it with the nano
 * runtime. computeSerializedSize and writeTo walk the same array and skip null elements, so the
 * computed size matches the bytes written. mergeFrom appends rather than replaces: each run of
 * field-1 entries grows the array by copying the old contents and parsing the new elements after
 * them. The constructor calls clear(), which resets the list to the shared empty array from
 * ReportUpdateReq.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchReportReq extends MessageNano {
    private static volatile BatchReportReq[] _emptyArray;
    public ReportUpdateReq[] updates;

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

    public static BatchReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchReportReq(), data);
    }

    public BatchReportReq() {
        clear();
    }

    public BatchReportReq clear() {
        // The shared empty array is used instead of null, so the loops see length 0 and emit
        // nothing.
        this.updates = ReportUpdateReq.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        ReportUpdateReq[] updates = this.updates;
        if (updates != null && updates.length > 0) {
            int i = 0;
            while (true) {
                ReportUpdateReq[] currentUpdates = this.updates;
                if (i >= currentUpdates.length) {
                    break;
                }
                ReportUpdateReq reportUpdateReq = currentUpdates[i];
                // A null slot adds no bytes; writeTo applies the same test, so the two stay
                // consistent.
                if (reportUpdateReq != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, reportUpdateReq);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        ReportUpdateReq[] updates = this.updates;
        if (updates != null && updates.length > 0) {
            int i = 0;
            while (true) {
                ReportUpdateReq[] currentUpdates = this.updates;
                if (i >= currentUpdates.length) {
                    break;
                }
                ReportUpdateReq reportUpdateReq = currentUpdates[i];
                if (reportUpdateReq != null) {
                    codedOutputByteBufferNano.writeMessage(1, reportUpdateReq);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public BatchReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Counts this entry and any directly following tag-10 entries; for example, three
                // incoming entries with two already held give a newLength of 5, filling slots 2 to
                // 4.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                ReportUpdateReq[] oldUpdates = this.updates;
                int length = oldUpdates == null ? 0 : oldUpdates.length;
                int newLength = count + length;
                ReportUpdateReq[] newUpdates = new ReportUpdateReq[newLength];
                if (length != 0) {
                    System.arraycopy(oldUpdates, 0, newUpdates, 0, length);
                }
                // Each element except the last is followed by readTag, which consumes the next
                // entry's tag. The tag after the last element is left for the outer loop, since it
                // may belong to a different field.
                while (length < newLength - 1) {
                    newUpdates[length] = new ReportUpdateReq();
                    input.readMessage(newUpdates[length]);
                    input.readTag();
                    length++;
                }
                newUpdates[length] = new ReportUpdateReq();
                input.readMessage(newUpdates[length]);
                // The array is swapped in only after every element parsed; if readMessage throws,
                // updates keeps its old contents.
                this.updates = newUpdates;
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    public static BatchReportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchReportReq().mergeFrom(input);
    }
}
