/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, inflated from one layout together with an
 * empty/error view, and switches between content, loading, login-required and error states. Each
 * show or update method sets the same things in its own way: whether swipe-to-refresh is enabled
 * and spinning, and which of the list or the empty view is visible. refreshEnabled records whether
 * a refresh listener was set. showContent and updateEmptyState restore swipe enablement from it,
 * so setOnRefreshListener should run before those states are shown. Most other setters pass
 * listeners or list settings straight to the inner views.
 */
package com.brilatia.aegon.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.pages.views.MultiTypeEmptyWrapView
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R

/**
 * Only the two-argument constructor exists, and the default style attribute is always 0.
 */
class MultiTypeRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {
    /**
     * Handed unchanged to the empty view through setOperationDataLister; this class never calls
     * onOperation itself.
     */
    interface OperationDataListener {
        fun onOperation()
    }

    /**
     * Found by R.id.multi_layout in init. applyTheme returns early while it is null and otherwise
     * sets its background.
     */
    var linearLayout: LinearLayout? = null

    /**
     * The view fields are assigned once in init, and most methods dereference them with !!, so
     * they rely on the inflated layout containing these ids.
     */
    val swipeRefreshLayout: SwipeRefreshLayout?

    val recyclerView: DisableRecyclerView?

    private val emptyWrapView: MultiTypeEmptyWrapView?

    private var refreshEnabled = false

    init {
        // Inflating with this view as root attaches the layout's children here, which must happen
        // before the findViewById calls below can find anything.
        LayoutInflater.from(context).inflate(R.layout.search_recycler_view, this)
        orientation = VERTICAL

        // The hard casts here and on the next line throw during construction if the id is missing,
        // unlike the nullable lookups of the list and the empty view.
        swipeRefreshLayout = findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        linearLayout = findViewById<View>(R.id.multi_layout) as LinearLayout
        recyclerView = findViewById(R.id.multi_recycler_view)
        emptyWrapView = findViewById(R.id.load_failed_empty_view)

        ViewUtils.setRefreshColors(getContext(), swipeRefreshLayout)
    }

    /**
     * Swipe is enabled only if a refresh listener has been set, and any running spinner is
     * stopped.
     */
    fun showContent() {
        swipeRefreshLayout!!.isEnabled = refreshEnabled
        swipeRefreshLayout!!.isRefreshing = false
        recyclerView!!.visibility = View.VISIBLE
        emptyWrapView!!.visibility = View.GONE
    }

    fun showDefaultError() {
        updateEmptyState(null)
    }

    /**
     * The empty view is shown only when an adapter exists and reports zero items. errAuthCode
     * equal to "PRIVACY_DENY" picks the privacy text and hides the button; any other value,
     * including null, picks the load-failed text and shows the button.
     */
    fun updateEmptyState(
        throwable: Any? = null,
        errAuthCode: String? = null,
    ) {
        val emptyWrapView = emptyWrapView
        val recyclerView = recyclerView
        val swipeRefreshLayout = swipeRefreshLayout

        // A non-Throwable argument, or null, gives a null message.
        val message = (throwable as? Throwable)?.message
        if (!message.isNullOrEmpty()) {
            // Only the logger is read here; nothing is written.
            ToastUtils.logger
        }

        // With no adapter this is false, so nothing is hidden before setAdapter has been called.
        val needShowEmptyView = recyclerView?.adapter?.let { it.itemCount == 0 } ?: false

        emptyWrapView?.emptyView?.run {
            // The empty view's state is set to 1 even when the empty view stays hidden.
            this.state = 1
            if (needShowEmptyView) {
                loadFailedTextView?.setText(
                    if (errAuthCode.contentEquals("PRIVACY_DENY")) {
                        R.string.privacy_setting_account_privacy
                    } else {
                        R.string.load_failed_error
                    },
                )

                loadFailedRefreshButton?.visibility =
                    if (errAuthCode.contentEquals("PRIVACY_DENY")) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                loadFailedRefreshButton?.setText(if (errAuthCode.contentEquals("PRIVACY_DENY")) R.string.refresh else R.string.refresh)
                if (errAuthCode.contentEquals("PRIVACY_DENY")) {
                    loadFailedTextView?.updateState(0, -10)
                } else {
                    loadFailedTextView?.updateState(
                        1002,
                        -10,
                    )
                }
            }
        }
        // While the empty view shows, swipe is off so a pull cannot start over it; otherwise swipe
        // follows refreshEnabled and the list's visibility is left as it was.
        if (needShowEmptyView) {
            swipeRefreshLayout?.isEnabled = false
            recyclerView?.visibility = View.GONE
            emptyWrapView?.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout!!.isEnabled = refreshEnabled
        }
        swipeRefreshLayout!!.isRefreshing = false
    }

    /**
     * Enables swipe regardless of refreshEnabled; the next showContent or updateEmptyState puts it
     * back.
     */
    fun showLoading() {
        emptyWrapView?.emptyView?.run {
            this.state = 2
        }
        swipeRefreshLayout!!.run {
            isRefreshing = true
            isEnabled = true
        }
        recyclerView!!.visibility = View.VISIBLE
        emptyWrapView!!.visibility = View.GONE
    }

