/*
 * Returns a finished StackQueue to its pool and counts it on the owner. When the owner's map has
 * grown too large, it empties the map, recycling every queue it removes. It then asks the owner to
 * check its stack-trace state.
 */
package com.tencent.vellevel.looper.provider

import com.tencent.vellevel.looper.meta.StackQueue

class StackQueueRecycleTask(
    val owner: LooperStackProvider,
    val stackQueue: StackQueue)
    : Runnable {
    override fun run() {
        // 回收当前的stackQueue
        StackQueue.recycle(stackQueue)
        owner.recycledStackQueueCount.incrementAndGet()
        // From 21 entries upward, the whole map is drained, not just the excess.
        if (owner.stackQueueMap.size > 20) {
            // stackQueueMap中的数量超过20，开始释放
            val keySetIterator = owner.stackQueueMap.keys()
            var key: Long
            while (keySetIterator.hasMoreElements()) {
                val element = keySetIterator.nextElement() ?: continue
                key = element
                val queue = owner.stackQueueMap.remove(key)
                // A null from remove means the key is already gone, so no queue is recycled or
                // counted twice here.
                if (queue != null) {
                    // 只有当remove(key)成功才进行stackQueue的释放
                    owner.removedStackQueueCount.incrementAndGet()
                    StackQueue.recycle(queue)
                    owner.recycledStackQueueCount.incrementAndGet()
                }
            }
        }
        // This check runs on every run, whether or not the map was drained.
        owner.checkStackTraceNormal()
    }
}
