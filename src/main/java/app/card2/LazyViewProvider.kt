/*
 * Produces one value on demand for the owner object that kind names. Most kinds look up a single
 * child view by resource id, kind 1 builds and configures a history adapter, kind 4 clears a
 * loading flag, kind 12 reads a file flag and the default creates a new view. The result is typed
 * Any?, so each caller must cast it to what its kind yields. findViewById results can be null when
 * the id is not in the inflated layout. target is cast per kind, so a wrong pairing throws
 * ClassCastException on invoke.
 */
package app.card2

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.pages.works.history.AigcGenHistoryAdapter
import com.brilatia.aegon.aigc.pages.works.history.AigcHistoryFragment
import com.brilatia.aegon.aigc.pages.works.history.HistoryFilterCallback
import com.brilatia.aegon.aigc.pages.works.history.SelectionChangeHandler
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.person.activity.debug.PushDataGenerateActivity
import com.brilatia.aegon.utils.AigcLoadMoreView
import com.brilatia.aegon.wallet.viewmode.WalletSavingsViewMode
import com.brilatia.clean.activity.AppCleanScanActivity
import com.brilatia.clean.activity.PictureCleanActivity
import com.zendedex.community.R
import com.community.common.views.CmtyLuckyDrawView
import com.community.common.views.CmtyTimeLimitTaskView
import com.community.common.views.dialog.GameBoostDialog
import com.community.common.views.dialog.MalwareDialogView
import emptyview.EmptyTipView
import file2.JavaFileEntry
import app.garbage.CleanFinishPageView
import toast.ToastView

/**
 * Lazy value initializers for several unrelated classes; [kind] selects which one runs on [target].
 */
class LazyViewProvider(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as DiscoverVideoPicBaseCard).cardRootView.findViewById<CardView>(R.id.card_discover_video_root)
            }
            1 -> {
                val fragment = target as AigcHistoryFragment
                // The adapter is built from requireContext, which throws IllegalStateException if
                // the fragment is not attached when this runs.
                AigcGenHistoryAdapter(fragment.requireContext()).apply {
                    setLoadMoreView(AigcLoadMoreView())
                    // If historyListView is null, the load-more listener is still registered, with
                    // a null RecyclerView.
                    setOnLoadMoreListener(fragment, fragment.historyListView?.recyclerView)
                    setEmptyView(
                        EmptyTipView(context).apply {
                            setEmptyTip(R.string.aigc_no_generate_history)
                        }
                    )
                    isUseEmpty(true)
                    // The selection-change handler and the selection predicate both call back into
                    // the fragment, so the adapter keeps references to it.
                    checkedChangeCallback = SelectionChangeHandler(fragment)
                    selectedPredicate = HistoryFilterCallback(fragment, 0)
                }
            }
            2 -> {
                // The work is left entirely to the activity's static builder, and whatever it
                // returns is the value.
                OperationToolsActivity.buildOperationTools(target as OperationToolsActivity)
            }
            3 -> {
                (target as PushDataGenerateActivity).findViewById<RadioButton>(R.id.push_style_bigimage_rb)
            }
            4 -> {
                (target as WalletSavingsViewMode).loadingLiveData.value = false
                Unit
            }
            5 -> {
                (target as AppCleanScanActivity).findViewById<Toolbar>(R.id.tool_bar)
            }
            6 -> {
                (target as PictureCleanActivity).findViewById<TextView>(R.id.garbage_size_tv)
            }
            7 -> {
                (target as CmtyLuckyDrawView).findViewById<View>(R.id.lucky_draw_close)
            }
            8 -> {
                (target as GameBoostDialog).findViewById<TextView>(R.id.game_no_boost)
            }
            9 -> {
                (target as MalwareDialogView).findViewById<TextView>(R.id.tv_summary)
            }
            10 -> {
                (target as ToastView).findViewById<AppCompatImageView>(R.id.redeem_result_icon)
            }
            11 -> {
                (target as CleanFinishPageView).findViewById<RecyclerView>(R.id.ad_list_above)
            }
            12 -> {
                (target as JavaFileEntry).file.isFile
            }
            else -> {
                // Any kind above 12 or below 0 lands here, and target must then be a Context; each
                // call creates a new view with null as its second argument.
                CmtyTimeLimitTaskView(target as Context, null)
            }
        }
    }
}
