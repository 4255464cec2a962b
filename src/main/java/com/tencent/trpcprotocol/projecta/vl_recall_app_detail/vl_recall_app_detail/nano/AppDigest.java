/*
 * Message of three scalars: a string (field 1), an int32 (field 2) and a boolean (field 3).
 * Defaults ("", 0, false) are omitted on output. On parse, every field takes the last value read,
 * so a message encoded with only the package name decodes with versionCode 0 and isSystemApp
 * false.
 */
package com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One installed app of an update check (GetAppUpdateReq): the fields of the app/update request's
 * JSON digest (package_name, version_code, is_system_app).
 */
public final class AppDigest extends MessageNano {

    private static volatile AppDigest[] _emptyArray;

    /**
     * Must stay non-null for sizing and writing, which call equals on it.
     */
    public String packageName;
    /**
     * Encoded as an int32 varint, so a negative value takes ten bytes on the wire.
     */
    public int versionCode;
    public boolean isSystemApp;

    public static AppDigest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AppDigest[0];
                }
            }
        }
        return _emptyArray;
    }

    public AppDigest() {
        clear();
    }

    public AppDigest clear() {
        packageName = "";
        versionCode = 0;
        isSystemApp = false;
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }
        if (versionCode != 0) {
            // For example, versionCode 300 is the varint bytes 0xAC 0x02, so with its tag it costs
            // 3 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(2, versionCode);
        }
        if (isSystemApp) {
            // Written only when true, as the 2 bytes 24 and 1.
            size += CodedOutputByteBufferNano.computeBoolSize(3, isSystemApp);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (versionCode != 0) {
            output.writeInt32(2, versionCode);
        }
        if (isSystemApp) {
            output.writeBool(3, isSystemApp);
        }
        super.writeTo(output);
    }

    @Override
    public AppDigest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped; a false result (end-group tag) ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                // Tags 10, 16 and 24 are fields 1, 2 and 3: (n << 3) with wire type 2 for the
                // string and 0 for the two varints.
                case 10: {
                    packageName = input.readString();
                    break;
                }
                case 16: {
                    versionCode = input.readInt32();
                    break;
                }
                case 24: {
                    isSystemApp = input.readBool();
                    break;
                }
            }
        }
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException rather than returning a partial
     * object.
     */
    public static AppDigest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppDigest(), data);
    }

    /**
     * Reads until the input reports tag 0 or an end-group tag appears.
     */
    public static AppDigest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AppDigest().mergeFrom(input);
    }
}
