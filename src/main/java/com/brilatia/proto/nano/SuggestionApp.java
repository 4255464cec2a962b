/*
 * Describes one suggested app with a package name, a nested AppDetailInfo and several string, int,
 * long and boolean fields, encoded with the nano protobuf runtime. clear, called by the
 * constructor, sets the defaults that computeSerializedSize and writeTo both skip. As a result,
 * zero, false, "" and null all mean the field is absent on the wire. mergeFrom decodes fields into
 * this instance, and SuggestionRsp builds arrays of these objects when it parses its
 * suggestionApps field.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SuggestionApp extends MessageNano {

    private static volatile SuggestionApp[] _emptyArray;

    public String packageName;
    public AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    /**
     * Written as a plain int32 varint, so a negative value takes ten bytes on the wire.
     */
    public int adSourceType;
    public String networkName;
    public String recommendId;
    public boolean ad;
    public String url;
    /**
     * Written as a plain int64 varint. For example, 300 takes two value bytes plus the one-byte
     * tag for field 8.
     */
    public long installTotal;
    public boolean isIntervene;
    public String key;

    public static SuggestionApp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SuggestionApp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SuggestionApp() {
        clear();
    }

    /**
     * Each default here must match the skip test in computeSerializedSize and writeTo; otherwise a
     * freshly cleared message would write fields.
     */
    public SuggestionApp clear() {
        packageName = "";
        appDetailInfo = null;
        adSourceType = 0;
        networkName = "";
        recommendId = "";
        ad = false;
        url = "";
        installTotal = 0L;
        isIntervene = false;
        key = "";
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
        }
        if (appDetailInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, appDetailInfo);
        }
        if (adSourceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, adSourceType);
        }
        if (!networkName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, networkName);
        }
        if (!recommendId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, recommendId);
        }
        // Booleans are counted only when true, because false is the default; a true flag costs one
        // tag byte plus one value byte.
        if (ad) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, ad);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, url);
        }
        if (installTotal != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, installTotal);
        }
        if (isIntervene) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, isIntervene);
        }
        // Field 10 still fits a one-byte tag, because 10*8+2 = 82 is below 128.
        if (!key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, key);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (appDetailInfo != null) {
            output.writeMessage(2, appDetailInfo);
        }
        if (adSourceType != 0) {
            output.writeInt32(3, adSourceType);
        }
        if (!networkName.equals("")) {
            output.writeString(4, networkName);
        }
        if (!recommendId.equals("")) {
            output.writeString(5, recommendId);
        }
        if (ad) {
            output.writeBool(6, ad);
        }
        if (!url.equals("")) {
            output.writeString(7, url);
        }
        if (installTotal != 0L) {
            output.writeInt64(8, installTotal);
        }
        if (isIntervene) {
            output.writeBool(9, isIntervene);
        }
        if (!key.equals("")) {
            output.writeString(10, key);
        }
        super.writeTo(output);
    }

    @Override
    public SuggestionApp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The tag values match each field's wire type. 24, 48, 64 and 72 are fields 3, 6, 8 and 9
        // as varints (type 0); 10, 18, 34, 42, 58 and 82 are length-delimited (type 2).
        while (true) {
            int tagValue = input.readTag();
            switch (tagValue) {
                case 0:
                    return this;
                default:
                    // Unrecognized tags are skipped; a false result stops parsing and returns the
                    // partly filled message.
                    if (!WireFormatNano.parseUnknownField(input, tagValue)) {
                        return this;
                    }
                    break;
                case 10: {
                    packageName = input.readString();
                    break;
                }
                case 18: {
                    // Any existing AppDetailInfo is reused, so repeated occurrences merge; the
                    // scalar fields below are overwritten, and the last value read wins.
                    if (appDetailInfo == null) {
                        appDetailInfo = new AppDetailInfoProtos.AppDetailInfo();
                    }
                    input.readMessage(appDetailInfo);
                    break;
                }
                case 24: {
                    adSourceType = input.readInt32();
                    break;
                }
                case 34: {
                    networkName = input.readString();
                    break;
                }
                case 42: {
                    recommendId = input.readString();
                    break;
                }
                case 48: {
                    ad = input.readBool();
                    break;
                }
                case 58: {
                    url = input.readString();
                    break;
                }
                case 64: {
                    installTotal = input.readInt64();
                    break;
                }
                case 72: {
                    isIntervene = input.readBool();
                    break;
                }
                case 82: {
                    key = input.readString();
                    break;
                }
            }
        }
    }

    public static SuggestionApp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SuggestionApp(), data);
    }

    public static SuggestionApp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SuggestionApp().mergeFrom(input);
    }
}