    /**
     * Uses the same empty-view state value as showLoading, then reuses the text and button for a
     * login prompt.
     */
    fun showLoginRequired() {
        swipeRefreshLayout!!.isEnabled = false
        swipeRefreshLayout!!.isRefreshing = false
        recyclerView!!.visibility = View.GONE
        emptyWrapView!!.visibility = View.VISIBLE
        emptyWrapView?.emptyView?.run {
            state = 2
            loadFailedTextView?.setText(R.string.message_notifications_login)
            loadFailedRefreshButton?.setText(R.string.login_title)

            loadFailedTextView?.updateState(
                1002,
                -10,
            )
        }
    }

    /**
     * Resolves the string with this view's context and passes it to showErrorMessage.
     */
    fun showErrorRes(@StringRes errorMessage: Int) {
        showErrorMessage(context.getString(errorMessage))
    }

    /**
     * Unlike updateEmptyState, this shows the error view whatever the adapter holds and leaves
     * swipe disabled without reading refreshEnabled.
     */
    fun showErrorMessage(errorMessage: String?) {
        swipeRefreshLayout?.isEnabled = false
        swipeRefreshLayout?.isRefreshing = false
        recyclerView?.visibility = View.GONE
        emptyWrapView?.visibility = View.VISIBLE
        emptyWrapView?.emptyView?.showLoadFailed(errorMessage)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView!!.adapter = adapter
    }

    fun setErrorClickLister(lister: OnClickListener?) {
        emptyWrapView?.setErrorClickLister(lister)
    }

    fun setItemAnimator(animator: RecyclerView.ItemAnimator?) {
        recyclerView!!.itemAnimator = animator
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        recyclerView!!.layoutManager = layoutManager
    }

    /**
     * Gives the list a fresh layout manager of the kind it has (grid with the same span count and
     * span lookup, or linear with the same orientation), so its rows are laid out anew.
     */
    fun setupLayoutManager(context: Context) {
        val list = recyclerView ?: return
        val old = list.layoutManager
        // The grid check must come first because GridLayoutManager is a LinearLayoutManager. A
        // null or custom manager falls through to a vertical linear one, and both new managers use
        // reverseLayout false.
        list.layoutManager = if (old is GridLayoutManager) {
            GridLayoutManager(context, old.spanCount, old.orientation, false).also { it.spanSizeLookup = old.spanSizeLookup }
        } else {
            LinearLayoutManager(context, (old as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL, false)
        }
    }

    fun setLoginClickLister(lister: OnClickListener?) {
        emptyWrapView?.setLoginClickLister(lister)
    }

    fun setNoDataClickLister(lister: OnClickListener?) {
        emptyWrapView?.setNoDataClickLister(lister)
    }

    /**
     * refreshEnabled is only recorded here, not applied to isEnabled; showContent and
     * updateEmptyState read it later.
     */
    fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?) {
        if (listener != null) {
            refreshEnabled = true
            swipeRefreshLayout!!.setOnRefreshListener(listener)
        } else {
            refreshEnabled = false
            swipeRefreshLayout!!.setOnRefreshListener(null)
        }
    }

    fun setOperationDataLister(operationDataLister: OperationDataListener?) {
        emptyWrapView?.setOperationDataLister(operationDataLister)
    }

    /**
     * Leaves refreshEnabled untouched, so the next showContent or non-empty updateEmptyState may
     * override this value.
     */
    fun setSwipeRefreshLayoutEnable(enable: Boolean) {
        swipeRefreshLayout!!.isEnabled = enable
    }

    fun applyTheme(context: Context) {
        if (linearLayout == null) {
            return
        }
        val window_background = TypedValue()
        val window_light_background = TypedValue()
        val subtitle_color = TypedValue()
        val light_button_background = TypedValue()
        val light_button_text_color = TypedValue()
        val theme = context.theme
        theme.resolveAttribute(
            R.attr.window_background,
            window_background,
            true,
        )
        theme.resolveAttribute(
            R.attr.window_light_background,
            window_light_background,
            true,
        )
        theme.resolveAttribute(
            R.attr.subtitle_color,
            subtitle_color,
            true,
        )
        theme.resolveAttribute(
            R.attr.light_button_background,
            light_button_background,
            true,
        )
        theme.resolveAttribute(
            R.attr.light_button_text_color,
            light_button_text_color,
            true,
        )

        // The empty view themes itself from the same context.
        emptyWrapView?.emptyView?.let {
            it.applyTheme(context)
        }

        // Only the resolved resourceId is used, so a literal colour in the attribute gives 0, and
        // setBackgroundResource(0) removes the background.
        linearLayout!!.setBackgroundResource(window_light_background.resourceId)

        swipeRefreshLayout?.let {
            ViewUtils.setRefreshColors(context, it)
        }
    }
}
