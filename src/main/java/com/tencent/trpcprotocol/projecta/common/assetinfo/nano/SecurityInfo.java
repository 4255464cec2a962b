/*
 * A protobuf nano message with seventeen fields: a 64-bit integer in field 1, five 32-bit integers
 * in fields 2 to 6, and eleven strings in fields 7 to 17. The constructor resets everything
 * through clear, mergeFrom decodes a coded stream into the public fields, and writeTo emits them
 * in field-number order. computeSerializedSize repeats the exact skip tests that writeTo uses, so
 * the two must change together or the cached size will not match the written bytes. Zero numbers
 * and empty strings are left off the wire and read back as defaults.
 */
package com.tencent.trpcprotocol.projecta.common.assetinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SecurityInfo extends MessageNano {
    /**
     * A lazily built zero-length array shared by all callers. It is volatile so the unlocked null
     * check in emptyArray is valid.
     */
    private static volatile SecurityInfo[] _emptyArray;
    public String btnVirusTotalContent;
    public String certifiedContent;
    public String isSafeDownloadContent;
    public String isSafeDownloadUrl;
    /**
     * Field 1 is read and written as a signed int64 varint; zero is treated as unset.
     */
    public long lastScanDate;
    public String malwareContent;
    public int malwareTotal;
    public int scanTotal;
    public int scanType;
    public String securityUrl;
    public String spywareContent;
    public int spywareTotal;
    public String summary;
    public String urlSha256;
    public String verifyUrl;
    public String virusContent;
    public int virusTotal;

    public static SecurityInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SecurityInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public SecurityInfo() {
        clear();
    }

    /**
     * Resets to exactly the defaults that writeTo skips, so a cleared message writes no field
     * bytes. It returns this so calls can be chained.
     */
    public SecurityInfo clear() {
        this.lastScanDate = 0;
        this.scanTotal = 0;
        this.virusTotal = 0;
        this.spywareTotal = 0;
        this.malwareTotal = 0;
        this.scanType = 0;
        this.urlSha256 = "";
        this.securityUrl = "";
        this.certifiedContent = "";
        this.btnVirusTotalContent = "";
        this.isSafeDownloadContent = "";
        this.summary = "";
        this.virusContent = "";
        this.spywareContent = "";
        this.malwareContent = "";
        this.isSafeDownloadUrl = "";
        this.verifyUrl = "";
        // -1 invalidates the cached serialized size, forcing a recount after the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * The loop has no clear step, so values already set survive unless the stream carries the same
     * field again, in which case the last occurrence wins.
     */
    @Override
    public SecurityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 8 to 48 are fields 1 to 6 with varint wire type 0. Tags 58 to 138 are fields 7
            // to 17, length-delimited; for example, 130 is 16 times 8 plus 2.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.lastScanDate = input.readInt64();
                    break;
                case 16:
                    this.scanTotal = input.readInt32();
                    break;
                case 24:
                    this.virusTotal = input.readInt32();
                    break;
                case 32:
                    this.spywareTotal = input.readInt32();
                    break;
                case 40:
                    this.malwareTotal = input.readInt32();
                    break;
                case 48:
                    this.scanType = input.readInt32();
                    break;
                case 58:
                    this.urlSha256 = input.readString();
                    break;
                case 66:
                    this.securityUrl = input.readString();
                    break;
                case 74:
                    this.certifiedContent = input.readString();
                    break;
                case 82:
                    this.btnVirusTotalContent = input.readString();
                    break;
                case 90:
                    this.isSafeDownloadContent = input.readString();
                    break;
                case 98:
                    this.summary = input.readString();
                    break;
                case 106:
                    this.virusContent = input.readString();
                    break;
                case 114:
                    this.spywareContent = input.readString();
                    break;
                case 122:
                    this.malwareContent = input.readString();
                    break;
                case 130:
                    this.isSafeDownloadUrl = input.readString();
                    break;
                case 138:
                    this.verifyUrl = input.readString();
                    break;
                // Unknown tags are skipped and discarded, so writeTo will not reproduce them.
                default:
                    if (input.skipField(tag)) {
                        break;
                    } else {
                        // skipField returns false on an end-group tag, which ends this message's
                        // parse.
                        return this;
                    }
            }
        }
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each numeric field is tested against zero before sizing, the same test that writeTo
        // uses.
        long lastScanDate = this.lastScanDate;
        if (lastScanDate != 0) {
            // Example: lastScanDate 300 costs one tag byte plus a two-byte varint, for 3 bytes in
            // total.
            size += CodedOutputByteBufferNano.computeInt64Size(1, lastScanDate);
        }
        int scanTotal = this.scanTotal;
        if (scanTotal != 0) {
            // A negative int32 is sign-extended to a ten-byte varint, so a negative count costs 11
            // bytes with its tag.
            size += CodedOutputByteBufferNano.computeInt32Size(2, scanTotal);
        }
        int virusTotal = this.virusTotal;
        if (virusTotal != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, virusTotal);
        }
        int spywareTotal = this.spywareTotal;
        if (spywareTotal != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, spywareTotal);
        }
        int malwareTotal = this.malwareTotal;
        if (malwareTotal != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, malwareTotal);
        }
        int scanType = this.scanType;
        if (scanType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, scanType);
        }
        if (!this.urlSha256.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.urlSha256);
        }
        if (!this.securityUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.securityUrl);
        }
        if (!this.certifiedContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.certifiedContent);
        }
        if (!this.btnVirusTotalContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.btnVirusTotalContent);
        }
        if (!this.isSafeDownloadContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.isSafeDownloadContent);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.summary);
        }
        if (!this.virusContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.virusContent);
        }
        if (!this.spywareContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.spywareContent);
        }
        if (!this.malwareContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.malwareContent);
        }
        if (!this.isSafeDownloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.isSafeDownloadUrl);
        }
        if (!this.verifyUrl.equals("")) {
            // Returning here gives the same total as falling through to the final return.
            return size + CodedOutputByteBufferNano.computeStringSize(17, this.verifyUrl);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field-number order, matching the sizes summed above.
        long lastScanDate = this.lastScanDate;
        if (lastScanDate != 0) {
            output.writeInt64(1, lastScanDate);
        }
        int scanTotal = this.scanTotal;
        if (scanTotal != 0) {
            output.writeInt32(2, scanTotal);
        }
        int virusTotal = this.virusTotal;
        if (virusTotal != 0) {
            output.writeInt32(3, virusTotal);
        }
        int spywareTotal = this.spywareTotal;
        if (spywareTotal != 0) {
            output.writeInt32(4, spywareTotal);
        }
        int malwareTotal = this.malwareTotal;
        if (malwareTotal != 0) {
            output.writeInt32(5, malwareTotal);
        }
        int scanType = this.scanType;
        if (scanType != 0) {
            output.writeInt32(6, scanType);
        }
        if (!this.urlSha256.equals("")) {
            output.writeString(7, this.urlSha256);
        }
        if (!this.securityUrl.equals("")) {
            output.writeString(8, this.securityUrl);
        }
        if (!this.certifiedContent.equals("")) {
            output.writeString(9, this.certifiedContent);
        }
        if (!this.btnVirusTotalContent.equals("")) {
            output.writeString(10, this.btnVirusTotalContent);
        }
        if (!this.isSafeDownloadContent.equals("")) {
            output.writeString(11, this.isSafeDownloadContent);
        }
        if (!this.summary.equals("")) {
            output.writeString(12, this.summary);
        }
        if (!this.virusContent.equals("")) {
            output.writeString(13, this.virusContent);
        }
        if (!this.spywareContent.equals("")) {
            output.writeString(14, this.spywareContent);
        }
        if (!this.malwareContent.equals("")) {
            output.writeString(15, this.malwareContent);
        }
        if (!this.isSafeDownloadUrl.equals("")) {
            output.writeString(16, this.isSafeDownloadUrl);
        }
        if (!this.verifyUrl.equals("")) {
            output.writeString(17, this.verifyUrl);
        }
        // Base-class output follows the declared fields.
        super.writeTo(output);
    }

    /**
     * Builds a new instance from a complete byte array; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static SecurityInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SecurityInfo(), data);
    }

    /**
     * Reads until readTag returns 0 or an end-group tag appears, so the caller must bound the
     * input to this message's bytes.
     */
    public static SecurityInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SecurityInfo().mergeFrom(input);
    }
}
