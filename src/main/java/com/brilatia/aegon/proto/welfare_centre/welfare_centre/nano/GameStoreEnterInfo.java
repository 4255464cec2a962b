/*
 * Holds a store entry point, serialised with protobuf nano: a list of AppInfo messages, a jump URL
 * and an open flag. An empty list, an empty URL and false are the defaults, and none of them is
 * written. Parsing appends each run of consecutive field-1 records to the array already held,
 * using one new allocation per run, so entries keep their input order across runs.
 */
package com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GameStoreEnterInfo extends MessageNano {
    private static volatile GameStoreEnterInfo[] _emptyArray;
    /**
     * Set to the shared empty array by clear(), so it is never null after construction. Null slots
     * are skipped when sizing and writing.
     */
    public AppInfo[] appInfos;
    public boolean isOpen;
    public String jumpUrl;

    public static GameStoreEnterInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GameStoreEnterInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GameStoreEnterInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GameStoreEnterInfo(), data);
    }

    public GameStoreEnterInfo() {
        this.clear();
    }

    public GameStoreEnterInfo clear() {
        // Reuses the shared zero-length array instead of allocating one per reset.
        this.appInfos = AppInfo.emptyArray();
        this.jumpUrl = "";
        this.isOpen = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int newSize;
        newSize = super.computeSerializedSize();
        // Each non-null element becomes its own field-1 record. For example, [a, null, b] is sized
        // and written as two records.
        if (this.appInfos != null && this.appInfos.length > 0) {
            for (int i = 0; i < this.appInfos.length; ++i) {
                AppInfo appInfo = this.appInfos[i];
                if (appInfo == null) continue;
                newSize += CodedOutputByteBufferNano.computeMessageSize(1, appInfo);
            }
        }
        if (!this.jumpUrl.equals("")) {
            newSize += CodedOutputByteBufferNano.computeStringSize(2, this.jumpUrl);
        }
        if (this.isOpen) {
            newSize += CodedOutputByteBufferNano.computeBoolSize(3, false);
        }
        return newSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.appInfos != null && this.appInfos.length > 0) {
            for (int i = 0; i < this.appInfos.length; ++i) {
                AppInfo appInfo = this.appInfos[i];
                if (appInfo == null) continue;
                output.writeMessage(1, appInfo);
            }
        }
        if (!this.jumpUrl.equals("")) {
            output.writeString(2, this.jumpUrl);
        }
        // The flag is sent as field 3 only when true. False is the default and needs no bytes.
        if (this.isOpen) {
            output.writeBool(3, this.isOpen);
        }
        super.writeTo(output);
    }

    public static GameStoreEnterInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GameStoreEnterInfo().mergeFrom(input);
    }

    @Override
    public GameStoreEnterInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            if ((tag = input.readTag()) == 0) {
                return this;
            }
            switch (tag) {
                case 10: {
                    // grow the repeated field by the number of consecutive entries
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // i starts at the current length so new entries land after those already
                    // merged. For example, with 2 entries held and a run of 3, the new array has 5
                    // slots and slots 0 and 1 are copied over.
                    int i = this.appInfos == null ? 0 : this.appInfos.length;
                    AppInfo[] appInfoArray = new AppInfo[count + i];
                    if (i != 0) {
                        System.arraycopy(this.appInfos, 0, appInfoArray, 0, i);
                    }
                    // Every entry but the last is followed by readTag, which consumes the next
                    // field-1 tag that getRepeatedFieldArrayLength already counted. In the
                    // example, slots 2 and 3 are read here.
                    while (i < appInfoArray.length - 1) {
                        appInfoArray[i] = new AppInfo();
                        input.readMessage(appInfoArray[i]);
                        input.readTag();
                        ++i;
                    }
                    // The final entry is read without consuming the tag after it, so the outer
                    // loop's readTag sees the next field. In the example this is slot 4.
                    appInfoArray[i] = new AppInfo();
                    input.readMessage(appInfoArray[i]);
                    // The field switches to the new array only after the whole run is read. An
                    // IOException partway through leaves the previous array in place.
                    this.appInfos = appInfoArray;
                    break;
                }
                case 18:
                    this.jumpUrl = input.readString();
                    break;
                // Tag 24 is field 3, varint. Tag 18 above is field 2, length-delimited.
                case 24:
                    this.isOpen = input.readBool();
                    break;
                default:
                    // unknown field: skip it, stop when it cannot be skipped
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
