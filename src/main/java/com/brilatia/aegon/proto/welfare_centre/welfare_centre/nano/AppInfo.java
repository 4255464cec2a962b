/*
 * Holds a protobuf nano message with two string fields, packageName in field 1 and logo in field
 * 2, and reads and writes them in the wire format. Serialization writes only the fields that
 * differ from their clear() defaults. Parsing reads tags until input ends, and repeated
 * occurrences of a field overwrite each other.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class AppInfo extends MessageNano {
    private static volatile AppInfo[] _emptyArray;
    public String packageName;
    public String logo;

    public AppInfo() {
        // clear() leaves no field null. computeSerializedSize() and writeTo() call equals() on the
        // strings directly, so a field set to null would throw there.
        clear();
    }

    public static AppInfo[] emptyArray() {
        // This is a double-checked lazy init: the unsynchronized test avoids locking once the
        // array exists, and the second test stops two threads from both creating it.
        if (AppInfo._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (AppInfo._emptyArray == null) {
                    AppInfo._emptyArray = new AppInfo[0];
                }
            }
        }
        return AppInfo._emptyArray;
    }

    public static AppInfo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppInfo(), data);
    }

    public AppInfo clear() {
        this.packageName = "";
        this.logo = "";
        // Resetting to -1 forces the next size query to recompute instead of trusting a size from
        // before clear().
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int n = super.computeSerializedSize();
        // These conditions must match writeTo() exactly. The computed size has to equal the number
        // of bytes actually written, so changing one method means changing the other.
        if (!this.packageName.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if (!this.logo.equals("")) {
            // For example, a 4-character ASCII logo costs 1 tag byte, 1 length byte and 4 data
            // bytes, 6 in all.
            n += CodedOutputByteBufferNano.computeStringSize(2, this.logo);
        }
        return n;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (!this.packageName.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.packageName);
        }
        if (!this.logo.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.logo);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public AppInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both wire type 2 (length-delimited).
            // Reading either again replaces the earlier value.
            if (tag == 10) {
                this.packageName = input.readString();
            } else if (tag == 18) {
                this.logo = input.readString();
            } else {
                // Unknown fields are discarded, not kept. A false return from skipField (an
                // end-group tag) ends the loop.
                if (!input.skipField(tag)) {
                    break;
                }
                continue;
            }
        }
        return this;
    }

    public static AppInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new AppInfo().mergeFrom(input);
    }
}
