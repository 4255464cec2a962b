package platform

import java.util.WeakHashMap

/**
 * Base of the classes that describe the platform the code runs on (SdkInfo,
 * SuppressedExceptionCompat). Where the platform's Throwable cannot hold suppressed exceptions
 * itself, each cause keeps here the list of exceptions added to it, while the cause is reachable.
 */
open class PlatformInfo {
    private val suppressedStore = WeakHashMap<Throwable, MutableList<Throwable>>()

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        synchronized(suppressedStore) {
            suppressedStore.getOrPut(cause) { mutableListOf() }.add(exception)
        }
    }

    open fun getSuppressed2(exception: Throwable): List<Throwable> =
        synchronized(suppressedStore) { suppressedStore[exception]?.toList() ?: emptyList() }
}
