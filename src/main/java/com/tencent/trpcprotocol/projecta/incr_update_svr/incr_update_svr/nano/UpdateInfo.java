/*
 * Holds one app update request (three strings, a package name, an old and a new version code, and
 * a file id string) and converts it to and from protobuf nano wire format. The constructor calls
 * clear() so every field starts at its proto3 default. computeSerializedSize and writeTo leave out
 * any field still at that default, and mergeFrom reads tags back into the fields. Both output
 * methods test the same conditions in the same field order, so a change to one must be mirrored in
 * the other, or the size reported will not match the bytes written.
 */
package com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpdateInfo extends MessageNano {

    /**
     * Shared zero-length array, created lazily under the library's lock. It is volatile so that
     * the double-checked null test in emptyArray sees a fully published array.
     */
    private static volatile UpdateInfo[] _emptyArray;
    public String cutEcodMd5;
    public String sha1;
    public String packageName;
    public long oldVersionCode;
    public long newVersionCode;
    public String newFid;

    public UpdateInfo() {
        clear();
    }

    public static UpdateInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static UpdateInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateInfo(), data);
    }

    /**
     * Resets each field to the value treated as absent on the wire. Setting cachedSize to -1 makes
     * the next size query recompute instead of reusing a stale size. Returns this so calls can be
     * chained.
     */
    public UpdateInfo clear() {
        cutEcodMd5 = "";
        sha1 = "";
        packageName = "";
        oldVersionCode = 0L;
        newVersionCode = 0L;
        newFid = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Empty strings and zero numbers add nothing, matching writeTo. For example, packageName
        // "abc" adds computeStringSize(3, "abc") = 1 tag byte + 1 length byte + 3 data bytes = 5.
        if (!cutEcodMd5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, cutEcodMd5);
        }
        if (!sha1.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, sha1);
        }
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, packageName);
        }
        if (oldVersionCode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, oldVersionCode);
        }
        if (newVersionCode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, newVersionCode);
        }
        if (!newFid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, newFid);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!cutEcodMd5.equals("")) {
            output.writeString(1, cutEcodMd5);
        }
        if (!sha1.equals("")) {
            output.writeString(2, sha1);
        }
        if (!packageName.equals("")) {
            output.writeString(3, packageName);
        }
        if (oldVersionCode != 0) {
            output.writeInt64(4, oldVersionCode);
        }
        if (newVersionCode != 0) {
            output.writeInt64(5, newVersionCode);
        }
        if (!newFid.equals("")) {
            output.writeString(6, newFid);
        }
        super.writeTo(output);
    }

    public static UpdateInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateInfo().mergeFrom(input);
    }

    @Override
    public UpdateInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number shifted left three bits plus the wire type. So 10 is field
        // 1 length-delimited, 32 is field 4 varint and 50 is field 6 length-delimited; tag 0 means
        // the input has ended. If a field appears again, the later value overwrites the earlier
        // one.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 32) {
                            if (tag != 40) {
                                if (tag != 50) {
                                    // Tags not handled above are skipped. Parsing stops early,
                                    // returning what was read so far, when skipField returns
                                    // false, as it does for an end-group tag.
                                    if (!input.skipField(tag)) {
                                        return this;
                                    }
                                } else {
                                    newFid = input.readString();
                                }
                            } else {
                                newVersionCode = input.readInt64();
                            }
                        } else {
                            oldVersionCode = input.readInt64();
                        }
                    } else {
                        packageName = input.readString();
                    }
                } else {
                    sha1 = input.readString();
                }
            } else {
                cutEcodMd5 = input.readString();
            }
        }
    }
}
