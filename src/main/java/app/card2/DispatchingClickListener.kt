/*
 * Runs one of seven click actions picked by the integer kind fixed at construction. onClick casts
 * target to the type that kind expects, so a mismatched pair throws ClassCastException on click.
 * All branches but kind 2 call onClickStart and then onClickEnd on the shared ClickTracker around
 * their action; if the action throws, onClickEnd is not reached.
 */
package app.card2

import android.content.Intent
import android.view.View
import garbage.BatteryItemView
import com.brilatia.aegon.app.newcard.impl.ChatGptsCard
import com.brilatia.aegon.cms.adapter.ScrollRecommendCommentAdapter
import com.brilatia.aegon.garbage.activity.GarbageErrorPage
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.person.activity.AvatarPreviewActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.clean.CleanFunctionLimiter
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import app.card.header.AppCardHeader
import tracking.ClickTracker

/**
 * Click handlers for several unrelated views; [kind] selects which one runs on [target].
 * Most cases report the click start and end to the click tracker.
 */
class DispatchingClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kinds 0 to 5 each select one branch; any other value, negatives included, falls through
        // to the battery item branch.
        when (kind) {
            0 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickStart(v)
                z0_2.b("DiscoverVideoPicBaseBardLog", "\u70b9\u51fb\u80cc\u666f\u02da\u8fdb\u5165\u8be6\u60c5\u9875")
                val card = target as DiscoverVideoPicBaseCard
                // The click is reported against the background image view, not against v, and
                // video progress is then recorded with both arguments null.
                DatongTracker.reportClick(
                    card.videoBgIv,
                    null,
                )
                card.reportVideoProgress(null, null)
                tracker.onClickEnd(v)
            }
            1 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickStart(v)
                val card = target as ChatGptsCard
                // If the header is not an AppCardHeader, the click only reaches the tracker.
                if (card.header is AppCardHeader) {
                    val header = card.header
                    // header is read from the card again and cast again, so the is-check above is
                    // what keeps this cast from failing; if more_root is absent from the header,
                    // the !! throws before onClickEnd.
                    val findViewById: View = (header as AppCardHeader).findViewById<View>(R.id.more_root)!!
                    card.onMoreClick(findViewById, true)
                }
                tracker.onClickEnd(v)
            }
            2 -> {
                // Kind 2 makes no tracker calls here: the adapter and v go straight to openLogin.
                ScrollRecommendCommentAdapter.openLogin(target as ScrollRecommendCommentAdapter, v)
            }
            3 -> {
                val fragment = target as CMSFragment
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickStart(v)
                fragment.refreshData()
                tracker.onClickEnd(v)
            }
            4 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickStart(v)
                val intent = Intent()
                val activity: AvatarPreviewActivity = target as AvatarPreviewActivity
                intent.putExtra("result_uri", activity.previewUri)
                // -1 is the value of Activity.RESULT_OK; the preview URI goes back to the caller
                // under the result_uri extra, and setResult has to come before finish for the
                // result to be delivered.
                activity.setResult(-1, intent)
                activity.finish()
                tracker.onClickEnd(v)
            }
            5 -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickStart(v)
                val page = target as GarbageErrorPage
                val onRetryClickListener: GarbageErrorPage.OnRetryClickListener? = page.onRetryClickListener
                // With no retry listener set, the click only reaches the tracker; otherwise the
                // page's retryType is passed to onRetry.
                if (onRetryClickListener != null) {
                    onRetryClickListener.onRetry(page.retryType)
                }
                tracker.onClickEnd(v)
            }
            else -> {
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickStart(v)
                // The battery item's own context is used to launch the BatterySaver function
                // through CleanFunctionLimiter, with null as the third argument.
                CleanFunctionLimiter.tryLaunchFunction(
                    (target as BatteryItemView).getContext(),
                    CleanFunctionLimiter.CleanFunction.BatterySaver,
                    null
                )
                tracker.onClickEnd(v)
            }
        }
    }
}
