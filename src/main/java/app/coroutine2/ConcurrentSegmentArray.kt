/*
 * Array of references read without locking and grown under a lock: reads go through the current
 * volatile array, while synchronized writes may swap it for a larger copy.
 */
package app.coroutine2

import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * An atomic array that grows when a value is set beyond its current size.
 */
class ConcurrentSegmentArray<T>(size: Int) {

    @Volatile
    private var array: AtomicReferenceArray<T> = AtomicReferenceArray(size)

    fun size(): Int = array.length()

    fun get(index: Int): T? =
        array.run {
            // Indexes past the current length read as null instead of throwing.
            if (index < this.length()) this.get(index)
            else null
        }

    @Synchronized
    fun ensureAndSet(index: Int, value: T) {
        val array = array
        val size = array.length()
        if (index < size) {
            array.set(index, value as T)
            return
        }
        // Grows to at least double: size 4 and index 5 give max(6, 8) = 8; size 0 and index 3 give
        // 4.
        val newSize = maxOf(index + 1, 2 * size)
        val newArray = AtomicReferenceArray<T>(newSize)
        for (i in 0 until size) {
            newArray.set(i, array.get(i))
        }
        newArray.set(index, value as T)
        this.array = newArray
    }
}
