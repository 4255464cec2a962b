/*
 * Returns, for each call of invoke, the object that caseIndex picks from target. Most cases cast
 * target to a fixed screen or view type and look up a child by resource id. Cases 3 and 7 run a
 * side effect and return Unit, and the else case computes a pixel width. The index does not check
 * the owner's type, so pairing an index with the wrong owner throws ClassCastException when invoke
 * runs. Nothing is cached here: each invoke repeats the lookup or the side effect.
 */
package com.brilatia.aegon.app.activity

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import callbacks.IndexedCallback
import com.brilatia.aegon.oneopti.pages.OptiResultPage
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner
import com.brilatia.clean.activity.PictureCleanActivity
import com.zendedex.community.R
import com.community.card.TopUpEntryCard.TopUpEntryAdapter
import com.community.card.TopUpEntryCard.TopUpEntryCard
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.dialog.CmtyEmailLoginDialog
import com.community.common.views.dialog.MalwareDialogView
import com.community.common.views.emaillogin.CmtyEmailEntranceView
import com.community.main.me.MeFragment
import com.community.notice.PointsNoticeActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.c_2
import app.clean.DensityUtils
import app.soltezo.ui.SolteZoConnectingView

/**
 * Lazily resolves a view or value of the given owner, chosen by [caseIndex].
 */
class ActivityViewLookup(
    val target:Any,
    val caseIndex:Int,
) : () -> Any? {
    override fun invoke():Any? {
        val c = target
        return when (caseIndex) {
            // Case 0 hands the whole computation to OperationToolsActivity.initFirstLazyValue.
            0 -> OperationToolsActivity.initFirstLazyValue(c as OperationToolsActivity)
            1 -> {
                val appCleanGarbageSizeEt:Int = R.id.appCleanGarbageSizeEt
                (c as CleanDebugSettingActivity).findViewById<EditText>(appCleanGarbageSizeEt)
            }
            2 -> {
                val tool_bar:Int = R.id.tool_bar
                (c as PictureCleanActivity).findViewById<Toolbar>(tool_bar)
            }
            3 -> {
                val p = (c as TopUpEntryCard.ImageSection)
                // The scroll position is saved only after the first layout and only when an
                // adapter is attached. If firstLayout is true or the adapter is null, nothing is
                // saved.
                if ((!p.firstLayout) && (p.imageRecyclerView?.adapter != null)) {
                    // An adapter that is not a TopUpEntryAdapter counts as 0 items, so it is
                    // skipped just like an empty list.
                    val count = (p.imageRecyclerView?.adapter as? TopUpEntryAdapter)?.itemCount ?: 0
                    if (count > 0) {
                        p.saveScrollPosition()
                    }
                }
                Unit
            }
            4 -> {
                val me_my_coupon_countdown_day_suffix:Int = R.id.me_my_coupon_countdown_day_suffix
                (c as CmtyUserMyPointsInfoView).findViewById<TextView>(me_my_coupon_countdown_day_suffix)
            }
            5 -> {
                val x:Int = R.id.entrance
                (c as CmtyEmailLoginDialog).findViewById<CmtyEmailEntranceView>(x)
            }
            6 -> {
                val certified_tv:Int = R.id.certified_tv
                (c as MalwareDialogView).findViewById<TextView>(certified_tv)
            }
            7 ->{
                val fragment = c as MeFragment
                // Asks the fragment's view model to refresh, passing an IndexedCallback built on
                // the same fragment with index 10. No view is returned.
                fragment.getViewModel().refresh(IndexedCallback(fragment, 10))
                Unit
            }
            8 -> {
                val tv_notice_points_text:Int = R.id.tv_notice_points_text
                (c as PointsNoticeActivity).findViewById<TextView>(tv_notice_points_text)
            }
            9 -> {
                for (i in (c as c_2).b) {
                    i!!
                }
                Unit
            }
            10 -> {
                val aSolteZoSpeedDelay = R.id.game_booster_speed_delay
                (c as SolteZoConnectingView).findViewById<TextView>(aSolteZoSpeedDelay)
            }
            11 -> {
                (c as OptiResultPage).findViewById<RecyclerView>(R.id.ad_rv)
            }
            else -> {
                // The else branch takes every index not listed above, including negatives and
                // values over 11.
                val view = c as AppDetailTopVideoBanner
                val widthPixels = view.resources.displayMetrics.widthPixels
                // Screen width minus 16 dp on each side. Example: on a 1080 px wide screen where
                // dpToPx gives 48 for 16, the result is 1080 − 48 × 2 = 984.
                widthPixels - DensityUtils.dpToPx(view.context, 16) * 2
            }
        }
    }

}
