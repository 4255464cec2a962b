package io


/**
 * Closes this resource if it is not null. When [cause] is set, an exception thrown
 * while closing is added to its suppressed exceptions instead of being thrown.
 */
@SinceKotlin("1.2")
@PublishedApi
internal fun AutoCloseable?.closeFinally1(cause: Throwable?) {
 when {
 this == null -> {}
 // With no pending cause, an exception from close propagates normally.
 cause == null -> this.close()
 else -> {
 try {
 this.close()
 } catch (closeException: Throwable) {
 // The close failure is attached to cause so the original exception stays the one thrown.
 cause.addSuppressed(closeException)
 }
 }
 }
}
