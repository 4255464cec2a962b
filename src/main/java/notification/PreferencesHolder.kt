package notification

import android.content.Context
import android.os.Bundle
import com.brilatia.aegon.utils.AnalyticsUtils

/** Reports of the notification pop-ups. */
object PreferencesHolder {

    /** Logs the click on a notification pop as the "click_pop" event, its params as the event's values. */
    @JvmStatic
    fun reportClickPop(context: Context, params: HashMap<String, String>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            bundle.putString(key, value)
        }
        AnalyticsUtils.logEvent(context, "click_pop", bundle)
    }
}
