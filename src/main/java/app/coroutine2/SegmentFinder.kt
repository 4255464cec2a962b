package app.coroutine2

import com.google.android.gms.internal.ads.MarkerSymbol

object SegmentFinder {
    @JvmField
    val closedMarker = MarkerSymbol("CLOSED", 1)

    /**
     * Walks forward from [start] to the first segment that is not removed and whose id
     * is at least [index], appending segments made by [newSegment] at the tail.
     * Returns [closedMarker] if the list has been closed.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <S: Segment2<S>> findSegment(start: S, index: Long, newSegment: (Long, S) -> S): Any? {
        var segment: S = start
        while (segment.id < index || segment.isRemoved) {
            val next = Segment.nextUpdater.get(segment)
            when {
                next === closedMarker -> return closedMarker
                // `segment` is the tail, so a new segment is appended after it.
                next === null -> {
                    // Using id + 1 keeps ids consecutive along the list.
                    val nextSegment = newSegment(segment.id + 1, segment)
                    // Only the thread whose CAS wins moves on; the others re-read next and follow
                    // the winner's segment.
                    if (Segment.nextUpdater.compareAndSet(segment, null, nextSegment)) {
                        // A tail removed before it had a successor can be unlinked only now,
                        // because remove() skips a segment without a successor.
                        if (segment.isRemoved) {
                            segment.remove()
                        }
                        segment = nextSegment
                    }
                }
                else -> segment = next as S
            }
        }
        return segment
    }
}
