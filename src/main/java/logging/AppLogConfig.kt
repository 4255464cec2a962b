package logging

/** The log tag of the app's card code. */
object AppLogConfig {
    const val TAG: String = "AppCardLog"

    @JvmField
    val tag: String = TAG

    @JvmField
    val defaultTag: String = TAG
}
