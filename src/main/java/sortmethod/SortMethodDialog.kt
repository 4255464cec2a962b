/*
 * Bottom sheet that lists every option in SortMethodStore in a flow layout, with the store's
 * selection highlighted. bindViews saves the root so that the lazy closeButton and recyclerView
 * can find their views, then wires the close button and the adapter. onCreateView adds page and
 * element tracking params to the view the base class built.
 */
package sortmethod

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.AigcDialogCallback
import com.brilatia.aegon.cms.activity.CmsActionClickListener
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager
import com.zendedex.community.R
import app.dialog.BottomSheetDialogFragment
import fentatia.FragmentHooks

class SortMethodDialog : BottomSheetDialogFragment() {

    /**
     * Set in bindViews. The lazy views below read it with !!, so their first use must come after
     * that assignment; the lookup is then cached.
     */
    var rootView: View?= null

    override fun getLayoutId(): Int =
        R.layout.dialog_sort_method_choose

    private val closeButton: View by lazy {
        rootView!!.findViewById<View>(R.id.close_tv)
    }

    val recyclerView: RecyclerView by lazy {
        rootView!!.findViewById<RecyclerView>(R.id.sort_method_rv)
    }

    override fun bindViews(root: View) {
        if (root == null) {
            AppLogger.e("SortMethodChooseBottomDialogLog", "SortMethodChooseBottomDialog root view is null.")
            return
        }
        rootView = root
        // Close clicks go to CmsActionClickListener, built with this fragment and 5.
        closeButton.setOnClickListener(CmsActionClickListener(this, 5))

        recyclerView.itemAnimator = null
        recyclerView.isNestedScrollingEnabled = true

        // The same 12dp offset is passed for both spacing arguments of the flow layout manager.
        val windowWidth = resources.getDimensionPixelOffset(R.dimen.aegon_dp_12)
        val layoutManager = TagFlowLayoutManager(10, windowWidth, windowWidth, null)
        recyclerView.layoutManager = layoutManager

        // The adapter receives the store's own list instance, not a copy.
        val data = SortMethodStore.sortDataList
        val dataPosition = SortMethodStore.selectedPosition
        // An out-of-range stored position falls back to 0. For example, the store's initial -1
        // becomes 0, while 2 with five options stays 2.
        val selectPosition = if (dataPosition in 0 until data.size) {
            SortMethodStore.selectedPosition
        } else {
            0
        }
        // Item picks are forwarded to an AigcDialogCallback built with this fragment and 1.
        val sortMethodDialogAdapter = SortMethodDialogAdapter(data, selectPosition, AigcDialogCallback(this, 1))
        recyclerView.adapter = sortMethodDialogAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This map is built once for the close button; the scene element below gets a separately
        // built map.
        val params = buildStatisticsParams(view?.context ?: requireContext())
        view?.run {
            DatongTracker.setPageParams(this, "sort_tag_pop", "sort_tag_pop", null)

            DatongTracker.setElementParams(this, "scene", buildStatisticsParams(this.context), false)

            DatongTracker.setElementParams(
                closeButton, "close_button", params, false
            )
        }
        FragmentHooks.onFragmentViewCreated(this, view)
        return view
    }

    companion object {
        /**
         * scene is added only when the context is a ContextThemeWrapper whose baseContext is a
         * BaseActivity. pop_type is always added, and insertion order is kept.
         */
        fun buildStatisticsParams(context: Context): LinkedHashMap<String, Any> {
            val params = LinkedHashMap<String, Any>()

            if (context is ContextThemeWrapper) {
                if (context.baseContext is BaseActivity) {
                    params["scene"] = (context.baseContext as BaseActivity).getScene()
                }
            }

            params["pop_type"] = "sort_tag_pop"

            return params
        }
    }
}
