/*
 * Holds the top-level configuration response and encodes it as a protocol buffer message of
 * fifteen fields. These are the nested PageConfig, AdConfig, DownloadConfig and OpenConfig
 * messages, plus scalar flags, counters, strings and a string-to-string map. clear() resets
 * strings to "", numbers and flags to zero or false, and the nested messages and the map to null.
 * writeTo and computeSerializedSize skip each field left at that default and go in field order 1
 * to 15. mergeFrom reads tags until input ends, creating nested messages and the map only when
 * their fields appear and merging later occurrences into them.
 */
package com.tencent.trpcprotocol.projecta.common.config_base_response.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig;

import java.io.IOException;
import java.util.Map;

public final class ConfigBaseResponse extends MessageNano {
    private static volatile ConfigBaseResponse[] _emptyArray;
    public AdConfig adConfig;
    public String adSplash;
    public OpenConfig apkpureWallOpenConfig;
    public boolean debug;
    public DownloadConfig downloadConfig;
    public String downloadPingUrl;
    /**
     * headlineValidTime and logPercentage are int64 varints. 0 is their default and is not
     * written, so an absent field and an explicit 0 read back alike.
     */
    public long headlineValidTime;
    public long logPercentage;
    public String logRequestUrl;
    public boolean offVerifyEmail;
    /**
     * Field 15. It stays null until the first entry is parsed and is written only when non-null.
     * An empty map writes no entries, so it reads back as null.
     */
    public Map<String, String> openScreenConfig;
    public PageConfig pageConfig;
    public String preRegisterTemplate;
    public boolean rotateSearchingSuggestion;
    public String screenHashtag;

    public static ConfigBaseResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ConfigBaseResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ConfigBaseResponse() {
        clear();
    }

