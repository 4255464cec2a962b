/*
 * Carries an upgrade-configuration reply of twelve fields: strings, two booleans, an int32, an
 * int64 and one nested Source message. The reply is read from and written to protocol buffer wire
 * bytes. clear() sets strings to empty, numbers to zero, booleans to false and source to null, and
 * the size and write methods emit only fields that differ from those values, in order 1 to 12.
 * mergeFrom() maps each tag to one field. Repeated scalar or string tags keep the last value,
 * while repeated Source records merge into the one instance. The size pass also sizes the nested
 * Source, and the write pass relies on that same size as Source's length prefix.
 */
package com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PullUpgradeConfigRsp extends MessageNano {

    private static volatile PullUpgradeConfigRsp[] _emptyArray;

    public String packageName;
    public String versionCode;
    public String versionName;
    public String whatsNew;
    public String updateType;
    /**
     * Field 6 on the wire; only true is written, since false is the default.
     */
    public boolean forceUpdate;
    /**
     * Field 7, int32; zero is not written, and negatives take ten varint bytes.
     */
    public int betaPercent;
    public String tacticsId;
    public String md5;
    /**
     * Field 10, int64; written only when non-zero.
     */
    public long updateDelayTime;
    /**
     * Field 11, an embedded message; null means absent.
     */
    public Source source;
    public boolean immedicatelyUpdate;

    public static PullUpgradeConfigRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PullUpgradeConfigRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public PullUpgradeConfigRsp() {
        clear();
    }

    public PullUpgradeConfigRsp clear() {
        packageName = "";
        versionCode = "";
        versionName = "";
        whatsNew = "";
        updateType = "";
        forceUpdate = false;
        betaPercent = 0;
        tacticsId = "";
        md5 = "";
        updateDelayTime = 0L;
        // source resets to null rather than to an empty Source, so a cleared reply writes no field
        // 11 at all.
        source = null;
        immedicatelyUpdate = false;
        // -1 marks the cached size stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }
        if (!versionCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, versionCode);
        }
        if (!versionName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, versionName);
        }
        if (!whatsNew.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, whatsNew);
        }
        if (!updateType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, updateType);
        }
        // A true bool costs 2 bytes: tag 48 plus a one-byte varint 1.
        if (forceUpdate) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, forceUpdate);
        }
        if (betaPercent != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, betaPercent);
        }
        if (!tacticsId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, tacticsId);
        }
        if (!md5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, md5);
        }
        if (updateDelayTime != 0L) {
            // An int64 costs a tag byte plus 1 to 10 varint bytes. For example, 300 needs two
            // varint bytes, 3 bytes in all.
            size += CodedOutputByteBufferNano.computeInt64Size(10, updateDelayTime);
        }
        if (source != null) {
            // The cost is the tag, a varint length and Source's own size. Computing it also caches
            // that size inside Source, and writeTo later uses it as the length prefix.
            size += CodedOutputByteBufferNano.computeMessageSize(11, source);
        }
        if (immedicatelyUpdate) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, immedicatelyUpdate);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (!versionCode.equals("")) {
            output.writeString(2, versionCode);
        }
        if (!versionName.equals("")) {
            output.writeString(3, versionName);
        }
        if (!whatsNew.equals("")) {
            output.writeString(4, whatsNew);
        }
        if (!updateType.equals("")) {
            output.writeString(5, updateType);
        }
        if (forceUpdate) {
            output.writeBool(6, forceUpdate);
        }
        if (betaPercent != 0) {
            output.writeInt32(7, betaPercent);
        }
        if (!tacticsId.equals("")) {
            output.writeString(8, tacticsId);
        }
        if (!md5.equals("")) {
            output.writeString(9, md5);
        }
        if (updateDelayTime != 0L) {
            output.writeInt64(10, updateDelayTime);
        }
        if (source != null) {
            // Source is written as its cached length followed by its bytes, so it must not be
            // changed between sizing and writing.
            output.writeMessage(11, source);
        }
        if (immedicatelyUpdate) {
            output.writeBool(12, immedicatelyUpdate);
        }
        // The base-class write runs last, after every numbered field, matching the size
        // computation that starts from the base-class size.
        super.writeTo(output);
    }

    @Override
    public PullUpgradeConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tagValue = input.readTag();
            // Tags are the field number times 8 plus the wire type. Strings and Source use type 2
            // (10, 18, 26, 34, 42, 66, 74, 90), and varints use type 0 (48, 56, 80, 96).
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped; false ends this parse.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    packageName = input.readString();
                    break;
                }
                case 18: {
                    versionCode = input.readString();
                    break;
                }
                case 26: {
                    versionName = input.readString();
                    break;
                }
                case 34: {
                    whatsNew = input.readString();
                    break;
                }
                case 42: {
                    updateType = input.readString();
                    break;
                }
                case 48: {
                    forceUpdate = input.readBool();
                    break;
                }
                case 56: {
                    betaPercent = input.readInt32();
                    break;
                }
                case 66: {
                    tacticsId = input.readString();
                    break;
                }
                case 74: {
                    md5 = input.readString();
                    break;
                }
                case 80: {
                    updateDelayTime = input.readInt64();
                    break;
                }
                case 90: {
                    // A Source created by an earlier tag-90 record is reused. readMessage merges
                    // the new bytes into it, so string fields absent from the second record keep
                    // their first values.
                    if (source == null) {
                        source = new Source();
                    }
                    input.readMessage(source);
                    break;
                }
                case 96: {
                    immedicatelyUpdate = input.readBool();
                    break;
                }
            }
        }
    }

    /**
     * Malformed or truncated bytes raise InvalidProtocolBufferNanoException rather than returning
     * a partial reply.
     */
    public static PullUpgradeConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullUpgradeConfigRsp(), data);
    }

    public static PullUpgradeConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PullUpgradeConfigRsp().mergeFrom(input);
    }
}
