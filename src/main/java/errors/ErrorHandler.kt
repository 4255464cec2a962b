package errors

import android.app.Activity
import android.content.Context

/**
 * Back navigation of a page's toolbar: the page's activity goes back as its back key would.
 */
object ErrorHandler {
    @JvmStatic
    fun handle(context: Context?) {
        (context as? Activity)?.onBackPressed()
    }
}
