/*
 * Wraps a pull-to-refresh layout, a recycler list and an empty or failed-load view, all inflated
 * from one layout, and switches which of them is shown. setOnRefreshListener records in
 * refreshEnabled whether swiping should be allowed. showRecyclerView and updateEmptyState restore
 * swiping from that flag, while showLoading forces it on. updateEmptyState shows the empty view
 * only when the adapter exists and has zero items. Listener setters are forwarded to the empty
 * view.
 */
package com.brilatia.aegon.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.pages.views.CommunityMultiTypeEmptyView
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2

class CommunityMultiTypeRecyclerView(context: Context, attributeSet: AttributeSet?) : LinearLayout(
    context, attributeSet, 0
) {
    var swipeRefreshLayout: SwipeRefreshLayout? = null
        private set
    var linearLayout: LinearLayout? = null
    var recyclerView: DisableRecyclerView? = null
        private set
    private var emptyView: CommunityMultiTypeEmptyView? = null
    private var refreshEnabled = false

    /**
     * Inflation errors are only logged, so the view fields stay null and later non-null assertions
     * throw NullPointerException.
     */
    init {
        try {
            LayoutInflater.from(context).inflate(R.layout.community_recycler_view, this)
            orientation = VERTICAL
            initViews()
        } catch (e: Exception) {
            Log.e("CommunityMultiTypeRV", "inflate exception: " + e.message)
            e.printStackTrace()
        }
    }

    private fun initViews() {
        // A missing id makes these non-null casts throw, which the init catch logs.
        swipeRefreshLayout = findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        linearLayout = findViewById<View>(R.id.multi_layout) as LinearLayout
        recyclerView = findViewById(R.id.multi_recycler_view)
        emptyView = findViewById(R.id.load_failed_empty_view)
        ViewUtils.setRefreshColors(context, swipeRefreshLayout)
    }

    /**
     * Only records the flag and the listener; the swipe enabled state itself changes later, in
     * showRecyclerView or updateEmptyState.
     */
    fun setOnRefreshListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener?) {
        if (onRefreshListener != null) {
            refreshEnabled = true
            swipeRefreshLayout!!.setOnRefreshListener(onRefreshListener)
        } else {
            refreshEnabled = false
            swipeRefreshLayout!!.setOnRefreshListener(null)
        }
    }

    fun showRecyclerView() {
        // Uses the listener-derived flag instead of forcing swiping on, so a list without a
        // refresh listener cannot be pulled.
        swipeRefreshLayout!!.setEnabled(refreshEnabled)
        swipeRefreshLayout!!.setRefreshing(false)
        recyclerView!!.visibility = View.VISIBLE
        emptyView!!.visibility = View.GONE
    }

    fun showLoading() {
        emptyView?.state = 2
        // Refreshing and enabled are both forced on even when no refresh listener was set.
        swipeRefreshLayout!!.isRefreshing = true
        swipeRefreshLayout!!.isEnabled = true
        recyclerView!!.visibility = View.VISIBLE
        emptyView!!.visibility = View.GONE
    }

    fun setSwipeRefreshLayoutEnable(isEnable: Boolean) {
        z0_2.b("CommunityMultiTypeRecyclerViewLog", "设置可刷新状态: $isEnable")
        // This direct setting lasts only until showRecyclerView, showLoading or updateEmptyState
        // sets the enabled state again.
        swipeRefreshLayout!!.isEnabled = isEnable
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView!!.adapter = adapter
    }

    fun setNoDataClickLister(onClickListener: OnClickListener?) {
        emptyView?.setNoDataClickLister(onClickListener)
    }

    fun setOperationDataLister(operationDataListener: MultiTypeRecyclerView.OperationDataListener?) {
        emptyView?.setOperationDataLister(operationDataListener)
    }


    fun setLoginClickLister(onClickListener: OnClickListener?) {
        emptyView?.setLoginClickLister(onClickListener)
    }

    fun setErrorClickLister(onClickListener: OnClickListener?) {
        emptyView?.setErrorClickLister(onClickListener)
    }

    fun setItemAnimator(animator: RecyclerView.ItemAnimator?) {
        recyclerView!!.itemAnimator = animator
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        recyclerView!!.layoutManager = layoutManager
    }

    companion object {
        // bit 0 of flags means "use the default (null) message"
        @JvmStatic
        fun updateEmptyState(
            multiTypeRV: CommunityMultiTypeRecyclerView,
            message: String?, flags: Int
        ) {
            // With flags 1 or 3 the message is dropped and null is passed; with flags 0 or 2 the
            // given message is kept.
            val msg = if (flags and 1 != 0) null else message
            val recyclerView = multiTypeRV.recyclerView
            val adapter = recyclerView?.adapter
            // A missing recycler or a null adapter counts as not empty, so the list stays visible
            // in those cases.
            val isEmpty = recyclerView != null && adapter != null && adapter.itemCount == 0
            // Called in both branches, with the emptiness result passed along.
            multiTypeRV.emptyView?.showLoadFailed(msg, isEmpty)

            if (isEmpty) {
                // Swiping is turned off while the empty view is shown.
                multiTypeRV.swipeRefreshLayout?.isEnabled = false
                multiTypeRV.recyclerView?.visibility = View.GONE
                multiTypeRV.emptyView?.visibility = View.VISIBLE
            } else {
                // A non-empty list gets the swipe state from refreshEnabled, so it stays off when
                // no refresh listener was set.
                multiTypeRV.swipeRefreshLayout!!.isEnabled = multiTypeRV.refreshEnabled
            }
            // Runs in both branches, so the refresh spinner always stops after a load result.
            multiTypeRV.swipeRefreshLayout!!.isRefreshing = false
        }
    }

}
