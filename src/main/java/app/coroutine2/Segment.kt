/*
 * Node of a concurrent doubly linked segment list whose next and prev links are volatile fields
 * accessed through the shared atomic updaters. A next link equal to SegmentFinder.closedMarker
 * means the list is closed, which the next getter reports as null. Subclasses define isRemoved,
 * and remove() relies on it to skip dead neighbours.
 */
package app.coroutine2

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class Segment<N: Segment<N>>(
    prev: N?
) {

    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    @Suppress("UNCHECKED_CAST")
    val next: N?
        get() {
            val value = nextUpdater.get(this)
            return if (value === SegmentFinder.closedMarker) null else value as N?
        }

    /**
     * Unlinks this segment by connecting its closest non-removed predecessor
     * with its closest non-removed successor; the tail is never skipped.
     */
    fun remove() {
        if (next == null) return
        while (true) {
            var prev = prevUpdater.get(this) as Segment<*>?
            while (prev != null && prev.isRemoved) {
                prev = prevUpdater.get(prev) as Segment<*>?
            }
            var next: N = this.next!!
            while (next.isRemoved) {
                next = next.next ?: break
            }
            // A null `prev` of the successor stays null
            while (true) {
                val oldPrev = prevUpdater.get(next)
                // Retried until the CAS lands, since other threads may be rewriting the
                // successor's prev at the same time.
                if (prevUpdater.compareAndSet(next, oldPrev, if (oldPrev == null) null else prev)) break
            }
            if (prev != null) {
                nextUpdater.set(prev, next)
            }
            // If a neighbour got removed while relinking, the new links may point at a dead
            // segment, so the whole unlink is repeated.
            if (next.isRemoved && next.next != null || prev != null && prev.isRemoved) continue
            return
        }
    }

    abstract val isRemoved: Boolean

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<Segment<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(Segment::class.java, Any::class.java, "_next\$volatile")

        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<Segment<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(Segment::class.java, Any::class.java, "_prev\$volatile")
    }
}
