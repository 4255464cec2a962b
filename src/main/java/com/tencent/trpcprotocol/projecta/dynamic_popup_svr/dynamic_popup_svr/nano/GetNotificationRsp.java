/*
 * Holds a response with a repeated NotificationItem field and an int32 interval, and converts it
 * to and from protobuf wire format. computeSerializedSize and writeTo both walk itemList in order,
 * skip null slots, and then add interval only when it is non-zero, so the size matches the output.
 * mergeFrom appends runs of field-1 items to the existing list and overwrites interval with the
 * last value read. clear leaves itemList as NotificationItem's shared empty array and interval at
 * 0.
 */
package com.tencent.trpcprotocol.projecta.dynamic_popup_svr.dynamic_popup_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetNotificationRsp extends MessageNano {

    /**
     * A zero-length array built once under the library lock and shared by all callers.
     */
    private static volatile GetNotificationRsp[] _emptyArray;
    public NotificationItem[] itemList;
    public int interval;

    public GetNotificationRsp() {
        clear();
    }

    public static GetNotificationRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetNotificationRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetNotificationRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetNotificationRsp(), data);
    }

    public GetNotificationRsp clear() {
        // This keeps itemList non-null by default, so mergeFrom's append starts from length 0.
        this.itemList = NotificationItem.emptyArray();
        this.interval = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        NotificationItem[] items = this.itemList;
        if (items != null && items.length > 0) {
            int i = 0;
            while (true) {
                NotificationItem[] currentItems = this.itemList;
                if (i >= currentItems.length) {
                    break;
                }
                NotificationItem notificationItem = currentItems[i];
                if (notificationItem != null) {
                    // Each item costs its tag byte, a varint length prefix and the item's own
                    // serialized size, which computeMessageSize takes from the item.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, notificationItem);
                }
                i++;
            }
        }
        int interval = this.interval;
        if (interval != 0) {
            // An early return works only because interval is the last field. A field added after
            // it would need this to become a plain addition.
            return size + CodedOutputByteBufferNano.computeInt32Size(2, interval);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        NotificationItem[] items = this.itemList;
        if (items != null && items.length > 0) {
            int i = 0;
            while (true) {
                NotificationItem[] currentItems = this.itemList;
                if (i >= currentItems.length) {
                    break;
                }
                NotificationItem notificationItem = currentItems[i];
                if (notificationItem != null) {
                    output.writeMessage(1, notificationItem);
                }
                i++;
            }
        }
        int interval = this.interval;
        if (interval != 0) {
            // interval is written after all items, in the same order the size method counts them.
            output.writeInt32(2, interval);
        }
        super.writeTo(output);
    }

    public static GetNotificationRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetNotificationRsp().mergeFrom(input);
    }

    @Override
    public GetNotificationRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                // Looks ahead to count consecutive field-1 tags from here, then rewinds the input.
                // The count is at least 1, because the current tag is already one of them.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                NotificationItem[] existing = this.itemList;
                int length = existing == null ? 0 : existing.length;
                // With no earlier items, length is 0 and a run of 1 gives a single slot. The inner
                // loop is then skipped, and only the final read runs.
                NotificationItem[] merged = new NotificationItem[(arrayLength + length)];
                if (length != 0) {
                    System.arraycopy(existing, 0, merged, 0, length);
                }
                // Each item but the last is followed by a discarded input.readTag(); the last one skips
                // it so the outer loop's call comes next.
                while (length < merged.length - 1) {
                    merged[length] = new NotificationItem();
                    input.readMessage(merged[length]);
                    input.readTag();
                    length++;
                }
                merged[length] = new NotificationItem();
                input.readMessage(merged[length]);
                this.itemList = merged;
            } else if (tag == 16) {
                // Tag 16 is field 2 as a varint. A negative interval arrives sign-extended, and
                // readInt32 keeps the low 32 bits.
                this.interval = input.readInt32();
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

}
