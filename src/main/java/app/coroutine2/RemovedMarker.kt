package app.coroutine2

/**
 * Carries the FailureNotifier node that was removed.
 */
class RemovedMarker(val node: FailureNotifier) {
    override fun toString(): String = "Removed[$node]"
}
