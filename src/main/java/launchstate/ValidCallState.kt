package launchstate

/** Whether this launch was a valid call, as the splash settled it before its page reports. */
object ValidCallState {
    @JvmField
    @Volatile
    var isValidCall = false
}
