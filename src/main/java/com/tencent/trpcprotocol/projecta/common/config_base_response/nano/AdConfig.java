/*
 * Holds one ad-settings message and converts it to and from the protocol buffer wire format
 * through the nano runtime. clear() puts every field at its default. writeTo and
 * computeSerializedSize both skip any field left at that default, so the two must test the same
 * conditions or the computed size will not match the bytes written. mergeFrom reads tags until
 * input ends: it overwrites scalar fields, appends to the three string arrays and merges into a
 * nested AdSplashAd.
 */
package com.tencent.trpcprotocol.projecta.common.config_base_response.nano;

import support.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AdConfig extends MessageNano {
    private static volatile AdConfig[] _emptyArray;
    /**
     * Repeated field 2, built like adSearchInteractive (field 3) and adDownloadInteractive (field
     * 7). Each element is its own length-delimited record, null elements are skipped when writing
     * and sizing, and each parsed batch is appended after the current entries.
     */
    public String[] adActionBar;
    public String[] adDownloadInteractive;
    public String[] adSearchInteractive;
    /**
     * Field 6, a fixed eight-byte double. Any value whose bits differ from +0.0 is written,
     * including -0.0 and NaN.
     */
    public double adShowInterval;
    public AdSplashAd adSplashAd;
    public String adSplashFileUrl;
    public boolean enabled;
    public String installAds;

    /**
     * Builds one shared zero-length array on first use. The volatile field and the second null
     * check under the lock stop two threads from publishing different instances. All three classes
     * here lock on the same InternalNano.LAZY_INIT_LOCK monitor.
     */
    public static AdConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AdConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public AdConfig() {
        // Defaults come from clear(), so strings start as "" and arrays as the empty string array,
        // not null. writeTo calls equals on the strings, so they must stay non-null.
        clear();
    }

    public AdConfig clear() {
        this.enabled = false;
        this.adActionBar = WireFormatNano.EMPTY_STRING_ARRAY;
        this.adSearchInteractive = WireFormatNano.EMPTY_STRING_ARRAY;
        this.adSplashFileUrl = "";
        this.adSplashAd = null;
        this.adShowInterval = 0.0d;
        this.adDownloadInteractive = WireFormatNano.EMPTY_STRING_ARRAY;
        this.installAds = "";
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // returning a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        boolean z = this.enabled;
        if (z) {
            output.writeBool(1, z);
        }
        int i = 0;
        String[] strArr = this.adActionBar;
        if (strArr != null && strArr.length > 0) {
            int i2 = 0;
            while (true) {
                String[] strArr2 = this.adActionBar;
                if (i2 >= strArr2.length) {
                    break;
                }
                String str = strArr2[i2];
                // Null entries are dropped, so {"a", null, "b"} yields two field-2 records.
                // computeSerializedSize skips the same entries.
                if (str != null) {
                    output.writeString(2, str);
                }
                i2++;
            }
        }
        String[] strArr3 = this.adSearchInteractive;
        if (strArr3 != null && strArr3.length > 0) {
            int i3 = 0;
            while (true) {
                String[] strArr4 = this.adSearchInteractive;
                if (i3 >= strArr4.length) {
                    break;
                }
                String str2 = strArr4[i3];
                if (str2 != null) {
                    output.writeString(3, str2);
                }
                i3++;
            }
        }
        if (!this.adSplashFileUrl.equals("")) {
            output.writeString(4, this.adSplashFileUrl);
        }
        AdSplashAd adSplashAd2 = this.adSplashAd;
        if (adSplashAd2 != null) {
            output.writeMessage(5, adSplashAd2);
        }
        // Comparing bits instead of using == means -0.0 is written, since its bits differ from
        // +0.0. NaN is written too, even though NaN never equals anything.
        if (Double.doubleToLongBits(this.adShowInterval) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(6, this.adShowInterval);
        }
        String[] strArr5 = this.adDownloadInteractive;
        if (strArr5 != null && strArr5.length > 0) {
            while (true) {
                String[] strArr6 = this.adDownloadInteractive;
                if (i >= strArr6.length) {
                    break;
                }
                String str3 = strArr6[i];
                if (str3 != null) {
                    output.writeString(7, str3);
                }
                i++;
            }
        }
        if (!this.installAds.equals("")) {
            output.writeString(8, this.installAds);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // The total must equal what writeTo emits, because a parent such as ConfigBaseResponse
        // writes this value as the length prefix before calling writeTo.
        int size = super.computeSerializedSize();
        boolean z = this.enabled;
        if (z) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, false);
        }
        String[] strArr = this.adActionBar;
        int i = 0;
        if (strArr != null && strArr.length > 0) {
            int i2 = 0;
            int i3 = 0;
            int i4 = 0;
            while (true) {
                String[] strArr2 = this.adActionBar;
                if (i2 >= strArr2.length) {
                    break;
                }
                String str = strArr2[i2];
                if (str != null) {
                    i4++;
                    // This is the byte length of the UTF-8 form, not the char count: "é" counts as
                    // 2.
                    int q = InternalNano.copyFromUtf8(str).length;
                    // i3 accumulates the value bytes for field 2 through CardFactory.sumSizes,
                    // which is fed this byte length. The tag bytes are added after the loop.
                    i3 = CardFactory.sumSizes(q, q, i3);
                }
                i2++;
            }
            // Tag 18 fits in one byte, so the tag bytes equal the count of non-null entries. For
            // example, three strings add 3 to the accumulated value bytes.
            size = size + i3 + (i4 * 1);
        }
        String[] strArr3 = this.adSearchInteractive;
        if (strArr3 != null && strArr3.length > 0) {
            int i5 = 0;
            int i6 = 0;
            int i7 = 0;
            while (true) {
                String[] strArr4 = this.adSearchInteractive;
                if (i5 >= strArr4.length) {
                    break;
                }
                String str2 = strArr4[i5];
                if (str2 != null) {
                    i7++;
                    int q2 = InternalNano.copyFromUtf8(str2).length;
                    i6 = CardFactory.sumSizes(q2, q2, i6);
                }
                i5++;
            }
            size = size + i6 + (i7 * 1);
        }
        if (!this.adSplashFileUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.adSplashFileUrl);
        }
        AdSplashAd adSplashAd2 = this.adSplashAd;
        if (adSplashAd2 != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, adSplashAd2);
        }
        if (Double.doubleToLongBits(this.adShowInterval) != Double.doubleToLongBits(0.0d)) {
            // A double always takes eight bytes after its tag, so 0 sizes the same as the real
            // value.
            size += CodedOutputByteBufferNano.computeDoubleSize(6, 0d);
        }
        String[] strArr5 = this.adDownloadInteractive;
        if (strArr5 != null && strArr5.length > 0) {
            // The index is i from the top of the method, which is still 0 here.
            int i8 = 0;
            int i9 = 0;
            while (true) {
                String[] strArr6 = this.adDownloadInteractive;
                if (i >= strArr6.length) {
                    break;
                }
                String str3 = strArr6[i];
                if (str3 != null) {
                    i9++;
                    int q3 = InternalNano.copyFromUtf8(str3).length;
                    i8 = CardFactory.sumSizes(q3, q3, i8);
                }
                i++;
            }
            size = size + i8 + (i9 * 1);
        }
        return !this.installAds.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(8, this.installAds) : size;
    }

    @Override
    public AdConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number times eight plus the wire type: 8 is field 1 varint, 18 is
        // field 2 length-delimited, and 49 is field 6 fixed 64-bit (6*8+1). Tag 0 means the input
        // is used up.
        while (true) {
            int s = input.readTag();
            if (s == 0) {
                return this;
            }
            if (s == 8) {
                this.enabled = input.readBool();
            } else if (s == 18) {
                // Counts the run of consecutive field-2 records starting here and rewinds the
                // input, so one array sized old plus new can be allocated. For example, 2 existing
                // entries and 3 incoming give 5.
                int a = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                String[] strArr = this.adActionBar;
                int length = strArr == null ? 0 : strArr.length;
                String[] strArr2 = new String[(a + length)];
                if (length != 0) {
                    System.arraycopy(strArr, 0, strArr2, 0, length);
                }
                // Every value but the last is followed by the same tag, which is consumed here.
                // After the last value, the next tag is left for the outer readTag, so a different
                // field that follows is still dispatched.
                while (length < strArr2.length - 1) {
                    strArr2[length] = input.readString();
                    input.readTag();
                    length++;
                }
                strArr2[length] = input.readString();
                this.adActionBar = strArr2;
            } else if (s == 26) {
                int a2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                String[] strArr3 = this.adSearchInteractive;
                int length2 = strArr3 == null ? 0 : strArr3.length;
                String[] strArr4 = new String[(a2 + length2)];
                if (length2 != 0) {
                    System.arraycopy(strArr3, 0, strArr4, 0, length2);
                }
                while (length2 < strArr4.length - 1) {
                    strArr4[length2] = input.readString();
                    input.readTag();
                    length2++;
                }
                strArr4[length2] = input.readString();
                this.adSearchInteractive = strArr4;
            } else if (s == 34) {
                this.adSplashFileUrl = input.readString();
            } else if (s == 42) {
                // readMessage merges into the existing object, so a second field-5 record overlays
                // the first instead of replacing it.
                if (this.adSplashAd == null) {
                    this.adSplashAd = new AdSplashAd();
                }
                input.readMessage(this.adSplashAd);
            } else if (s == 49) {
                this.adShowInterval = input.readDouble();
            } else if (s == 58) {
                int a3 = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                String[] strArr5 = this.adDownloadInteractive;
                int length3 = strArr5 == null ? 0 : strArr5.length;
                String[] strArr6 = new String[(a3 + length3)];
                if (length3 != 0) {
                    System.arraycopy(strArr5, 0, strArr6, 0, length3);
                }
                while (length3 < strArr6.length - 1) {
                    strArr6[length3] = input.readString();
                    input.readTag();
                    length3++;
                }
                strArr6[length3] = input.readString();
                this.adDownloadInteractive = strArr6;
            } else if (s != 66) {
                // Unknown tags are skipped. skipField returns false only for an end-group tag,
                // which ends this message with the fields read so far.
                if (!input.skipField(s)) {
                    return this;
                }
            } else {
                this.installAds = input.readString();
            }
        }
    }

    public static AdConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses one complete message from the bytes into a fresh instance; malformed input throws
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AdConfig(), data);
    }

    public static AdConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdConfig().mergeFrom(input);
    }
}
