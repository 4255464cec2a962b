/*
 * Defines the protobuf-nano message classes for three request/response exchanges plus a shared
 * Part message, and converts each between Java fields and the protobuf wire format. Every class
 * follows the same cycle: the constructor calls clear() to set default values,
 * computeSerializedSize() and writeTo() walk the fields in the same order and skip any field still
 * at its default, and mergeFrom() reads tagged fields until input ends. Part is nested inside
 * CompleteRequest and ListResponse as a repeated field, and inside PutPartResponse as a single
 * field. Each class also keeps a lazily built, shared zero-length array of itself, and clear()
 * uses Part's array to reset Part lists.
 */
package com.brilatia.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * The interface only groups the nested message classes. Members of an interface are implicitly
 * public and static, so callers reach them as S3UploadProtos.Part and so on, with no enclosing
 * instance.
 */
public interface S3UploadProtos {

    /**
     * Message with fid (field 1), uploadId (field 2), token (field 3) and a repeated list of Part
     * messages (field 4). Instances are mutable and have no synchronization of their own.
     */
    final class CompleteRequest extends MessageNano {
        /**
         * Holds a zero-length array that all callers share. It is volatile so that a thread which
         * sees it as non-null also sees the fully built array.
         */
        private static volatile CompleteRequest[] _emptyArray;
        public String fid;

        /**
         * After clear() this holds the shared empty Part array, not null. Null elements are
         * allowed: the size and write methods skip them.
         */
        public Part[] parts;

        public String token;

        public String uploadId;

        public CompleteRequest() {
            clear();
        }

        /**
         * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and
         * the lock is the library's shared lazy-init lock.
         */
        public static CompleteRequest[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    // The second check stops a thread that waited on the lock from replacing an
                    // array another thread has already published.
                    if (_emptyArray == null) {
                        _emptyArray = new CompleteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a complete byte array into a new instance. Malformed input raises
         * InvalidProtocolBufferNanoException instead of returning a partly filled object.
         */
        public static CompleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CompleteRequest(), data);
        }

