/*
 * Defines two protobuf-nano message classes that convert a pre-registration history to and from
 * wire bytes. PreRegisterHistory holds an end flag, a count and a repeated list of PreRegiseter
 * entries, and each entry holds a nested AppDetailInfo message and three strings. Parsing starts
 * at parseFrom, which builds a cleared message and runs mergeFrom; that method reads tags until
 * the input ends and passes each list entry to PreRegiseter.mergeFrom through readMessage. For
 * writing, computeSerializedSize and writeTo walk the same fields in the same order and skip
 * default values, so the two must stay in step.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface PreRegisterHistoryProtos {

    final class PreRegisterHistory extends MessageNano {
        private static volatile PreRegisterHistory[] _emptyArray;
        /**
         * Field 1, sent as a varint under tag 8 and written only when true.
         */
        public boolean isEnd;
        public PreRegiseter[] list;
        /**
         * Field 2, an int32 under tag 16 and written only when nonzero.
         */
        public int total;

        public PreRegisterHistory() {
            clear();
        }

        /**
         * Built once under the InternalNano.LAZY_INIT_LOCK lock, with a volatile re-check. A zero-length array
         * has no slots to change, so every caller shares the one instance.
         */
        public static PreRegisterHistory[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new PreRegisterHistory[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PreRegisterHistory parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PreRegisterHistory(), bArr);
        }

        public static PreRegisterHistory parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PreRegisterHistory().mergeFrom(input);
        }

        public PreRegisterHistory clear() {
            this.isEnd = false;
            this.total = 0;
            this.list = PreRegiseter.emptyArray();
            // -1 marks the cached size as unknown, so the next size request recomputes it instead
            // of reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            boolean z = this.isEnd;
            if (z) {
                // A bool's encoded size does not depend on its value, so passing false here gives
                // the same byte count that writeTo emits for true.
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, false);
            }
            int i = this.total;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, i);
            }
            PreRegiseter[] preRegiseterArr = this.list;
            // A null or empty list adds nothing to the size, matching writeTo, which also emits no
            // field-3 entries in that case.
            if (preRegiseterArr == null || preRegiseterArr.length <= 0) {
                return computeSerializedSize;
            }
            int i2 = 0;
            while (true) {
                PreRegiseter[] preRegiseterArr2 = this.list;
                if (i2 >= preRegiseterArr2.length) {
                    return computeSerializedSize;
                }
                PreRegiseter preRegiseter = preRegiseterArr2[i2];
                // Null slots are skipped here and in writeTo, so a list with gaps serializes as if
                // the gaps were absent.
                if (preRegiseter != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, preRegiseter);
                }
                i2++;
            }
        }

        public PreRegisterHistory mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left three bits, combined with the wire type:
                // 8 and 16 are fields 1 and 2 as varints, and 26 is field 3 length-delimited. A
                // tag of 0 means the input has ended.
                int s = input.readTag();
                if (s == 0) {
                    return this;
                }
                if (s != 8) {
                    if (s != 16) {
                        if (s != 26) {
                            // An unrecognized tag is skipped and its data is dropped. If skipField
                            // returns false, which happens on an end-group tag, parsing stops at
                            // that point.
                            if (!input.skipField(s)) {
                                return this;
                            }
                        } else {
                            // a is the number of consecutive tag-26 records starting at the
                            // current one, counted ahead without consuming them. For example, with
                            // 2 entries already in list and 3 such records, a is 3 and the new
                            // array has length 5.
                            int a = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            PreRegiseter[] preRegiseterArr = this.list;
                            int length = preRegiseterArr == null ? 0 : preRegiseterArr.length;
                            // The new records are appended after the existing entries rather than
                            // replacing them, so merging twice concatenates the two lists.
                            PreRegiseter[] preRegiseterArr2 = new PreRegiseter[(a + length)];
                            if (length != 0) {
                                System.arraycopy(preRegiseterArr, 0, preRegiseterArr2, 0, length);
                            }
                            while (true) {
                                length++;
                                if (length >= preRegiseterArr2.length) {
                                    break;
                                }
                                preRegiseterArr2[length - 1] = new PreRegiseter();
                                input.readMessage(preRegiseterArr2[length - 1]);
                                // Consumes the next tag, which the look-ahead count already showed
                                // to be 26. Reading it here moves the stream to that record's
                                // body.
                                input.readTag();
                            }
                            // The last slot is filled outside the loop, so no input.readTag() call
                            // follows it; the outer loop makes that call next. With the example
                            // above, the loop fills indices 2 and 3 and this fills index 4.
                            PreRegiseter preRegiseter = new PreRegiseter();
                            preRegiseterArr2[preRegiseterArr2.length - 1] = preRegiseter;
                            input.readMessage(preRegiseter);
                            this.list = preRegiseterArr2;
                        }
                    } else {
                        // A repeated tag 16 overwrites total, so the last value read is the one
                        // kept.
                        this.total = input.readInt32();
                    }
                } else {
                    this.isEnd = input.readBool();
                }
            }
        }

        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            boolean z = this.isEnd;
            if (z) {
                codedOutputByteBufferNano.writeBool(1, z);
            }
            int i = this.total;
            if (i != 0) {
                codedOutputByteBufferNano.writeInt32(2, i);
            }
            PreRegiseter[] preRegiseterArr = this.list;
            if (preRegiseterArr != null && preRegiseterArr.length > 0) {
                int i2 = 0;
                while (true) {
                    PreRegiseter[] preRegiseterArr2 = this.list;
                    if (i2 >= preRegiseterArr2.length) {
                        break;
                    }
                    PreRegiseter preRegiseter = preRegiseterArr2[i2];
                    if (preRegiseter != null) {
                        codedOutputByteBufferNano.writeMessage(3, preRegiseter);
                    }
                    i2++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }
    }

    final class PreRegiseter extends MessageNano {
        private static volatile PreRegiseter[] _emptyArray;
        public AppDetailInfoProtos.AppDetailInfo apkInfo;
        public String createDate;
        public String language;
        public String updateDate;

        /**
         * Resets all fields to their defaults, so that apkInfo starts as null and the strings
         * start empty.
         */
        public PreRegiseter() {
            clear();
        }

        public static PreRegiseter[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                    _emptyArray = new PreRegiseter[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PreRegiseter parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PreRegiseter(), bArr);
        }

        public static PreRegiseter parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PreRegiseter().mergeFrom(input);
        }

        public PreRegiseter clear() {
            // A null apkInfo means field 1 is absent and is neither sized nor written.
            this.apkInfo = null;
            this.language = "";
            this.updateDate = "";
            this.createDate = "";
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.apkInfo;
            if (appDetailInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, appDetailInfo);
            }
            // The string fields must be non-null, because equals is called on them. An empty
            // string counts as the default and is omitted from the output.
            if (!this.language.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.language);
            }
            if (!this.updateDate.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.updateDate);
            }
            // Adds field 4 only when createDate is non-empty, in the same order that writeTo uses.
            return !this.createDate.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.createDate) : computeSerializedSize;
        }

        public PreRegiseter mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int s = input.readTag();
                if (s == 0) {
                    return this;
                }
                // Tags 10, 18, 26 and 34 are fields 1 to 4, each with the length-delimited wire
                // type 2.
                if (s != 10) {
                    if (s != 18) {
                        if (s != 26) {
                            if (s != 34) {
                                if (!input.skipField(s)) {
                                    return this;
                                }
                            } else {
                                this.createDate = input.readString();
                            }
                        } else {
                            this.updateDate = input.readString();
                        }
                    } else {
                        this.language = input.readString();
                    }
                } else {
                    // An existing apkInfo is reused rather than replaced, so repeated field-1
                    // records merge into one nested message.
                    if (this.apkInfo == null) {
                        this.apkInfo = new AppDetailInfoProtos.AppDetailInfo();
                    }
                    input.readMessage(this.apkInfo);
                }
            }
        }

        /**
         * Fields are written in ascending number order, and each is guarded by the same default
         * check as in computeSerializedSize, so the byte count computed there matches what is
         * emitted here.
         */
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.apkInfo;
            if (appDetailInfo != null) {
                codedOutputByteBufferNano.writeMessage(1, appDetailInfo);
            }
            if (!this.language.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.language);
            }
            if (!this.updateDate.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.updateDate);
            }
            if (!this.createDate.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.createDate);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
    }
}
