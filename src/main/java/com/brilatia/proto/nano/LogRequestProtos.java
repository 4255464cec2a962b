/*
 * Describes a batch upload of log records: each Log carries a type string, a byte payload and a
 * delay in milliseconds, and a LogRequest groups many Logs with one optional device info message.
 * Both types follow the same cycle: clear sets defaults, computeSerializedSize and writeTo skip
 * default values in the same field order so the computed size matches the written bytes, and
 * mergeFrom reads tags until end of input. LogRequest's size and write methods recurse into each
 * Log, and its parser appends newly read Logs to any already present.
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

public interface LogRequestProtos {

    public static final class Log extends MessageNano {

        private static volatile Log[] _emptyArray;

        /**
         * Must stay non-null, since size and write call equals on it; an empty string is treated
         * as unset and is not written.
         */
        public String type;
        public byte[] logData;
        public int delayTimeMs;

        public static Log[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Log[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Log() {
            clear();
        }

        public Log clear() {
            type = "";
            logData = WireFormatNano.EMPTY_BYTES;
            delayTimeMs = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, type);
            }
            // Arrays.equals compares contents, so any zero-length array, not only the shared empty
            // constant, counts as unset and is left off the wire.
            if (!Arrays.equals(logData, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, logData);
            }
            // A zero delay is omitted; a negative one is still written and, as an int32 varint,
            // takes ten bytes plus the tag.
            if (delayTimeMs != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, delayTimeMs);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!type.equals("")) {
                output.writeString(1, type);
            }
            if (!Arrays.equals(logData, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, logData);
            }
            if (delayTimeMs != 0) {
                output.writeInt32(3, delayTimeMs);
            }
            super.writeTo(output);
        }

        @Override
        public Log mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags combine field number and wire type: 10 is field 1 length-delimited, 18
                    // is field 2 length-delimited, and 24 is field 3 as a varint (3 << 3 | 0).
                    case 10: {
                        type = input.readString();
                        break;
                    }
                    case 18: {
                        logData = input.readBytes();
                        break;
                    }
                    case 24: {
                        delayTimeMs = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static Log parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Log(), data);
        }

        public static Log parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Log().mergeFrom(input);
        }
    }

    public static final class LogRequest extends MessageNano {

        private static volatile LogRequest[] _emptyArray;

        /**
         * Starts as the shared empty array after clear; null entries are skipped when sizing and
         * writing, so they never reach the wire.
         */
        public Log[] logs;
        public DeviceInfoProtos.DeviceInfo deviceInfo;

        public static LogRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LogRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LogRequest() {
            clear();
        }

        public LogRequest clear() {
            logs = Log.emptyArray();
            deviceInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each Log is its own tag-1 entry with a length prefix, so the total is the sum over
            // the elements rather than one packed block.
            if (logs != null && logs.length > 0) {
                for (int i = 0; i < logs.length; i++) {
                    Log element = logs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (deviceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, deviceInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (logs != null && logs.length > 0) {
                for (int i = 0; i < logs.length; i++) {
                    if (logs[i] != null) {
                        output.writeMessage(1, logs[i]);
                    }
                }
            }
            if (deviceInfo != null) {
                output.writeMessage(2, deviceInfo);
            }
            super.writeTo(output);
        }

        @Override
        public LogRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // Counts how many consecutive tag-10 entries follow, starting with the
                        // current one, so the array is grown once for the whole run instead of
                        // once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New entries are appended after existing ones. For example, with two logs
                        // already held, a run of three gives a new array of five; slots 0 and 1
                        // are copied and slots 2 to 4 are parsed.
                        int i = logs == null ? 0 : logs.length;
                        Log[] newArray = new Log[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(logs, 0, newArray, 0, i);
                        }
                        // Every element but the last consumes the following tag, which belongs to
                        // the same run. The last one leaves the next tag for the outer loop's
                        // readTag, so in the example slot 4 is read after the loop without a
                        // readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Log();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Log();
                        input.readMessage(newArray[i]);
                        logs = newArray;
                        break;
                    }
                    case 18: {
                        // A second device info entry merges into the existing object rather than
                        // replacing it.
                        if (deviceInfo == null) {
                            deviceInfo = new DeviceInfoProtos.DeviceInfo();
                        }
                        input.readMessage(deviceInfo);
                        break;
                    }
                }
            }
        }

        public static LogRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LogRequest(), data);
        }

        public static LogRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LogRequest().mergeFrom(input);
        }
    }

}