        /**
         * Restores every field to its protobuf default and returns this so calls can be chained.
         * mergeFrom does not call it, so reusing an instance for parsing needs clear() first, or
         * the old values remain.
         */
        public CompleteRequest clear() {
            this.fid = "";
            this.uploadId = "";
            this.token = "";
            this.parts = Part.emptyArray();
            // A cachedSize of -1 marks the cached size as stale, so the library's
            // getSerializedSize() recomputes it instead of using an old length.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            Part[] partArr;
            int size = super.computeSerializedSize();
            // Empty strings are protobuf defaults, so they add no bytes here and are not written
            // by writeTo. This keeps the computed size equal to the bytes actually written.
            if (!this.fid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.fid);
            }
            if (!this.uploadId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.uploadId);
            }
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.token);
            }
            // A null or empty list adds nothing, and the method returns the size of the scalar
            // fields alone.
            if (this.parts == null || this.parts.length <= 0) {
                return size;
            }
            int i = 0;
            while (true) {
                partArr = this.parts;
                if (i >= partArr.length) {
                    return size;
                }
                Part part = partArr[i];
                // Null elements are skipped here exactly as in writeTo. If only one of the two
                // methods skipped them, the declared length would not match the written bytes.
                if (part != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, part);
                }
                i++;
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Part[] partArr;
            // The fields are written in the same order and under the same default checks as
            // computeSerializedSize. A nested message's length prefix comes from its computed
            // size, so the two methods must change together.
            if (!this.fid.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.fid);
            }
            if (!this.uploadId.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.uploadId);
            }
            if (!this.token.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.token);
            }
            if (this.parts != null && this.parts.length > 0) {
                int i = 0;
                while (true) {
                    partArr = this.parts;
                    if (i >= partArr.length) {
                        break;
                    }
                    Part part = partArr[i];
                    if (part != null) {
                        // Each non-null Part is written as its own length-delimited field-4 entry.
                        // The repeated field is therefore encoded as consecutive entries with the
                        // same tag, not as one packed block.
                        codedOutputByteBufferNano.writeMessage(4, part);
                    }
                    i++;
                }
            }
            // The superclass write runs after the known fields, so anything it emits comes last in
            // the output.
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Reads fields from an existing stream into a new instance, and stops when readTag reports
         * the end of input or the current limit.
         */
        public static CompleteRequest parseFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            return new CompleteRequest().mergeFrom(errorNotifier);
        }

        @Override
        public CompleteRequest mergeFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the buffer or the current limit. That is the
                // only normal exit from this loop.
                int readTag = errorNotifier.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Each tag is the field number shifted left three bits, OR-ed with the wire type.
                // Here 10 is field 1 and 18, 26 and 34 are fields 2, 3 and 4, all length-delimited
                // (wire type 2).
                if (readTag == 10) {
                    this.fid = errorNotifier.readString();
                } else if (readTag != 18) {
                    if (readTag != 26) {
                        if (readTag != 34) {
                            // Unknown tags are skipped so that newer senders stay readable.
                            // skipField returns false on an end-group tag, which ends parsing and
                            // returns what has been read so far.
                            if (!errorNotifier.skipField(readTag)) {
                                return this;
                            }
                        } else {
                            // Counts how many field-4 entries follow back to back, starting with
                            // the one whose tag was just read. The stream is then returned to its
                            // earlier position, so the whole run can go into one array.
                            int repeatedCount = WireFormatNano.getRepeatedFieldArrayLength(errorNotifier, 34);
                            Part[] partArr2 = this.parts;
                            int length = partArr2 == null ? 0 : partArr2.length;
                            // New entries are appended after any Parts already present, so calling
                            // mergeFrom on a filled instance extends the list instead of replacing
                            // it.
                            int i = repeatedCount + length;
                            Part[] partArr3 = new Part[i];
                            if (length != 0) {
                                System.arraycopy(partArr2, 0, partArr3, 0, length);
                            }
                            while (true) {
                                // Worked example: with 2 existing Parts and a run of 3, i is 5.
                                // The loop fills indexes 2 and 3 and stops when length reaches 4,
                                // which leaves the last slot for the code below the loop.
                                if (length >= i - 1) {
                                    break;
                                }
                                partArr3[length] = new Part();
                                errorNotifier.readMessage(partArr3[length]);
                                // This consumes the tag of the next entry in the run. The last
                                // entry is read without this call, because the outer loop reads
                                // the tag that follows the run.
                                errorNotifier.readTag();
                                length++;
                            }
                            partArr3[length] = new Part();
                            errorNotifier.readMessage(partArr3[length]);
                            // The list field is replaced only after every entry in the run has
                            // been read. An exception partway through leaves the previous array in
                            // place.
                            this.parts = partArr3;
                        }
                    } else {
                        this.token = errorNotifier.readString();
                    }
                } else {
                    this.uploadId = errorNotifier.readString();
                }
            }
        }
    }

    /**
     * Message with an error text (field 1) and a boolean flag (field 2). When both are at their
     * defaults it serializes to zero bytes.
     */
    final class CompleteResponse extends MessageNano {
        private static volatile CompleteResponse[] _emptyArray;
        public String errMsg;

        /**
         * Defaults to false. A false value is never put on the wire, so a reader cannot tell an
         * explicit false from an absent field.
         */
        public boolean isFinish;

        public CompleteResponse() {
            clear();
        }

        public static CompleteResponse[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new CompleteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CompleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CompleteResponse(), data);
        }

        public CompleteResponse clear() {
            this.errMsg = "";
            this.isFinish = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.errMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.errMsg);
            }
            // A bool always takes one tag byte and one value byte in the wire format, so the
            // constant argument still gives the right count for a true flag.
            return this.isFinish ? size + CodedOutputByteBufferNano.computeBoolSize(2, false) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.errMsg.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.errMsg);
            }
            if (this.isFinish) {
                codedOutputByteBufferNano.writeBool(2, this.isFinish);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static CompleteResponse parseFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            return new CompleteResponse().mergeFrom(errorNotifier);
        }

        @Override
        public CompleteResponse mergeFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            while (true) {
                int readTag = errorNotifier.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.errMsg = errorNotifier.readString();
                } else if (readTag != 16) {
                    if (!errorNotifier.skipField(readTag)) {
                        return this;
                    }
                } else {
                    this.isFinish = errorNotifier.readBool();
                }
            }
        }
    }

    /**
     * Message with fid, uploadId and token (fields 1 to 3) and an int32 count (field 4). It
     * carries no list of its own.
     */
    final class ListRequest extends MessageNano {
        private static volatile ListRequest[] _emptyArray;
        public String fid;
        /**
         * Zero is the default and is omitted on write.
         */
        public int partsNum;
        public String token;
        public String uploadId;

        public ListRequest() {
            clear();
        }

        public static ListRequest[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new ListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ListRequest(), data);
        }

        public ListRequest clear() {
            this.fid = "";
            this.uploadId = "";
            this.token = "";
            this.partsNum = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.fid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.fid);
            }
            if (!this.uploadId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.uploadId);
            }
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.token);
            }
            int i = this.partsNum;
            // A non-zero count is stored as a varint. A negative int32 is sign-extended and takes
            // ten bytes, while small positive values take one.
            return i != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(4, i) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.fid.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.fid);
            }
            if (!this.uploadId.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.uploadId);
            }
            if (!this.token.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.token);
            }
            int i = this.partsNum;
            if (i != 0) {
                codedOutputByteBufferNano.writeInt32(4, i);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static ListRequest parseFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            return new ListRequest().mergeFrom(errorNotifier);
        }

        @Override
        public ListRequest mergeFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            while (true) {
                int readTag = errorNotifier.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.fid = errorNotifier.readString();
                } else if (readTag == 18) {
                    this.uploadId = errorNotifier.readString();
                } else if (readTag == 26) {
                    this.token = errorNotifier.readString();
                } else if (readTag != 32) {
                    if (!errorNotifier.skipField(readTag)) {
                        return this;
                    }
                } else {
                    this.partsNum = errorNotifier.readInt32();
                }
            }
        }
    }

    /**
     * Message with an error text (field 1) and a repeated list of Part messages (field 2). It is
     * built the same way as CompleteRequest's list.
     */
    final class ListResponse extends MessageNano {
        private static volatile ListResponse[] _emptyArray;
        public String errMsg;

        /**
         * After clear() this holds the shared empty Part array. Null elements are skipped when
         * sizing and writing.
         */
        public Part[] parts;

        public ListResponse() {
            clear();
        }

        public static ListResponse[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new ListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ListResponse(), data);
        }

        public ListResponse clear() {
            this.errMsg = "";
            this.parts = Part.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            Part[] partArr;
            int size = super.computeSerializedSize();
            if (!this.errMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.errMsg);
            }
            // A null or empty list adds no bytes, so a response holding only an error text is just
            // that string field.
            if (this.parts == null || this.parts.length <= 0) {
                return size;
            }
            int i = 0;
            while (true) {
                partArr = this.parts;
                if (i >= partArr.length) {
                    return size;
                }
                Part part = partArr[i];
                if (part != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, part);
                }
                i++;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            Part[] partArr;
            if (!this.errMsg.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.errMsg);
            }
            if (this.parts != null && this.parts.length > 0) {
                int i = 0;
                while (true) {
                    partArr = this.parts;
                    if (i >= partArr.length) {
                        break;
                    }
                    Part part = partArr[i];
                    if (part != null) {
                        // Each non-null Part becomes its own field-2 entry, matching the count in
                        // computeSerializedSize.
                        codedOutputByteBufferNano.writeMessage(2, part);
                    }
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static ListResponse parseFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            return new ListResponse().mergeFrom(errorNotifier);
        }

        @Override
        public ListResponse mergeFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            while (true) {
                int readTag = errorNotifier.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.errMsg = errorNotifier.readString();
                } else if (readTag != 18) {
                    if (!errorNotifier.skipField(readTag)) {
                        return this;
                    }
                } else {
                    // Here the run of entries is counted under tag 18 (field 2, length-delimited).
                    // The grow, copy and read steps match CompleteRequest's list, including
                    // appending to any existing Parts.
                    int repeatedCount = WireFormatNano.getRepeatedFieldArrayLength(errorNotifier, 18);
                    Part[] partArr2 = this.parts;
                    int length = partArr2 == null ? 0 : partArr2.length;
                    int i = repeatedCount + length;
                    Part[] partArr3 = new Part[i];
                    if (length != 0) {
                        System.arraycopy(partArr2, 0, partArr3, 0, length);
                    }
                    while (true) {
                        if (length >= i - 1) {
                            break;
                        }
                        partArr3[length] = new Part();
                        errorNotifier.readMessage(partArr3[length]);
                        // Reads the tag between entries of the run. After the last entry the outer
                        // loop reads the following tag instead.
                        errorNotifier.readTag();
                        length++;
                    }
                    partArr3[length] = new Part();
                    errorNotifier.readMessage(partArr3[length]);
                    this.parts = partArr3;
                }
            }
        }
    }

    /**
     * Message describing one part: a number (field 1), an entity-tag string (field 2) and a size
     * (field 3). The other messages embed it both as list elements and as a single field.
     */
    final class Part extends MessageNano {
        private static volatile Part[] _emptyArray;
        public String eTag;
        /**
         * Stored as int64. Zero is treated as unset and is not written.
         */
        public long partNum;
        /**
         * Also int64 with zero omitted, so a Part with size 0 sends no size field and parses back
         * as 0.
         */
        public long size;

        public Part() {
            clear();
        }

        public static Part[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new Part[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static Part parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Part(), data);
        }

        public Part clear() {
            this.partNum = 0;
            this.eTag = "";
            this.size = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long j2 = this.partNum;
            if (j2 != 0) {
                // Positive int64 values use as many varint bytes as their magnitude needs; a
                // negative one always takes ten.
                size += CodedOutputByteBufferNano.computeInt64Size(1, j2);
            }
            if (!this.eTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.eTag);
            }
            long j3 = this.size;
            return j3 != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(3, j3) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long j2 = this.partNum;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeInt64(1, j2);
            }
            if (!this.eTag.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.eTag);
            }
            long j3 = this.size;
            if (j3 != 0) {
                codedOutputByteBufferNano.writeInt64(3, j3);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static Part parseFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            return new Part().mergeFrom(errorNotifier);
        }

        @Override
        public Part mergeFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            while (true) {
                int readTag = errorNotifier.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited, and 24 (the else
                // branch) is field 3 as a varint.
                if (readTag == 8) {
                    this.partNum = errorNotifier.readInt64();
                } else if (readTag == 18) {
                    this.eTag = errorNotifier.readString();
                } else if (readTag != 24) {
                    if (!errorNotifier.skipField(readTag)) {
                        return this;
                    }
                } else {
                    this.size = errorNotifier.readInt64();
                }
            }
        }
    }

    /**
     * Message with uploadId, token and key strings, part number and file size as int64, a byte
     * payload, and a fingerprint string (fields 1 to 7, in that order on the wire).
     */
    final class PutPartRequest extends MessageNano {
        private static volatile PutPartRequest[] _emptyArray;
        /**
         * Defaults to the library's shared empty byte array, not null. Null would fail the
         * Arrays.equals check in the size and write methods only if compared with a non-empty
         * array, so keep the default.
         */
        public byte[] data;
        public long fileSize;
        public String fingerprint;
        public String key;
        public long partNum;
        public String token;
        public String uploadId;

        public PutPartRequest() {
            clear();
        }

        public static PutPartRequest[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new PutPartRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PutPartRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PutPartRequest(), data);
        }

        public PutPartRequest clear() {
            this.uploadId = "";
            this.token = "";
            this.key = "";
            this.partNum = 0;
            this.fileSize = 0;
            // Every instance shares the library's empty byte array after clear(), so no allocation
            // happens for an absent payload.
            this.data = WireFormatNano.EMPTY_BYTES;
            this.fingerprint = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.uploadId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.uploadId);
            }
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.token);
            }
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.key);
            }
            long j2 = this.partNum;
            if (j2 != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, j2);
            }
            long j3 = this.fileSize;
            if (j3 != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, j3);
            }
            // Arrays.equals compares contents, so any zero-length payload counts as unset and is
            // omitted, not only the shared constant.
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, this.data);
            }
            // The fingerprint is the last field counted, matching its position as the last field
            // written.
            return !this.fingerprint.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(7, this.fingerprint) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.uploadId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.uploadId);
            }
            if (!this.token.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.token);
            }
            if (!this.key.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.key);
            }
            long j2 = this.partNum;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeInt64(4, j2);
            }
            long j3 = this.fileSize;
            if (j3 != 0) {
                codedOutputByteBufferNano.writeInt64(5, j3);
            }
            // The payload is written as length-delimited bytes under field 6, after the scalar
            // fields and before the fingerprint.
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                codedOutputByteBufferNano.writeBytes(6, this.data);
            }
            if (!this.fingerprint.equals("")) {
                codedOutputByteBufferNano.writeString(7, this.fingerprint);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static PutPartRequest parseFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            return new PutPartRequest().mergeFrom(errorNotifier);
        }

        @Override
        public PutPartRequest mergeFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            while (true) {
                int readTag = errorNotifier.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.uploadId = errorNotifier.readString();
                } else if (readTag == 18) {
                    this.token = errorNotifier.readString();
                } else if (readTag == 26) {
                    this.key = errorNotifier.readString();
                } else if (readTag == 32) {
                    this.partNum = errorNotifier.readInt64();
                } else if (readTag == 40) {
                    this.fileSize = errorNotifier.readInt64();
                } else if (readTag == 50) {
                    // The payload is replaced as a whole, not appended to, when the field appears
                    // more than once.
                    this.data = errorNotifier.readBytes();
                } else if (readTag != 58) {
                    if (!errorNotifier.skipField(readTag)) {
                        return this;
                    }
                } else {
                    this.fingerprint = errorNotifier.readString();
                }
            }
        }
    }

    /**
     * Message with an error text (field 1) and one optional embedded Part (field 2).
     */
    final class PutPartResponse extends MessageNano {
        private static volatile PutPartResponse[] _emptyArray;
        public String errMsg;
        /**
         * Null means absent. The size and write methods leave out field 2 entirely rather than
         * write an empty Part.
         */
        public Part part;

        public PutPartResponse() {
            clear();
        }

        public static PutPartResponse[] emptyArray() {
            if (_emptyArray == null) {
                Object obj = InternalNano.LAZY_INIT_LOCK;
                synchronized (obj) {
                    if (_emptyArray == null) {
                        _emptyArray = new PutPartResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PutPartResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PutPartResponse(), data);
        }

        public PutPartResponse clear() {
            this.errMsg = "";
            this.part = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.errMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.errMsg);
            }
            Part part2 = this.part;
            // A present Part, even one with all default values, is counted as a tag, a length
            // prefix and its own bytes.
            return part2 != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, part2) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.errMsg.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.errMsg);
            }
            Part part2 = this.part;
            if (part2 != null) {
                codedOutputByteBufferNano.writeMessage(2, part2);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static PutPartResponse parseFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            return new PutPartResponse().mergeFrom(errorNotifier);
        }

        @Override
        public PutPartResponse mergeFrom(CodedInputByteBufferNano errorNotifier) throws IOException {
            while (true) {
                int readTag = errorNotifier.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.errMsg = errorNotifier.readString();
                } else if (readTag != 18) {
                    if (!errorNotifier.skipField(readTag)) {
                        return this;
                    }
                } else {
                    // A new Part is created only when none is present. If one already exists,
                    // readMessage merges into it, so repeated field-2 entries combine field by
                    // field and later values win.
                    if (this.part == null) {
                        this.part = new Part();
                    }
                    errorNotifier.readMessage(this.part);
                }
            }
        }
    }
}
