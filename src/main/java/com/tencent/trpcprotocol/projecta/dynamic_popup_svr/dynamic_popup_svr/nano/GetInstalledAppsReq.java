/*
 * Holds a request made of a map from package-name strings to integers and one boolean flag, and
 * converts it to and from protobuf wire format with the nano runtime. computeSerializedSize and
 * writeTo visit the fields in the same order and skip the same default values, so the reported
 * size matches the bytes written. mergeFrom reads tags until the input ends and fills the same
 * public fields. A new instance, or one after clear, has a null map, a false flag and no cached
 * size.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Map;

public final class GetInstalledAppsReq extends MessageNano {

    /**
     * A shared zero-length array created on first use. The volatile field and the second check
     * under the library's shared lock mean only one array is published, and readers see it fully
     * built.
     */
    private static volatile GetInstalledAppsReq[] _emptyArray;
    public Map<String, Integer> packageNames;
    public boolean isOldWelcome;

    public GetInstalledAppsReq() {
        clear();
    }

    public static GetInstalledAppsReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetInstalledAppsReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetInstalledAppsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetInstalledAppsReq(), data);
    }

    public GetInstalledAppsReq clear() {
        // The default is a null map, not an empty one. writeTo and computeSerializedSize both skip
        // a null map, and mergeMapEntry gets a map from the factory when the first entry arrives.
        this.packageNames = null;
        this.isOldWelcome = false;
        // -1 marks the size as not yet computed, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Map<String, Integer> map = this.packageNames;
        if (map != null) {
            // Field 1 uses key type 9 and value type 5, the protobuf descriptor codes for string
            // and int32, which matches Map<String, Integer>. Each entry is sized as its own nested
            // message.
            size += InternalNano.computeMapFieldSize(map, 1, 9, 5);
        }
        if (this.isOldWelcome) {
            // A bool always takes one byte, so passing false instead of the field gives the same
            // result: one tag byte plus one value byte, 2 in all.
            return size + CodedOutputByteBufferNano.computeBoolSize(2, false);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Map<String, Integer> map = this.packageNames;
        if (map != null) {
            InternalNano.serializeMapField(output, map, 1, 9, 5);
        }
        boolean isOldWelcome = this.isOldWelcome;
        if (isOldWelcome) {
            output.writeBool(2, isOldWelcome);
        }
        super.writeTo(output);
    }

    public static GetInstalledAppsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetInstalledAppsReq().mergeFrom(input);
    }

    @Override
    public GetInstalledAppsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            if (tag == 10) {
                // Tag 10 is field 1 with wire type 2, and each occurrence is one map entry whose
                // inner key and value use tags 10 and 16. A repeated key replaces the earlier
                // value.
                this.packageNames = InternalNano.mergeMapEntry(input, this.packageNames, mapFactory, 9, 5, null, 10, 16);
            } else if (tag == 16) {
                // Tag 16 is field 2 as a varint, and a later occurrence overwrites an earlier one.
                this.isOldWelcome = input.readBool();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

}
