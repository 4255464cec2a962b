/*
 * Pairs a reportId string (field 1) with a reportDict string-to-string map (field 2) and converts
 * them to and from protobuf wire format. An empty id or a null map is left out when writing.
 * computeSerializedSize mirrors writeTo's conditions so the computed size matches the bytes
 * written. mergeFrom reads tag 10 into reportId, reads tag 18 as one map entry, and skips the
 * rest.
 */
package com.tencent.trpcprotocol.projecta.common.card.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class ReportInfo extends MessageNano {
    private static volatile ReportInfo[] _emptyArray;
    public Map<String, String> reportDict;
    public String reportId;

    public ReportInfo() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array, double-checked under the library lock so
     * concurrent first calls agree on a single instance.
     */
    public static ReportInfo[] emptyArray() {
        if (_emptyArray == null) {
            Object lock;
            lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new ReportInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ReportInfo parseFrom(byte[] bs) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReportInfo(), bs);
    }

    /**
     * Resets to an empty id and no map, and marks the cached size stale with -1.
     */
    public ReportInfo clear() {
        reportId = "";
        reportDict = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // reportId must be non-null; clear sets it to "", and a null here would throw
        // NullPointerException.
        if (!reportId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, reportId);
        }
        Map<String, String> map = reportDict;
        return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 2, 9, 9) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!reportId.equals("")) {
            codedOutputByteBufferNano.writeString(1, reportId);
        }
        Map<String, String> map = reportDict;
        if (map != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 2, 9, 9);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ReportInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ReportInfo().mergeFrom(input);
    }

    @Override
    public ReportInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 10) {
                // A repeated tag 10 replaces the earlier reportId rather than appending to it.
                this.reportId = input.readString();
            } else if (s != 18) {
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                // Each tag-18 record is a single key/value entry merged into the map, which is
                // created on first use.
                this.reportDict = InternalNano.mergeMapEntry(input, this.reportDict, mapFactory, 9, 9, null, 10, 18);
            }
        }
    }
}
