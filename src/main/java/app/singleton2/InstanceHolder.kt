/*
 * Lazily creates one shared DefaultInstance with double-checked locking: a volatile read first,
 * then a synchronized recheck on the class. isEnabled and checkName only make sure the instance
 * exists, and isEnabled always returns false.
 */
package app.singleton2

object InstanceHolder {

    @Volatile
    @JvmField
    var cachedInstance: DefaultInstance? = null

    @JvmStatic
    fun ensureInstance() {
        getInstance()
    }

    @JvmStatic
    fun getInstance(): Callback2 {
        return cachedInstance ?: run {
            synchronized(InstanceHolder::class.java) {
                cachedInstance ?: DefaultInstance().also { cachedInstance = it }
            }
        }
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        getInstance()
        return false
    }

    @JvmStatic
    fun checkName(name: String) {
        getInstance()
    }

    interface Callback2
}
