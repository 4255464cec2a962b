/*
 * Holds one sampled stack trace together with when it started and ended, how many samples it spans
 * and its index, as an instance taken from a shared pool. init fills a recycled instance for a new
 * trace, isSameStackTrace tells a caller whether a fresh sample matches it, and reset clears
 * everything before the pool reuses it. This code never advances endTime or frameCount after init.
 */
package com.tencent.vellevel.looper.meta

import androidx.annotation.Keep

import com.tencent.bugly.common.utils.RecyclablePool

/**
 * 堆栈帧
 *                   ↑startTime
 *       endTime↓     ↑
 *              ↑     ↑
 * --------------------------------------->
 *              |  1  |             # frameCount == 1 #
 *           |---2----|               # frameCount == 2 #
 *        |--------3-----|           # frameCount == 3 #
 *        ^  |1| |1|                 # 与循环队列中堆栈比较 #
 *        frameIndex
 */
@Keep
class StackFrame : RecyclablePool.Recyclable() {

    var startTime: Long = 0
    var endTime: Long = 0
    var frameCount: Int = 0
    var frameIndex: Int = 0
    var stack: Array<StackTraceElement>? = null

    /**
     * Both times get the same clock reading and the count starts at 1, so a new frame covers zero
     * milliseconds and one sample.
     */
    fun init(frameIndex: Int, stackTrace: Array<StackTraceElement>) {
        this.frameIndex = frameIndex
        this.startTime = System.currentTimeMillis()
        this.endTime = startTime
        this.frameCount = 1
        this.stack = stackTrace
    }

    /**
     * With no stack this is always false; otherwise the lengths must match first, so [a,b] against
     * [a,b,c] fails before any element is compared.
     */
    fun isSameStackTrace(fromStack: Array<StackTraceElement>): Boolean {
        val stack = this.stack
        if (stack == null) {
            return false
        }
        if (stack.size != fromStack.size) {
            return false
        }
        val len = stack.size
        for (i in 0 until len) {
            if (stack[i] != fromStack[i]) {
                return false
            }
        }
        return true
    }

    /**
     * Dropping the array reference keeps pooled instances from holding old traces alive.
     */
    override fun reset() {
        startTime = 0
        endTime = 0
        frameCount = 0
        frameIndex = 0
        stack = null
    }

    companion object {
        internal val poolProvider = PoolProvider(StackFrame::class.java, 50)
    }
}
