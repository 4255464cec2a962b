/*
 * Holds a response of four fields (a 32-bit return code, an error string, a repeated list of Popup
 * messages and a 64-bit waiting time) and converts it to and from the protobuf wire format through
 * the nano runtime. The constructor runs clear(), so every field starts at its default.
 * computeSerializedSize() and writeTo() visit the fields in the same order with the same
 * non-default checks, so the reported size matches the bytes written. mergeFrom() reads tags until
 * end of input, overwriting scalars and appending parsed popups after any already held.
 */
package com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryPopupRsp extends MessageNano {

    /**
     * Shared zero-length array, built once under the runtime's lazy-init lock; the second null
     * check inside the lock stops two racing threads from each creating one, and volatile makes
     * the stored array visible to other threads.
     */
    private static volatile QueryPopupRsp[] _emptyArray;
    public String errmsg;
    public Popup[] popups;
    public int retcode;
    public long waitingTime;

    public QueryPopupRsp() {
        clear();
    }

    public static QueryPopupRsp[] emptyArray() {
        if (_emptyArray == null) {
            Object obj = InternalNano.LAZY_INIT_LOCK;
            synchronized (obj) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryPopupRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a complete byte array into a fresh instance through the inherited static mergeFrom
     * helper, which throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static QueryPopupRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new QueryPopupRsp(), data);
    }

    /**
     * Defaults are 0, the empty string and the shared empty Popup array, all of which writeTo
     * omits; cachedSize -1 marks any cached size as stale.
     */
    public QueryPopupRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.popups = Popup.emptyArray();
        this.waitingTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i = this.retcode;
        if (i != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, i);
        }
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        Popup[] popupArr = this.popups;
        // Null slots are skipped here and in writeTo alike, so {p, null, q} counts and writes
        // exactly two field-3 entries.
        if (popupArr != null && popupArr.length > 0) {
            int i2 = 0;
            while (true) {
                Popup[] popupArr2 = this.popups;
                if (i2 >= popupArr2.length) {
                    break;
                }
                Popup popup = popupArr2[i2];
                if (popup != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, popup);
                }
                i2++;
            }
        }
        long j = this.waitingTime;
        // A zero waiting time adds nothing, matching the check in writeTo.
        return j != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(4, j) : size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = this.retcode;
        if (i != 0) {
            output.writeInt32(1, i);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        Popup[] popupArr = this.popups;
        if (popupArr != null && popupArr.length > 0) {
            int i2 = 0;
            while (true) {
                Popup[] popupArr2 = this.popups;
                if (i2 >= popupArr2.length) {
                    break;
                }
                Popup popup = popupArr2[i2];
                if (popup != null) {
                    output.writeMessage(3, popup);
                }
                i2++;
            }
        }
        long j = this.waitingTime;
        if (j != 0) {
            output.writeInt64(4, j);
        }
        super.writeTo(output);
    }

    public static QueryPopupRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryPopupRsp().mergeFrom(input);
    }

    @Override
    public QueryPopupRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by three, ORed with the wire type: 8 is field
            // 1 varint, 18 field 2 length-delimited, 26 field 3 length-delimited and 32 field 4
            // varint. A tag of 0 means end of input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 26) {
                // Counts how many field-3 tags follow in an unbroken run, starting with the one
                // just read, so the whole run is read in one pass.
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                Popup[] popupArr = this.popups;
                int i = popupArr == null ? 0 : popupArr.length;
                // Existing popups are copied to the front so later runs append: with 2 held and a
                // run of 3, the new array has 5 slots, the loop fills indexes 2 and 3 and the last
                // statement fills index 4.
                Popup[] newArray = new Popup[(length + i)];
                if (i != 0) {
                    System.arraycopy(popupArr, 0, newArray, 0, i);
                }
                // The last slot is filled after the loop, so input.readTag() runs between entries but
                // not after the final one.
                while (i < newArray.length - 1) {
                    newArray[i] = new Popup();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new Popup();
                input.readMessage(newArray[i]);
                this.popups = newArray;
            } else if (tag == 32) {
                this.waitingTime = input.readInt64();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
