/*
 * Empties the name field on click, with the clearing wrapped between the tracker's start and end
 * calls.
 */
package app.community.ui

import android.view.View
import com.community.common.views.emaillogin.CmtyEditNameView
import tracking.ClickTracker

/**
 * Clears the name input.
 */
class NameClearClickListener(
    private val nameView: CmtyEditNameView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.instance.trackStart(v)
        // The existing Editable is cleared in place, so watchers on the field are notified of the
        // change.
        nameView.etName.text.clear()
        ClickTracker.instance.trackEnd(v)
    }
}
