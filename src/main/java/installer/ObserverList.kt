package installer

/**
 * A list of observers that an action is handed to, one after the other (over a snapshot, so an
 * observer may remove itself while being told).
 */
open class ObserverList<T> {
    val observers: MutableList<T> = ArrayList()

    val size: Int
        get() = synchronized(observers) { observers.size }

    fun getObserverCount(): Int = size

    fun addListener(observer: T) {
        synchronized(observers) {
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }
    }

    fun removeObserver(observer: T) {
        synchronized(observers) {
            observers.remove(observer)
        }
    }

    fun clearObservers() {
        synchronized(observers) {
            observers.clear()
        }
    }

    fun notifyObservers(action: T.() -> Unit) {
        val snapshot = synchronized(observers) { ArrayList(observers) }
        for (observer in snapshot) {
            observer.action()
        }
    }
}
