/*
 * Turns a raw completion value into a Result: it fails on CompletedExceptionally and otherwise
 * casts the value.
 */
package app.coroutine

@Suppress("UNCHECKED_CAST")
internal fun <T> toResult(any: Any?): Result<T> {
    if (any is CompletedExceptionally) {
        return Result.failure(any.cause)
    } else {
        return Result.success(any as T)
    }
}
