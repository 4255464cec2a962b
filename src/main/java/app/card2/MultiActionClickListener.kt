/*
 * Handles four click actions picked by kind: reporting a video card click, confirming deletion of
 * the selected history works, opening ChatGptsData's jumpUrl, and following a lucky-draw link.
 * onClickStart runs before the branch and onClickEnd after it, so an exception inside a branch
 * skips onClickEnd.
 */
package app.card2

import app.actions.CancelDialogListener
import android.view.View
import com.brilatia.aegon.aigc.pages.works.history.AigcHistoryFragment
import com.brilatia.aegon.aigc.pages.works.history.DeleteWorksClickListener
import com.brilatia.aegon.app.newcard.impl.ChatGptsData
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.zendedex.community.R
import com.community.common.views.CmtyLuckyDrawView
import com.google.android.gms.measurement.internal.z0_2
import tracking.ClickTracker

/**
 * Click handlers for several unrelated views; [kind] selects which one runs on [target].
 * Every case reports the click start and end to the click tracker.
 */
class MultiActionClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.onClickStart(v)
        // Every kind other than 0, 1 and 2 goes to the lucky-draw branch.
        when (kind) {
            0 -> {
                z0_2.b("DiscoverVideoPicBaseBardLog", "\u70b9\u51fb\u5361\u7247\u8fdb\u5165\u8be6\u60c5\u9875")
                val card = target as DiscoverVideoPicBaseCard
                // The background-image listener reports against videoBgIv; this one reports
                // against the card's root view.
                DatongTracker.reportClick(
                    card.cardRootView,
                    null,
                )
                card.reportVideoProgress(null, null)
            }
            1 -> {
                val fragment = target as AigcHistoryFragment
                // With nothing selected, the click does nothing beyond the tracker calls, and no
                // dialog appears.
                if (fragment.selectedWorks.isNotEmpty()) {
                    val builder = ModalAlertDialogBuilder(fragment.context)
                    builder.setMessage(R.string.are_you_sure_delete_picture)
                    // Works are deleted only through DeleteWorksClickListener when the user
                    // confirms; cancelling runs CancelDialogListener instead.
                    builder.setPositiveButtonRes(
                        android.R.string.ok,
                        DeleteWorksClickListener(fragment),
                    )
                    builder.setNegativeButton(
                        android.R.string.cancel,
                        CancelDialogListener(),
                    ).show()
                }
            }
            2 -> {
                // The context comes from the clicked view, not from target.
                AppNavigator.openOpenConfig(
                    v.getContext(),
                    (target as ChatGptsData).jumpUrl,
                )
            }
            else -> {
                val view = target as CmtyLuckyDrawView
                val url: String? = view.jumpUrl
                // A null jumpUrl skips both the jump and the report.
                if (url != null) {
                    DeepLinkHandler.jumpToPage(
                        view.context,
                        DeepLinkHandler.LinkRequest(url),
                        false,
                    )
                    // The report is sent only after the jump has started, against the lottie view
                    // and with the view's reportMap.
                    DatongTracker.reportClick(
                        view.lottieView,
                        view.reportMap,
                    )
                }
            }
        }
        tracker.onClickEnd(v)
    }
}
