package app.card.grid

import android.view.View
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import tracking.ClickTracker

/**
 * For clickType 0, target must be AppCardData and clickData a MoreCardView. For any other type,
 * target must be CommentSecondActivity and clickData a CmsItemList or null. Other types throw on
 * the cast.
 */
class ClickDispatcher(private val clickType: Int, private val target: Any?, private val clickData: Any?)
    : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                ClickTracker.ClickTrackerHolder.instance.beginTrack(view)

                val cardData = target as AppCardData
                val cmsItem = cardData.cmsItem
                val config: OpenConfigProtos.OpenConfig? = cmsItem?.openConfig
                if (config != null) {
                    val context = (clickData as MoreCardView).context
                    val appCard = clickData.appCard
                    appCard?.onItemClick(null, null)
                    // The shared config is changed in place, so the key stays on it for later
                    // clicks. A "morePageScene" already present is kept.
                    if (config.eventInfoV2 == null) {
                        config.eventInfoV2 = hashMapOf<String, String>()
                    }
                    if (!config.eventInfoV2.containsKey("morePageScene")) {
                        config.eventInfoV2["morePageScene"] = "6131"
                    }

                    AppNavigator.openWithOpenConfig(context, config, null)
                }

                // endTrack runs even when there is no open config, so every beginTrack is matched.
                ClickTracker.ClickTrackerHolder.instance.endTrack(view)
            }
            else -> {
                val activity: BaseActivity = target as CommentSecondActivity
                ClickTracker.ClickTrackerHolder.instance.beginTrack(view)
                AppNavigator.openSubmitChildComment(activity.context, clickData as CmsResponseProtos.CmsItemList, 0)
                ClickTracker.ClickTrackerHolder.instance.endTrack(view)
            }
        }
    }
}
