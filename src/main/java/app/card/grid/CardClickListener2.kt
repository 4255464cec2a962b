/*
 * Handles two kinds of card click, chosen by kind: 0 toggles a video holder's mute, and any other
 * value opens a CMS article and marks it as seen. The three untyped constructor values are cast
 * inside each branch, so callers must pass them in that branch's type order or the cast throws.
 * Both branches call the click tracker's before hook first and its after hook last.
 */
package app.card.grid

import android.view.View
import android.widget.ImageView
import app.shell.ShellSettings
import card.video.AudioController
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.ads.Md5Utils
import com.google.android.gms.measurement.internal.ViewSetters
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo
import newcard.gamenews.GameNewsViewHolder
import tracking.ClickTracker

class CardClickListener2(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // \u5207\u6362\u9759\u97f3
            0 -> {
                ClickTracker.ClickTrackerHolder.instance.onViewClickedBefore(v)
                val holder = first as HorizontalVideoAndPicRecyclerView.HorizontalVideoAndPicAdapter.VideoViewHolder
                // hasPlayed doubles as the mute flag. For example, false flips to true, which
                // mutes the AudioController and picks the volume_off icon.
                holder.hasPlayed = !holder.hasPlayed
                (second as AudioController).mute = holder.hasPlayed
                ViewSetters.l(third as ImageView,
                    if (holder.hasPlayed) R.drawable.volume_off_png else R.drawable.volume_on_png
                )
                ClickTracker.ClickTrackerHolder.instance.onViewClicked(v)
            }
            // \u6253\u5f00\u6587\u7ae0
            else -> {
                ClickTracker.ClickTrackerHolder.instance.onViewClickedBefore(v)
                val itemList = CmsResponseProtos.CmsItemList()
                itemList.openConfig = first as OpenConfigProtos.OpenConfig
                val newsHolder = second as GameNewsViewHolder
                AppNavigator.openCmsItem(newsHolder.itemView.context, itemList)
                val articleInfo = third as ArticleInfo
                val title = articleInfo.title
                val url = articleInfo.banner.original.url
                // The key comes from Md5Utils.c over the title followed by the banner URL, so the
                // same article always maps to the same stored flag.
                val key = Md5Utils.c(title + url)
                ShellSettings.putData(CommunityApplicationLike.getContext(), key, true)
                // INVISIBLE hides the badge but keeps its layout space.
                newsHolder.newBadge.value.visibility = View.INVISIBLE
                ClickTracker.ClickTrackerHolder.instance.onViewClicked(v)
            }
        }
    }
}
