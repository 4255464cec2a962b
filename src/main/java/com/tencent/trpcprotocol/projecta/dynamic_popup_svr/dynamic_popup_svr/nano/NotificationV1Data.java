/*
 * Defines a protobuf nano message that holds a style value and a repeated list of
 * NotificationV1Item messages. clear() sets the defaults, and writeTo() and
 * computeSerializedSize() must stay in step on field numbers and skip conditions. mergeFrom()
 * reads tags until the end of input. It appends list entries to any items already present instead
 * of replacing them. The parseFrom helpers each build a fresh instance and merge into it.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NotificationV1Data extends MessageNano {

    /**
     * Shared zero-length array, created lazily and handed out by emptyArray(); volatile so the
     * double-checked initialisation publishes it safely across threads.
     */
    private static volatile NotificationV1Data[] _emptyArray;
    public int style;
    public NotificationV1Item[] items;

    public NotificationV1Data() {
        clear();
    }

    /**
     * Double-checked locking on the nano library's shared lock, so at most one empty array is
     * created and every caller gets the same instance.
     */
    public static NotificationV1Data[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NotificationV1Data[0];
                }
            }
        }
        return _emptyArray;
    }

    public static NotificationV1Data parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotificationV1Data(), data);
    }

    /**
     * Resets every field to its proto default; items gets the shared empty array rather than null,
     * and cachedSize -1 forces the next size query to recompute.
     */
    public NotificationV1Data clear() {
        style = 0;
        items = NotificationV1Item.emptyArray();
        cachedSize = -1;
        return this;
    }

    /**
     * Adds bytes only for fields writeTo() actually emits: a zero style and null or absent items
     * contribute nothing, mirroring the checks in writeTo().
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (style != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, style);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                NotificationV1Item element = items[i];
                // Null slots are skipped here and in writeTo(), so an array with holes serialises
                // as if the nulls were absent.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (style != 0) {
            output.writeInt32(1, style);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                NotificationV1Item element = items[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // Base-class output goes last, after this message's own fields 1 and 2.
        super.writeTo(output);
    }

    public static NotificationV1Data parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new NotificationV1Data().mergeFrom(input);
    }

    @Override
    public NotificationV1Data mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // A tag of 0 means the input is exhausted, which ends the loop.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            
            switch (tag) {
                // Tag 8 is field 1 as a varint; only 0 and 1 are stored, and any other value is
                // read and dropped, leaving style unchanged.
                case 8: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            this.style = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                // Tag 18 is field 2, length-delimited; arrayLength counts how many consecutive
                // tag-18 entries follow, so a run is read in one pass and appended after the
                // existing items, e.g. 2 existing plus 3 new gives a 5-slot array.
                case 18: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = items == null ? 0 : items.length;
                    NotificationV1Item[] newArray = new NotificationV1Item[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    // Each element but the last consumes the following tag, which is known to be
                    // 18; the final element leaves the next tag for the outer loop to read.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new NotificationV1Item();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new NotificationV1Item();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                }
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // stops parsing here.
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

}
