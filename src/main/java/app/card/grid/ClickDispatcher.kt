package app.card.grid

import android.view.View
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import tracking.ClickTracker

/**
 * Target must be CommentSecondActivity and clickData a CmsItemList or null (which opens nothing);
 * other types throw on the cast.
 */
class ClickDispatcher(private val clickType: Int, private val target: Any?, private val clickData: Any?)
    : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            else -> {
                val activity: BaseActivity = target as CommentSecondActivity
                ClickTracker.ClickTrackerHolder.instance.beginTrack(view)
                (clickData as CmsResponseProtos.CmsItemList?)?.let { AppNavigator.openSubmitChildComment(activity.context, it, 0) }
                ClickTracker.ClickTrackerHolder.instance.endTrack(view)
            }
        }
    }
}
