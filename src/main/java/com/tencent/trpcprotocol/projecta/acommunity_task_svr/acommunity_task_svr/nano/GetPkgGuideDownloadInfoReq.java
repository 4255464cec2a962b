/*
 * Encodes and decodes a protobuf-nano request whose only field is a package name string, field 1.
 * An empty name counts as unset: it is left out of both the size and the output, and clear
 * restores it when the object is built.
 */
package com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GetPkgGuideDownloadInfoReq extends MessageNano {

    private static volatile GetPkgGuideDownloadInfoReq[] _emptyArray;

    public String pkgName;

    public GetPkgGuideDownloadInfoReq() {
        clear();
    }

    /**
     * Returns one shared zero-length array, built lazily with a double-checked lock on the
     * library's lazy-init lock.
     */
    public static GetPkgGuideDownloadInfoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPkgGuideDownloadInfoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetPkgGuideDownloadInfoReq parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPkgGuideDownloadInfoReq(), input);
    }

    public static GetPkgGuideDownloadInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPkgGuideDownloadInfoReq().mergeFrom(input);
    }

    public GetPkgGuideDownloadInfoReq clear() {
        pkgName = "";
        // Resetting the cached size forces the next size query to recompute from the field.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // pkgName must not be null, because equals is called on it; an empty string adds nothing
        // to the size.
        if (!this.pkgName.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.pkgName);
        }
        return computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.pkgName.equals("")) {
            output.writeString(1, this.pkgName);
        }
        super.writeTo(output);
    }

    @Override
    public GetPkgGuideDownloadInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type; any other tag is skipped, and
            // parsing ends early if skipField returns false.
            if (readTag != 10) {
                if (!input.skipField(readTag)) {
                    return this;
                }
            } else {
                // A repeated field 1 simply overwrites, so the last value in the input wins.
                this.pkgName = input.readString();
            }
        }
    }
}
