/*
 * Element of DelayHeap that tracks its owning heap and array index.
 */
package app.coroutine2

import app.coroutine.EventLoopBase

interface HeapNode {
    fun getHeap(): DelayHeap<*>?
    fun setHeap(heap: EventLoopBase.DelayedTaskQueue?)

    var index: Int
}
