package logging

/** A Logger2 under a fixed tag, with the one- and two-argument "{}" forms. */
open class TagLogger(tag: String) : Logger2(tag) {

    fun logOneArg(format: String?, arg: Any?) = logWithArg(format, arg)

    fun logTwoArgs(format: String?, arg1: Any?, arg2: Any?) = logWithArgs(format, arg1, arg2)
}
