/*
 * Handles a click in the reviews menu's option list. The item at the clicked position becomes
 * menuView's selection, and its title and icon go onto the title text. The selection listener is
 * then told, and the popup is dismissed if it is showing. ClickTracker is notified both before and
 * after.
 */
package app.reviews

import android.view.View
import android.widget.AdapterView
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.v2.app.reviews.ReviewsMenuOptionView
import tracking.ClickTracker

class ReviewsMenuItemClickListener(
    private val menuView: ReviewsMenuOptionView
) : AdapterView.OnItemClickListener {
    
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val clickTracker = ClickTracker.getInstance()
        clickTracker.onItemClickBefore(view)
        
        val selectedItem = menuView.items[position]
        menuView.selectedItem = selectedItem
        val titleView = menuView.titleText
        titleView.text = selectedItem!!.title
        // Puts the selected item's iconResId onto titleView through
        // ViewUtils.setCompoundDrawables.
        ViewUtils.setCompoundDrawables(menuView.context, titleView, 0, menuView.selectedItem!!.iconResId)
        
        menuView.onItemSelectedListener?.onItemSelected(menuView.selectedItem!!)
        
        val popup = menuView.optionAdapter
        if (popup != null && popup.isShowing()) {
            popup.dismiss()
        }
        
        clickTracker.trackItemClick(adapterView, view, position)
    }
}
