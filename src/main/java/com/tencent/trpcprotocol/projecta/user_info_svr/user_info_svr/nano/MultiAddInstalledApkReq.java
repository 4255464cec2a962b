/*
 * Request carrying one string-to-string map in field 1, in protobuf nano wire format. After clear
 * the map is null, and it is sized and written only when it is non-null. Each incoming tag-10
 * entry is merged into the current map, so parsing into a filled instance adds keys rather than
 * replacing the map.
 */
package com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class MultiAddInstalledApkReq extends MessageNano {
    private static volatile MultiAddInstalledApkReq[] _emptyArray;
    public Map<String, String> packageNames;

    public MultiAddInstalledApkReq() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array under the library lock, with a second null check
     * so that concurrent first calls build only one array.
     */
    public static MultiAddInstalledApkReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MultiAddInstalledApkReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static MultiAddInstalledApkReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiAddInstalledApkReq(), data);
    }

    public MultiAddInstalledApkReq clear() {
        // Null stands for no entries; an empty non-null map also writes nothing, because the map
        // is encoded one entry per tag.
        this.packageNames = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Map<String, String> map = this.packageNames;
        // Field number 1 with the library's string type code (9) for both key and value, matching
        // writeTo and mergeFrom.
        return map != null ? computeSerializedSize + InternalNano.computeMapFieldSize(map, 1, 9, 9) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        Map<String, String> map = this.packageNames;
        if (map != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, map, 1, 9, 9);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public static MultiAddInstalledApkReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiAddInstalledApkReq().mergeFrom(input);
    }

    @Override
    public MultiAddInstalledApkReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Obtained once per parse and reused for every entry merged below.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int s = input.readTag();
            if (s != 0) {
                if (s != 10) {
                    if (!input.skipField(s)) {
                        return this;
                    }
                } else {
                    // Each tag-10 occurrence is one entry whose key has tag 10 and whose value has
                    // tag 18. A key that repeats across entries keeps the last value read.
                    this.packageNames = InternalNano.mergeMapEntry(input, this.packageNames, mapFactory, 9, 9, null, 10, 18);
                }
            } else {
                return this;
            }
        }
    }
}
