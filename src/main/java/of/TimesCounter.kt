package of

/**
 * Counts the playing-games requests of this process; each request carries its number in "times"
 * (1 for the first one), so the server can tell a first load from a later refresh.
 */
object TimesCounter {
    private var times = 0L

    @JvmStatic
    @Synchronized
    fun getTimes(): Long {
        times++
        return times
    }
}