    public ConfigBaseResponse clear() {
        this.pageConfig = null;
        this.adConfig = null;
        this.downloadConfig = null;
        this.debug = false;
        this.adSplash = "";
        this.logPercentage = 0;
        this.preRegisterTemplate = "";
        this.offVerifyEmail = false;
        this.headlineValidTime = 0;
        this.logRequestUrl = "";
        this.rotateSearchingSuggestion = false;
        this.screenHashtag = "";
        this.apkpureWallOpenConfig = null;
        this.downloadPingUrl = "";
        this.openScreenConfig = null;
        // -1 marks the cached size as stale so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        PageConfig pageConfig2 = this.pageConfig;
        if (pageConfig2 != null) {
            // Nested messages are skipped only when null. An empty but non-null PageConfig still
            // costs its tag byte plus a zero length byte.
            output.writeMessage(1, pageConfig2);
        }
        AdConfig adConfig2 = this.adConfig;
        if (adConfig2 != null) {
            output.writeMessage(2, adConfig2);
        }
        DownloadConfig downloadConfig2 = this.downloadConfig;
        if (downloadConfig2 != null) {
            output.writeMessage(3, downloadConfig2);
        }
        boolean z = this.debug;
        if (z) {
            output.writeBool(4, z);
        }
        if (!this.adSplash.equals("")) {
            output.writeString(5, this.adSplash);
        }
        long j = this.logPercentage;
        if (j != 0) {
            output.writeInt64(6, j);
        }
        if (!this.preRegisterTemplate.equals("")) {
            output.writeString(7, this.preRegisterTemplate);
        }
        boolean z2 = this.offVerifyEmail;
        if (z2) {
            output.writeBool(8, z2);
        }
        long j2 = this.headlineValidTime;
        if (j2 != 0) {
            output.writeInt64(9, j2);
        }
        if (!this.logRequestUrl.equals("")) {
            output.writeString(10, this.logRequestUrl);
        }
        boolean z3 = this.rotateSearchingSuggestion;
        if (z3) {
            output.writeBool(11, z3);
        }
        if (!this.screenHashtag.equals("")) {
            output.writeString(12, this.screenHashtag);
        }
        OpenConfig openConfig = this.apkpureWallOpenConfig;
        if (openConfig != null) {
            output.writeMessage(13, openConfig);
        }
        if (!this.downloadPingUrl.equals("")) {
            output.writeString(14, this.downloadPingUrl);
        }
        Map<String, String> map = this.openScreenConfig;
        if (map != null) {
            // The two 9s give the key and value type as string, which is type code 9 among the
            // protobuf field types. Each entry goes out as its own field-15 record.
            InternalNano.serializeMapField(output, map, 15, 9, 9);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Mirrors writeTo field by field. computeMessageSize also computes and caches each child's
        // size, which is the length prefix written for that child.
        int size = super.computeSerializedSize();
        PageConfig pageConfig2 = this.pageConfig;
        if (pageConfig2 != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, pageConfig2);
        }
        AdConfig adConfig2 = this.adConfig;
        if (adConfig2 != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, adConfig2);
        }
        DownloadConfig downloadConfig2 = this.downloadConfig;
        if (downloadConfig2 != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, downloadConfig2);
        }
        if (this.debug) {
            // A bool's encoded size does not depend on its value, so passing false gives the same
            // count as the real true.
            size += CodedOutputByteBufferNano.computeBoolSize(4, false);
        }
        if (!this.adSplash.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.adSplash);
        }
        long j = this.logPercentage;
        if (j != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, j);
        }
        if (!this.preRegisterTemplate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.preRegisterTemplate);
        }
        if (this.offVerifyEmail) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, false);
        }
        long j2 = this.headlineValidTime;
        if (j2 != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, j2);
        }
        if (!this.logRequestUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.logRequestUrl);
        }
        if (this.rotateSearchingSuggestion) {
            size += CodedOutputByteBufferNano.computeBoolSize(11, false);
        }
        if (!this.screenHashtag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.screenHashtag);
        }
        OpenConfig openConfig = this.apkpureWallOpenConfig;
        if (openConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, openConfig);
        }
        if (!this.downloadPingUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.downloadPingUrl);
        }
        Map<String, String> map = this.openScreenConfig;
        // Adds the map's size only when it is non-null; an empty map adds nothing.
        return map != null ? size + InternalNano.computeMapFieldSize(map, 15, 9, 9) : size;
    }

    @Override
    public ConfigBaseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Obtained once before the loop and passed to each mergeMapEntry call, which uses it to
        // obtain the map that entries are put into.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // Tags are the field number times eight plus the wire type: 10 is field 1
            // length-delimited, 32 is field 4 varint, and 122 is field 15 length-delimited
            // (15*8+2).
            int s = input.readTag();
            switch (s) {
                case 0:
                    return this;
                case 10:
                    // Created only when field 1 appears. readMessage merges into it, so repeated
                    // field-1 records combine instead of the last replacing the rest.
                    if (this.pageConfig == null) {
                        this.pageConfig = new PageConfig();
                    }
                    input.readMessage(this.pageConfig);
                    break;
                case 18:
                    if (this.adConfig == null) {
                        this.adConfig = new AdConfig();
                    }
                    input.readMessage(this.adConfig);
                    break;
                case 26:
                    if (this.downloadConfig == null) {
                        this.downloadConfig = new DownloadConfig();
                    }
                    input.readMessage(this.downloadConfig);
                    break;
                case 32:
                    this.debug = input.readBool();
                    break;
                case 42:
                    this.adSplash = input.readString();
                    break;
                case 48:
                    this.logPercentage = input.readInt64();
                    break;
                case 58:
                    this.preRegisterTemplate = input.readString();
                    break;
                case 64:
                    this.offVerifyEmail = input.readBool();
                    break;
                case 72:
                    this.headlineValidTime = input.readInt64();
                    break;
                case 82:
                    this.logRequestUrl = input.readString();
                    break;
                case 88:
                    this.rotateSearchingSuggestion = input.readBool();
                    break;
                case 98:
                    this.screenHashtag = input.readString();
                    break;
                case 106:
                    if (this.apkpureWallOpenConfig == null) {
                        this.apkpureWallOpenConfig = new OpenConfig();
                    }
                    input.readMessage(this.apkpureWallOpenConfig);
                    break;
                case 114:
                    this.downloadPingUrl = input.readString();
                    break;
                case 122:
                    // Each entry arrives as a separate field-15 record with the key under tag 10
                    // and the value under tag 18. The entry is put into the existing map, so a
                    // repeated key keeps the last value read. The null argument is where a default
                    // for message-typed values would go, and string values do not use one.
                    this.openScreenConfig = InternalNano.mergeMapEntry(input, this.openScreenConfig, mapFactory, 9, 9, null, 10, 18);
                    break;
                default:
                    // Unknown fields are skipped. A false result marks an end-group tag, which
                    // ends parsing with the fields read so far.
                    if (input.skipField(s)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static ConfigBaseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses one complete message from the byte array into a fresh instance; malformed input
        // throws InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ConfigBaseResponse(), data);
    }

    public static ConfigBaseResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Starts from cleared defaults, so fields absent from the stream keep those defaults.
        return new ConfigBaseResponse().mergeFrom(input);
    }
}
