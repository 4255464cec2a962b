/*
 * Sends each log call to the delegate Logger when one is set, and to android.util.Log otherwise.
 * Both paths put "ClientChannel|" in front of the tag, so a tag "Util" is logged as
 * "ClientChannel|Util".
 */
package app.util2

import android.util.Log
import app.http.Logger
import strings.StringConcat

object ChannelLogger : Logger {
    @JvmField
    var debug = false

    /**
     * When this is non-null it gets all four calls, with the tag already prefixed, in place of
     * Log. It is a mutable field, so each call checks it again.
     */
    @JvmField
    var delegate: Logger? = null
    override fun d(tag: String, message: String) {
        if (delegate != null) delegate!!.d(StringConcat.concat("ClientChannel|",
                tag), message) else Log.d(StringConcat.concat("ClientChannel|", tag), message)
    }

    override fun w(tag: String, message: String) {
        if (delegate != null) delegate!!.w("ClientChannel|" + tag, message) else Log.w(
                "ClientChannel|" + tag, message)
    }

    override fun i(tag: String, message: String) {
        if (delegate != null) delegate!!.i(StringConcat.concat("ClientChannel|",
                tag), message) else Log.i(StringConcat.concat("ClientChannel|", tag),
                message)
    }

    override fun e(tag: String, message: String) {
        if (delegate != null) delegate!!.e("ClientChannel|" + tag, message) else Log.e(
                "ClientChannel|" + tag, message)
    }
}
