/*
 * Holds one asset record as a protobuf nano message and converts it to and from the protobuf wire
 * format. clear() puts every field back to its default and drops the cached size.
 * computeSerializedSize() and writeTo() walk the same thirteen fields in field-number order and
 * skip any field still at its default, so the two must stay in step, or a buffer sized by the
 * first will not fit what the second writes. mergeFrom() reads tags until the input ends and fills
 * fields in place, and parseFrom() runs it on a new, cleared instance.
 */
package com.tencent.trpcprotocol.projecta.common.assetinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AssetInfo extends MessageNano {

    /**
     * Shared zero-length array, built on the first emptyArray() call. It is volatile so that a
     * thread seeing it non-null also sees the finished array.
     */
    private static volatile AssetInfo[] _emptyArray;

    public String url;
    public String name;
    public long size;
    public String type;
    public String cpType;
    public String cpUrl;
    public String filePath;
    public String fileSha256;
    public long fileSize;
    /**
     * These are nested messages, and null means absent: nothing is sized or written for a null
     * child, and mergeFrom() creates a child only when its tag arrives.
     */
    public InstallFailureGuideInfo installFailureGuideInfo;
    public SecurityInfo securityInfo;
    public NoSecurityInfo noSecurityInfo;
    public boolean isSecurity;

    /**
     * Double-checked locking: the unlocked null test keeps later calls cheap, and the second test
     * under the library's shared lock stops two threads from each storing an array. Every caller
     * gets the same instance, and a zero-length array has nothing to change.
     */
    public static AssetInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AssetInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public AssetInfo() {
        // Construction goes through clear() so that every string starts as "" rather than null.
        // The serializers call equals on the strings, which needs them to be non-null.
        clear();
    }

    public AssetInfo clear() {
        url = "";
        name = "";
        size = 0L;
        type = "";
        cpType = "";
        cpUrl = "";
        filePath = "";
        fileSha256 = "";
        fileSize = 0L;
        installFailureGuideInfo = null;
        securityInfo = null;
        noSecurityInfo = null;
        isSecurity = false;
        // -1 marks the size as not cached, so it is recomputed from the reset fields instead of
        // reusing an old total.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class's share, because writeTo() also ends with the base class's
        // output.
        int size = super.computeSerializedSize();
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, url);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        // The local variable size shadows the field of the same name, so the field must be read as
        // this.size here. For example, this.size = 300 adds one tag byte plus a two-byte varint, 3
        // bytes in all.
        if (this.size != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.size);
        }
        if (!type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, type);
        }
        if (!cpType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, cpType);
        }
        if (!cpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, cpUrl);
        }
        if (!filePath.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, filePath);
        }
        if (!fileSha256.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, fileSha256);
        }
        if (fileSize != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, fileSize);
        }
        // A non-null child counts as tag, length prefix and its own size, even if all its fields
        // are defaults. An empty child still costs 2 bytes, its tag plus a zero length.
        if (installFailureGuideInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, installFailureGuideInfo);
        }
        if (securityInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, securityInfo);
        }
        if (noSecurityInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, noSecurityInfo);
        }
        // Only true is sent, at 2 bytes (tag 104, value 1). A false value takes no bytes and reads
        // back the same as an absent one.
        if (isSecurity) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, isSecurity);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Uses the same order and the same default tests as computeSerializedSize(). A change to
        // one must be mirrored in the other, and in clear() and mergeFrom().
        if (!url.equals("")) {
            output.writeString(1, url);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (size != 0L) {
            output.writeInt64(3, size);
        }
        if (!type.equals("")) {
            output.writeString(4, type);
        }
        if (!cpType.equals("")) {
            output.writeString(5, cpType);
        }
        if (!cpUrl.equals("")) {
            output.writeString(6, cpUrl);
        }
        if (!filePath.equals("")) {
            output.writeString(7, filePath);
        }
        if (!fileSha256.equals("")) {
            output.writeString(8, fileSha256);
        }
        if (fileSize != 0L) {
            output.writeInt64(9, fileSize);
        }
        if (installFailureGuideInfo != null) {
            output.writeMessage(10, installFailureGuideInfo);
        }
        if (securityInfo != null) {
            output.writeMessage(11, securityInfo);
        }
        if (noSecurityInfo != null) {
            output.writeMessage(12, noSecurityInfo);
        }
        if (isSecurity) {
            output.writeBool(13, isSecurity);
        }
        // The base class's output goes after all known fields.
        super.writeTo(output);
    }

    @Override
    public AssetInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads one field per pass and never clears first, so fields missing from the input keep
        // their current values. Use parseFrom() for a fresh result.
        while (true) {
            // Each tag is the field number shifted left three bits, ORed with the wire type. Field
            // 1 as a length-delimited string gives 1<<3|2 = 10, and field 3 as a varint gives 24.
            int tagValue = input.readTag();
            switch (tagValue) {
                // Tag 0 means the input, or the length limit set by an enclosing readMessage(), is
                // used up.
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped and their data dropped. This includes a known field
                    // number sent with a different wire type. A false result, given for an
                    // end-group tag, ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    // A repeated scalar tag overwrites the earlier value, so the last one read
                    // wins.
                    url = input.readString();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                case 24: {
                    size = input.readInt64();
                    break;
                }
                case 34: {
                    type = input.readString();
                    break;
                }
                case 42: {
                    cpType = input.readString();
                    break;
                }
                case 50: {
                    cpUrl = input.readString();
                    break;
                }
                case 58: {
                    filePath = input.readString();
                    break;
                }
                case 66: {
                    fileSha256 = input.readString();
                    break;
                }
                case 72: {
                    fileSize = input.readInt64();
                    break;
                }
                // Field 10 as a message: 10<<3|2 = 82. If a child already exists, readMessage
                // merges into it, so repeated occurrences combine instead of replacing each other.
                case 82: {
                    if (installFailureGuideInfo == null) {
                        installFailureGuideInfo = new InstallFailureGuideInfo();
                    }
                    input.readMessage(installFailureGuideInfo);
                    break;
                }
                case 90: {
                    if (securityInfo == null) {
                        securityInfo = new SecurityInfo();
                    }
                    input.readMessage(securityInfo);
                    break;
                }
                case 98: {
                    if (noSecurityInfo == null) {
                        noSecurityInfo = new NoSecurityInfo();
                    }
                    input.readMessage(noSecurityInfo);
                    break;
                }
                // Field 13 as a varint: 13<<3|0 = 104. Any nonzero value reads as true.
                case 104: {
                    isSecurity = input.readBool();
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance. Malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static AssetInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AssetInfo(), data);
    }

    /**
     * Reads from the stream's current position into a new instance, stopping at tag 0 or an
     * end-group tag.
     */
    public static AssetInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AssetInfo().mergeFrom(input);
    }
}
