/*
 * Wraps a ScheduledFuture as a coroutine DisposableHandle, so that disposing the handle cancels
 * the scheduled task.
 */
package app.coroutine

import kotlinx.coroutines.DisposableHandle
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture

class DisposableFutureHandle(future: ScheduledFuture<*>) : DisposableHandle {
    val future: Future<*> = future

    override fun dispose() {
        // Passing false lets a run that has already begun finish rather than interrupting its
        // thread.
        future.cancel(false)
    }

    override fun toString(): String = "DisposableFutureHandle[$future]"
}
