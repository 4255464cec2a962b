/*
 * Growable byte array that serializes bytes, numbers, strings and byte arrays. Numbers are written
 * least significant byte first. Strings and arrays first get a 2-byte length, written the same
 * way, and then their bytes. elementCount marks how much of elementData is in use, and toArray
 * copies out exactly that part.
 */
package com.dallevex.udb.loginsdk.token;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class HyUdbByteBuffer {
    protected int elementCount;
    protected byte[] elementData;
    protected int capacityIncrement;

    public HyUdbByteBuffer(int initialCapacity) {
        this(initialCapacity, 0);
    }

    public HyUdbByteBuffer() {
        this(200);
    }

    public HyUdbByteBuffer(int initialCapacity, int capacityIncrement) {
        super();
        if (initialCapacity < 0)
            throw new IllegalArgumentException("Illegal Capacity: " +initialCapacity);
        this.elementData = new byte[initialCapacity];
        this.capacityIncrement = capacityIncrement;
    }

    /**
     * Grows by capacityIncrement if it is positive, otherwise doubles, and never to less than
     * minCapacity. For example, capacity 10 holding 9 bytes needs 17 to append a long, and
     * doubling gives 20. A capacity of 0 doubles to 0, so minCapacity is used instead.
     */
    private void ensureCapacityHelper(int minCapacity) {
        int oldCapacity = elementData.length;

        if (minCapacity > oldCapacity) {
            byte[] oldData = elementData;
            int newCapacity = (capacityIncrement > 0) ?
                    (oldCapacity + capacityIncrement) : (oldCapacity * 2);
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            elementData = new byte[newCapacity];
            System.arraycopy(oldData, 0, elementData, 0, elementCount);
        }
    }

    public void append(byte b) {
        ensureCapacityHelper(elementCount + 1);
        elementData[elementCount++] = b;
    }

    /**
     * The length prefix is cast to short, so arrays longer than 32767 bytes get a wrapped prefix
     * while all their bytes are still copied. A null array throws NullPointerException.
     */
    public void append(byte[] b) {
        short len = (short)b.length;
        append(len);
        ensureCapacityHelper(elementCount + b.length);
        System.arraycopy(b, 0, elementData, elementCount, b.length);
        elementCount += b.length;
    }

    /**
     * Callers must reserve room first, because the doAppend methods write without checking
     * capacity.
     */
    private void doAppend(short shortData) {
        // For example, 0x1234 is stored as 0x34 and then 0x12.
        int tempShort = shortData;
        for (int i = 0; i < 2; ++i) {
            elementData[elementCount + i] = (byte)(tempShort & 0xff); // copy the LSB
            tempShort = tempShort >> 8;
        }
        elementCount += 2;
    }

    private void doAppend(int intData) {
        int tempInt = intData;
        for (int i = 0; i < 4; ++i) {
            elementData[elementCount + i] = (byte)(tempInt & 0xff); // copy the LSB
            tempInt = tempInt >> 8;
        }
        elementCount += 4;
    }

    private void doAppend(long longData) {
        long tempLong = longData;
        for (int i = 0; i < 8; ++i) {
            elementData[elementCount + i] = (byte)(tempLong & 0xff); // copy the LSB
            tempLong = tempLong >> 8;
        }
        elementCount += 8;
    }
    public void append(short shortData) {
        ensureCapacityHelper(elementCount + 2);
        doAppend(shortData);
    }

    public void append(int intData) {
        ensureCapacityHelper(elementCount + 4);
        doAppend(intData);
    }
    /**
     * Takes a boxed Long, so a null argument throws NullPointerException on unboxing.
     */
    public void append(Long longData) {
        ensureCapacityHelper(elementCount + 8);
        doAppend(longData.longValue());
    }
    public void append(String stringData) {
        // The prefix is the UTF-8 byte count, not the character count, so "é" gives length 2.
        byte[] unicodeBytes = stringData.getBytes(StandardCharsets.UTF_8);
        append((short)unicodeBytes.length);
        ensureCapacityHelper(elementCount + unicodeBytes.length);
        System.arraycopy(unicodeBytes, 0, elementData, elementCount, unicodeBytes.length);
        elementCount += unicodeBytes.length;
    }
    public int capacity()
    {
        return elementData.length;
    }

    public boolean isEmpty() {
        return elementCount == 0;
    }

    public int size() {
        return elementCount;
    }

    /**
     * Returns a copy trimmed to elementCount, so later appends don't change it.
     */
    public byte[] toArray() {
        return Arrays.copyOf(elementData, elementCount);
    }

    @Override
    public String toString() {
        // Decodes with the platform default charset, unlike append(String), which encodes UTF-8.
        return new String(elementData, 0, elementCount);
    }

    /**
     * Shrinks the backing array to exactly elementCount, so the next append has to grow it again.
     */
    public void trimToSize() {
        int oldCapacity = elementData.length;
        if (elementCount < oldCapacity) {
            byte oldData[];

            oldData = elementData;
            elementData = new byte[elementCount];
            System.arraycopy(oldData, 0, elementData, 0, elementCount);
        }
    }
}
