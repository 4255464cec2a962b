/*
 * Keeps MyWorksMainFragment in step with its view pager: the batch button is refreshed once a
 * scroll settles, and selecting a page cancels that page's notification.
 */
package aigc.works

import androidx.viewpager.widget.ViewPager
import com.brilatia.aegon.aigc.AigcNotificationUtils
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment

class MyWorksPageListener(val fragment: MyWorksMainFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.updateBatchButtonVisibility()
        }
    }

    override fun onPageSelected(position: Int) {
        // Position 0 cancels the "task" notification; any other position cancels "role".
        AigcNotificationUtils.cancelNotification(if (position == 0) "task" else "role")
    }
}
