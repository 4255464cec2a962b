package app.coroutine

/** The state of a coroutine that ended with [cause] instead of a value. */
open class CompletedExceptionally(@JvmField val cause: Throwable) {
    override fun toString(): String = "CompletedExceptionally[$cause]"
}
