/*
 * Binary min-heap of delayed tasks kept in an array, where each node stores its own index so it
 * can be removed from any position. addNode grows the array (4 slots, then doubling) and sifts the
 * new node up; removeAtIndex moves the last node into the freed slot and sifts it up or down. The
 * size is a volatile field changed through sizeUpdater, and only removeNode locks the heap.
 */
package app.coroutine2

import app.coroutine.EventLoopBase
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.PublishedApi

open class DelayHeap<T> where T : HeapNode, T : Comparable<T> {
    @JvmField
    var heap: Array<T?>? =  null
    @Volatile private var `_size$volatile`: Int = 0

    @PublishedApi
    @Suppress("UNCHECKED_CAST")
    internal fun addNode(node: EventLoopBase.DelayedTask) {
        // Linking the node to this queue is what lets removeNode act on it later; removeAtIndex
        // clears the link again.
        node.setHeap(EventLoopBase.DelayedTaskQueue::class.java.cast(this))
        var h = heap
        if (h == null) {
            h = arrayOfNulls<HeapNode>(4) as Array<T?>
            heap = h
        } else if (sizeUpdater.get(this) >= h.size) {
            h = h.copyOf(sizeUpdater.get(this) * 2)
            heap = h
        }
        val size0 = sizeUpdater.get(this)
        sizeUpdater.set(this, size0 + 1)
        h[size0] = node as T
        node.index = size0
        siftUp(size0)
    }

    fun removeNode(node: HeapNode) {
        synchronized(this) {
            // A node whose heap link is already cleared was removed before, so a second removal
            // does nothing.
            if (node.getHeap() != null) removeAtIndex(node.index)
        }
    }
    @PublishedApi
    internal fun removeAtIndex(index: Int): T {
        val h = heap!!
        sizeUpdater.set(this, sizeUpdater.get(this) - 1)
        if (index < sizeUpdater.get(this)) {
            swap(index, sizeUpdater.get(this))
            var i = index
            // If the moved last node is smaller than its new parent it can only rise; otherwise it
            // sinks toward its smaller child.
            val j = (i - 1) / 2
            if (i > 0 && h[i]!! < h[j]!!) {
                swap(i, j)
                siftUp(j)
            } else {
                while (true) {
                    var k = 2 * i + 1
                    if (k >= sizeUpdater.get(this)) break
                    val h = heap!!
                    val k2 = k + 1
                    if (k2 < sizeUpdater.get(this) && h[k2]!! < h[k]!!) k = k2
                    if (h[i]!! <= h[k]!!) break
                    swap(i, k)
                    i = k
                }
            }
        }
        val result = h[sizeUpdater.get(this)]!!
        result.setHeap(null)
        result.index = -1
        h[sizeUpdater.get(this)] = null // Clear the slot so the removed node is not retained
        return result
    }

    fun siftUp(start: Int) {
        // i > 0, j = (i - 1) / 2
        var i = start
        while (i > 0) {
            val h = heap!!
            val j = (i - 1) / 2
            if (h[j]!! <= h[i]!!) return
            swap(i, j)
            i = j
        }
    }

    fun swap(i: Int, j: Int) {
        val h = heap!!
        val ni = h[j]!!
        val nj = h[i]!!
        h[i] = ni
        h[j] = nj
        ni.index = i
        nj.index = j
    }

    companion object {
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<DelayHeap<*>> =
            AtomicIntegerFieldUpdater.newUpdater(DelayHeap::class.java, "_size\$volatile")
    }
}
