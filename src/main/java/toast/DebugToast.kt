package toast

import android.content.Context
import android.content.pm.ApplicationInfo
import android.widget.Toast

/**
 * A toast for developers: shown only in a debuggable build, silent in a release build.
 */
object DebugToast {
    @JvmStatic
    fun show(context: Context, message: String) {
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) {
            return
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
