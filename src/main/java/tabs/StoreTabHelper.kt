package tabs

import android.app.Activity
import com.brilatia.aegon.widgets.bottomnavigation.AHBottomNavigation

/**
 * The store tab of the main bottom bar, at storeIndex (found by its "store" id when the helper is
 * made). update is called with the selected tab's index after every selection.
 */
class StoreTabHelper(
    @JvmField val activity: Activity,
    @JvmField val bottomNavigation: AHBottomNavigation,
    @JvmField val storeIndex: Int
) {
    /** Whether the store tab is the selected one since the last update. */
    @JvmField
    var storeSelected = false

    fun update(currentIndex: Int) {
        storeSelected = currentIndex == storeIndex
    }
}
