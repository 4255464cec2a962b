package pool

/**
 * Interface for a pool of objects: acquire takes one out (null when empty), release puts one back
 * (false when the pool is full).
 */
interface Pool<T : Any> {
    fun acquire(): T?

    fun release(instance: T): Boolean
}
