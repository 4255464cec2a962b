package app.ui.click

import aigc.works.ResetManageTextAction
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment
import com.brilatia.aegon.aigc.pages.works.history.AigcHistoryFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import tracking.ClickTracker

/**
 * Click listener shared by two call sites, selected by [mode].
 *
 * Mode 0 (the redeem-code list's "more" row): tracks the holder's item view, then clears the
 *   [BannerCard.ImageAdapter.hasMore] flag and refreshes the adapter.
 * Other modes: toggles batch management on [MyWorksMainFragment]. The history page enters or leaves
 *   batch mode, then [MyWorksMainFragment.batchMode] is stored and the toggle text is updated.
 */
class WorksClickListener(
    private val mode: Int,
    private val target: Any,
    private val extra: Any,
) : View.OnClickListener {
    /**
     * Casts follow mode; a host of the wrong type throws ClassCastException before trackEnd runs.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                ClickTracker.instance.trackStart(v)
                DatongTracker.track(
                    (target as RecyclerView.ViewHolder).itemView,
                    null,
                )
                (extra as BannerCard.ImageAdapter).apply {
                    // Cleared before the refresh so rebound rows show the whole list.
                    hasMore = false
                    notifyDataSetChanged()
                }
                ClickTracker.instance.trackEnd(v)
            }
            else -> {
                ClickTracker.instance.trackStart(v)
                val frag = target as MyWorksMainFragment
                val currentFragment = frag.currentFragment
                val tv = extra as TextView
                // The history page switches first and the flag follows, so the page is never left
                // in batch mode with the flag cleared.
                if (frag.batchMode) {
                    if (currentFragment is AigcHistoryFragment) {
                        currentFragment.exitBatchMode()
                    }
                    frag.batchMode = false
                } else {
                    if (currentFragment is AigcHistoryFragment) {
                        currentFragment.enterBatchMode(ResetManageTextAction(frag, tv))
                    }
                    frag.batchMode = true
                }
                // Read after the flag update: "cancel" while in batch mode, the manage label
                // otherwise.
                tv.setText(
                    if (frag.batchMode) {
                        R.string.cancel
                    } else {
                        R.string.aigc_batch_manage
                    },
                )
                ClickTracker.instance.trackEnd(v)
            }
        }
    }
}
