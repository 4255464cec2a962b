package scroll

import android.graphics.Rect
import androidx.core.widget.NestedScrollView
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity

/**
 * Scroll listener of the app detail page: once the top banner has scrolled fully out of sight,
 * its video is paused.
 */
class NestedScrollListener(private val activity: AppDetailV2Activity) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val banner = activity.videoBanner ?: return
        // getLocalVisibleRect is false once no part of the banner is on screen.
        if (scrollY > oldScrollY && !banner.getLocalVisibleRect(Rect())) {
            banner.pause()
        }
    }
}
