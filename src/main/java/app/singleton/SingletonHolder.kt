/*
 * Holds one lazily created instance, built under a lock on first access.
 */
package app.singleton

class SingletonHolder {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SingletonHolder()
        }
    }
}
