package pool

/**
 * Synchronized pool of objects.
 *
 */
class SynchronizedPool<T : Any>(maxSize: kotlin.Int) : ObjectPool<T>(maxSize) {

    /**
     * The lock to sync the pool.
     */
    private val lock = Any()

    /**
     * @see ObjectPool.acquire
     */
    override fun acquire(): T? = synchronized(lock) {
        // Both methods lock the same object, so release's duplicate check and insert run
        // atomically.
        super.acquire()
    }

    /**
     * @see ObjectPool.release
     */
    override fun release(instance: T): Boolean = synchronized(lock) {
        super.release(instance)
    }
}
