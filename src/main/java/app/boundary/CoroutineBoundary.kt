package app.boundary

/**
 * Marker class whose simple name labels the artificial stack frame that
 * CoroutineDebugSupport puts where a coroutine resumes.
 */
class CoroutineBoundary
