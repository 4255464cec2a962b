package com.tencent.trpcprotocol.projecta.common.assetinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Message with 17 fields. Numbers 1 to 6 are varint numerics (lastScanDate is a long, the rest are
 * int). Numbers 7 to 17 are strings.
 */
public final class SecurityInfo extends MessageNano {
    private static volatile SecurityInfo[] _emptyArray;
    public String btnVirusTotalContent;
    public String certifiedContent;
    public String isSafeDownloadContent;
    public String isSafeDownloadUrl;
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

    /**
     * Lazily creates one shared zero-length array using double-checked locking, with volatile
     * publishing it to other threads. It has no elements, so one instance serves all callers.
     */
    public static SecurityInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.b) {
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
     * Numerics reset to 0 and strings to "", which are exactly the values skipped on write.
     * Strings must stay non-null, because writing calls equals on each one. -1 marks the cached
     * size as stale.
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
        this.cachedSize = -1;
        return this;
    }

    @Override
    public SecurityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number times 8 plus the wire type. For example, 8 is field 1 as a
        // varint (1*8+0) and 58 is field 7 as a string (7*8+2). Case order does not matter. The
        // last occurrence of a field wins, and fields not present keep their current value.
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.lastScanDate = input.q();
                    break;
                case 16:
                    this.scanTotal = input.p();
                    break;
                case 24:
                    this.virusTotal = input.p();
                    break;
                case 32:
                    this.spywareTotal = input.p();
                    break;
                case 40:
                    this.malwareTotal = input.p();
                    break;
                case 48:
                    this.scanType = input.p();
                    break;
                case 58:
                    this.urlSha256 = input.r();
                    break;
                case 66:
                    this.securityUrl = input.r();
                    break;
                case 74:
                    this.certifiedContent = input.r();
                    break;
                case 82:
                    this.btnVirusTotalContent = input.r();
                    break;
                case 90:
                    this.isSafeDownloadContent = input.r();
                    break;
                case 98:
                    this.summary = input.r();
                    break;
                case 106:
                    this.virusContent = input.r();
                    break;
                case 114:
                    this.spywareContent = input.r();
                    break;
                case 122:
                    this.malwareContent = input.r();
                    break;
                // Field numbers 16 and 17 give tags 130 and 138. Both exceed 127, so each tag
                // takes two varint bytes on the wire.
                case 130:
                    this.isSafeDownloadUrl = input.r();
                    break;
                case 138:
                    this.verifyUrl = input.r();
                    break;
                // Unlisted tags go to input.u, and a false result ends parsing with the fields
                // read so far kept.
                default:
                    if (input.u(tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public int computeSerializedSize() {
        // Zero numerics and empty strings are left out, exactly as in writeTo. The two methods
        // must stay in step or the size disagrees with the bytes written. On reading back, a count
        // of 0 cannot be told apart from a missing one.
        int size = super.computeSerializedSize();
        long lastScanDate = this.lastScanDate;
        if (lastScanDate != 0) {
            size += CodedOutputByteBufferNano.g(1, lastScanDate);
        }
        int scanTotal = this.scanTotal;
        if (scanTotal != 0) {
            size += CodedOutputByteBufferNano.f(2, scanTotal);
        }
        int virusTotal = this.virusTotal;
        if (virusTotal != 0) {
            size += CodedOutputByteBufferNano.f(3, virusTotal);
        }
        int spywareTotal = this.spywareTotal;
        if (spywareTotal != 0) {
            size += CodedOutputByteBufferNano.f(4, spywareTotal);
        }
        int malwareTotal = this.malwareTotal;
        if (malwareTotal != 0) {
            size += CodedOutputByteBufferNano.f(5, malwareTotal);
        }
        int scanType = this.scanType;
        if (scanType != 0) {
            size += CodedOutputByteBufferNano.f(6, scanType);
        }
        if (!this.urlSha256.equals("")) {
            size += CodedOutputByteBufferNano.k(7, this.urlSha256);
        }
        if (!this.securityUrl.equals("")) {
            size += CodedOutputByteBufferNano.k(8, this.securityUrl);
        }
        if (!this.certifiedContent.equals("")) {
            size += CodedOutputByteBufferNano.k(9, this.certifiedContent);
        }
        if (!this.btnVirusTotalContent.equals("")) {
            size += CodedOutputByteBufferNano.k(10, this.btnVirusTotalContent);
        }
        if (!this.isSafeDownloadContent.equals("")) {
            size += CodedOutputByteBufferNano.k(11, this.isSafeDownloadContent);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.k(12, this.summary);
        }
        if (!this.virusContent.equals("")) {
            size += CodedOutputByteBufferNano.k(13, this.virusContent);
        }
        if (!this.spywareContent.equals("")) {
            size += CodedOutputByteBufferNano.k(14, this.spywareContent);
        }
        if (!this.malwareContent.equals("")) {
            size += CodedOutputByteBufferNano.k(15, this.malwareContent);
        }
        if (!this.isSafeDownloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.k(16, this.isSafeDownloadUrl);
        }
        if (!this.verifyUrl.equals("")) {
            return size + CodedOutputByteBufferNano.k(17, this.verifyUrl);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field number, mirroring the size pass. The reader
        // accepts any order.
        long lastScanDate = this.lastScanDate;
        if (lastScanDate != 0) {
            output.x(1, lastScanDate);
        }
        int scanTotal = this.scanTotal;
        if (scanTotal != 0) {
            output.w(2, scanTotal);
        }
        int virusTotal = this.virusTotal;
        if (virusTotal != 0) {
            output.w(3, virusTotal);
        }
        int spywareTotal = this.spywareTotal;
        if (spywareTotal != 0) {
            output.w(4, spywareTotal);
        }
        int malwareTotal = this.malwareTotal;
        if (malwareTotal != 0) {
            output.w(5, malwareTotal);
        }
        int scanType = this.scanType;
        if (scanType != 0) {
            output.w(6, scanType);
        }
        if (!this.urlSha256.equals("")) {
            output.E(7, this.urlSha256);
        }
        if (!this.securityUrl.equals("")) {
            output.E(8, this.securityUrl);
        }
        if (!this.certifiedContent.equals("")) {
            output.E(9, this.certifiedContent);
        }
        if (!this.btnVirusTotalContent.equals("")) {
            output.E(10, this.btnVirusTotalContent);
        }
        if (!this.isSafeDownloadContent.equals("")) {
            output.E(11, this.isSafeDownloadContent);
        }
        if (!this.summary.equals("")) {
            output.E(12, this.summary);
        }
        if (!this.virusContent.equals("")) {
            output.E(13, this.virusContent);
        }
        if (!this.spywareContent.equals("")) {
            output.E(14, this.spywareContent);
        }
        if (!this.malwareContent.equals("")) {
            output.E(15, this.malwareContent);
        }
        if (!this.isSafeDownloadUrl.equals("")) {
            output.E(16, this.isSafeDownloadUrl);
        }
        if (!this.verifyUrl.equals("")) {
            output.E(17, this.verifyUrl);
        }
        super.writeTo(output);
    }

    /**
     * Parses into a fresh, cleared instance, so fields missing from data keep 0 or "".
     */
    public static SecurityInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SecurityInfo(), data);
    }

    public static SecurityInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SecurityInfo().mergeFrom(input);
    }
}
