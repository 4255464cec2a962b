/*
 * Encodes a request with a repeated string field of directory paths (field 1) and three scalars:
 * type, langId and flag. Sizing and writing walk fields 1 to 4 in the same order and skip
 * defaults. Both also leave out null array entries, so the computed size matches the bytes
 * written. mergeFrom appends incoming path strings to whatever vecSdDir already holds instead of
 * replacing it, so a reused instance needs clear() before parsing or it keeps the old paths.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

import util.CardFactory;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PullCleanRuleReq extends MessageNano {
    private static volatile PullCleanRuleReq[] _emptyArray;
    public int flag;
    public String langId;
    public int type;
    /**
     * Starts as the library's shared empty string array after clear(); the sizing and writing code
     * also tolerates null here.
     */
    public String[] vecSdDir;

    public PullCleanRuleReq() {
        clear();
    }

    public static PullCleanRuleReq[] emptyArray() {
        if (_emptyArray == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized (lock) {
                if (_emptyArray == null) {
                    _emptyArray = new PullCleanRuleReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PullCleanRuleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullCleanRuleReq(), data);
    }

    public static PullCleanRuleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PullCleanRuleReq().mergeFrom(input);
    }

    public PullCleanRuleReq clear() {
        this.vecSdDir = WireFormatNano.EMPTY_STRING_ARRAY;
        this.type = 0;
        this.langId = "";
        this.flag = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        String[] dirs;
        int computeSerializedSize = super.computeSerializedSize();
        String[] vecSdDir = this.vecSdDir;
        // A null or empty array adds nothing to the size.
        if (vecSdDir != null && vecSdDir.length > 0) {
            int i = 0;
            int dataSize = 0;
            int dataCount = 0;
            while (true) {
                dirs = this.vecSdDir;
                if (i >= dirs.length) {
                    break;
                }
                String str = dirs[i];
                // Null entries are skipped here and in writeTo alike, so they neither count toward
                // the size nor reach the wire.
                if (str != null) {
                    dataCount++;
                    // What goes into the running total through CardFactory.sumSizes is the
                    // string's UTF-8 byte length, not its char count.
                    int encodedLength = InternalNano.copyFromUtf8(str).length;
                    dataSize = CardFactory.sumSizes(encodedLength, encodedLength, dataSize);
                }
                i++;
            }
            // one tag byte per element
            computeSerializedSize = computeSerializedSize + dataSize + dataCount;
        }
        int type = this.type;
        if (type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        if (!this.langId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.langId);
        }
        int flag = this.flag;
        // flag is field 4; zero is skipped, so a request with only paths set encodes nothing but
        // the field 1 entries.
        return flag != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(4, flag) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        String[] dirs;
        String[] vecSdDir = this.vecSdDir;
        if (vecSdDir != null && vecSdDir.length > 0) {
            int i = 0;
            while (true) {
                dirs = this.vecSdDir;
                if (i >= dirs.length) {
                    break;
                }
                String str = dirs[i];
                if (str != null) {
                    // Each path is written as its own field 1 entry: tag byte 10, then the length,
                    // then the UTF-8 bytes. This is why the size adds one byte per non-null
                    // element.
                    output.writeString(1, str);
                }
                i++;
            }
        }
        int type = this.type;
        if (type != 0) {
            output.writeInt32(2, type);
        }
        if (!this.langId.equals("")) {
            output.writeString(3, this.langId);
        }
        int flag = this.flag;
        if (flag != 0) {
            output.writeInt32(4, flag);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public PullCleanRuleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 as a length-delimited value, so each occurrence carries one path
            // string.
            if (readTag == 10) {
                // The library looks ahead, counts how many consecutive tag-10 entries follow (this
                // one included), and then rewinds, so the array grows once per run instead of once
                // per string.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                String[] oldDirs = this.vecSdDir;
                int i = oldDirs == null ? 0 : oldDirs.length;
                // Old entries are kept and new ones appended. With 2 paths already held and a run
                // of 3, length is 5 and the new strings go to indices 2, 3 and 4.
                int length = repeatedFieldArrayLength + i;
                String[] newDirs = new String[length];
                if (oldDirs != null) {
                    System.arraycopy(oldDirs, 0, newDirs, 0, oldDirs.length);
                }
                // Every string except the last is followed by reading its successor's tag, which
                // is known to be 10; the tag after the last string is left for the outer loop's
                // readTag.
                while (i < length - 1) {
                    newDirs[i] = input.readString();
                    input.readTag();
                    i++;
                }
                newDirs[i] = input.readString();
                this.vecSdDir = newDirs;
            } else if (readTag != 16) {
                if (readTag == 26) {
                    this.langId = input.readString();
                } else if (readTag != 32) {
                    if (!input.skipField(readTag)) {
                        return this;
                    }
                } else {
                    this.flag = input.readInt32();
                }
            } else {
                this.type = input.readInt32();
            }
        }
    }
}
