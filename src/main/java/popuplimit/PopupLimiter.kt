package popuplimit

import app.shell.ShellSettings
import com.community.application.CommunityApplicationLike

/**
 * Caps how many times a pop-up may be shown, over the app's whole life: the count of consumed
 * shows is kept in the user settings under [key].
 */
class PopupLimiter(private val key: String, private val maxTimes: Int) {

    private val shownKey = "${key}_SHOWN_TIMES"

    fun canShow(): Boolean =
        ShellSettings.getDataLong(CommunityApplicationLike.getContext(), shownKey, 0L) < maxTimes

    /** Counts one show. */
    fun requestConsume() {
        val context = CommunityApplicationLike.getContext()
        ShellSettings.putData(context, shownKey, ShellSettings.getDataLong(context, shownKey, 0L) + 1)
    }
}
