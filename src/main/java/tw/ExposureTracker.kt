package tw

import android.view.View

/**
 * The analytics SDK's exposure tracker, told about a view after a tracked click (the SDK is not
 * part of this build; plain stand-in: nothing is reported).
 */
class ExposureTracker {

    fun trackExposure(view: View?, event: Int) {
    }

    object ExposureTrackerHolder {
        @JvmField
        val instance = ExposureTracker()
    }
}
