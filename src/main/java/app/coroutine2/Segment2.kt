package app.coroutine2

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext

/**
 * A linked list node that keeps, in one counter, the number of cleaned slots (lower bits)
 * and the number of pointers referencing it (upper bits).
 * It is logically removed once all slots are cleaned, no pointer references it
 * and it is not the tail.
 */
abstract class Segment2<S : Segment2<S>>(
    @JvmField val id: Long,
    prev: S?,
    pointers: Int
) : Segment<S>(prev) {

    /**
     * Number of slots in this segment.
     */
    abstract fun numberOfSlots(): Int

    /**
     * Cleaned slots in the lower bits, pointers above [POINTERS_SHIFT].
     */
    @Volatile
    private var `cleanedAndPointers$volatile`: Int = pointers shl POINTERS_SHIFT

    /**
     * The whole counter equals the slot count only when every slot is cleaned and no pointer is
     * held. A next segment must also exist, so the tail is never removed.
     */
    override val isRemoved: Boolean get() =
        cleanedAndPointersUpdater.get(this) == numberOfSlots() && next != null

    /**
     * Invoked when the cell with the specified [index] is cancelled in the given [context].
     */
    abstract fun onCancellation(index: Int, context: CoroutineContext)

    /**
     * Increments the pointers counter.
     * @return [true] if incrementation succeeded and this segment is not logically removed;
     * [false] otherwise.
     */
    fun tryIncPointers(): Boolean {
        while (true) {
            val cur = cleanedAndPointersUpdater.get(this)
            // Once removed, a segment can never gain a pointer again.
            if (cur == numberOfSlots() && next != null) return false // this segment is removed
            // A failed CAS means another thread changed the counter after the read, so the loop
            // rereads and retries.
            if (cleanedAndPointersUpdater.compareAndSet(this, cur, cur + POINTERS_INC)) return true
        }
    }

    /**
     * Decrements the pointers counter.
     * @return [true] if this segment became logically removed; otherwise [false] is returned.
     */
    fun decPointers(): Boolean = cleanedAndPointersUpdater
        .addAndGet(this, -POINTERS_INC) == numberOfSlots() && next != null

    /**
     * Marks one more slot as cleaned and removes the segment when all of them are cleaned.
     */
    fun onSlotCleaned() {
        // remove() runs only when this increment makes the counter equal the slot count, which
        // requires that no pointers are held.
        if (cleanedAndPointersUpdater.incrementAndGet(this) == numberOfSlots()) remove()
    }

    companion object {
        @JvmField
        val cleanedAndPointersUpdater: AtomicIntegerFieldUpdater<Segment2<*>> =
            AtomicIntegerFieldUpdater.newUpdater<Segment2<*>>(Segment2::class.java, "cleanedAndPointers\$volatile")
    }

}

/**
 * Cleaned slots fill the lower 16 bits, so numberOfSlots must stay below 65536 or it overflows
 * into the pointer count.
 */
private val POINTERS_SHIFT = 16
/**
 * Each pointer adds 65536. For example, 2 pointers and 3 cleaned slots give 131075.
 */
private val POINTERS_INC = 1 shl POINTERS_SHIFT // 0000...010....00
