package app.coroutine2

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Carries the LockFreeLinkedListNode node that was removed.
 */
@OptIn(InternalCoroutinesApi::class)
class RemovedMarker(val node: LockFreeLinkedListNode) {
    override fun toString(): String = "Removed[$node]"
}
