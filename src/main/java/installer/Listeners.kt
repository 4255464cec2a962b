package installer

/*
 * The callback types that an install request hands to its task (see WrapInstallerTask): each one
 * receives the request's tags (T) for one event of the install.
 */

/** Told when the install starts. */
interface Receiver<T> {
    fun onStart(t: T)
}

/** Told of the install (or OBB copy) progress, 0..1. */
interface ProgressHandler<T> {
    fun onProgress(t: T, progress: Float)
}

/** Told when the install is cancelled. */
interface Sink<T> {
    fun onValue(t: T)
}

/** Told when the package is being installed. */
interface ResultHandler<T> {
    fun onResult(t: T)
}

/** Asked to confirm a step; the task waits for the answer. */
interface Awaitable<T> {
    @Throws(InterruptedException::class)
    fun waitFor(t: T, message: String): Boolean
}

/** Told of an install event (an error code and its message), and of the end of the task. */
interface EventHandler<T> {
    fun onEvent(event: Int, t: T, message: String)

    fun onFinish(t: T) {
    }
}

/** Told when the install succeeded. */
interface SuccessListener<T> {
    fun onSuccess(t: T)
}

/** Told of the user's pre-approval: its message and whether it was granted. */
interface StatusListener<T> {
    fun onComplete(t: T, message: String, isSuccess: Boolean)
}

/** Told when the app comes to the foreground or leaves it. */
interface ForegroundObserver {
    fun onEnterForeground()

    fun onExitForeground() {
    }
}
