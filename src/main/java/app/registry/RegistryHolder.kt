/*
 * Lazily creates one shared instance holding a read-write lock and an untyped item list; any
 * guarding is left to callers.
 */
package app.registry

import java.util.concurrent.locks.ReentrantReadWriteLock

class RegistryHolder {
    companion object{
        val lazyInstance: Lazy<RegistryHolder> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RegistryHolder() }
        val instance by lazyInstance
    }

    val lock = ReentrantReadWriteLock()
    val items = ArrayList<Any>()

}
