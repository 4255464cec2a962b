package pool

/**
 * Simple pool of objects.
 *
 */
open class ObjectPool<T : Any>(maxSize: kotlin.Int) : Pool<T> {

    /**
     * The pool.
     */
    private val objects: kotlin.Array<kotlin.Any?>

    /**
     * The number of instances in the pool.
     */
    private var size: kotlin.Int

    /**
     * Creates a new pool.
     *
     * @param maxSize The maximum number of elements in the pool.
     */
    init {
        // Capacity is fixed here and never grows.
        require(maxSize > 0) { "The max pool size must be > 0" }
        objects = arrayOfNulls<kotlin.Any>(maxSize)
        size = 0
    }

    /**
     * Returns a pooled instance or `null` if there are no available instances.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (size > 0) {
            // The pool is LIFO: the most recently released instance comes back first.
            val lastIndex = --size
            val instance = objects[lastIndex]
            // The slot is cleared so the pool keeps no reference to an instance it has handed out.
            objects[lastIndex] = null
            return instance as T
        }
        return null
    }

    /**
     * Releases the [instance] to the pool.
     *
     * @param instance The instance to release to the pool.
     * @return `true` if the instance has been added to the pool.
     * @throws IllegalStateException If the instance is already in the pool.
     */
    override fun release(instance: T): Boolean {
        // The check compares identity, so equal but distinct instances may both be pooled. It
        // costs O(size) per release.
        if (isInPool(instance)) {
            error("Already in the pool!")
        }

        // When the pool is full, the instance is not stored and the caller keeps ownership.
        if (size < objects.size) {
            objects[size++] = instance
            return true
        }
        return false
    }

    /**
     * Check whether the [instance] is inside the pool.
     *
     * @param instance The instance to check.
     * @return `true` if the [instance] is in the pool or `false` if not.
     */
    private fun isInPool(instance: T): Boolean {
        var i = 0
        while (i < size) {
            if (objects[i] === instance) {
                return true
            }
            ++i
        }
        return false
    }
}
