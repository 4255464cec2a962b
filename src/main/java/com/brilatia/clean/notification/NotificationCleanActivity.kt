/*
 * Shows the device's cleanable status bar notifications in a list and keeps that list current. The
 * activity adds itself to NotificationCleanManager's listeners from onCreate until onDestroy, so
 * notifications that are added or removed update the list as they happen. On each resume with an
 * empty list, it does one of two things. Without listener access, it shows a permission dialog
 * once and records impression events. With listener access, it suspends until the listener
 * service's active notifications are read and inserts the cleanable ones. The adapter's items and
 * selection are the shared state, and every change to them is followed by updateViewState and
 * updateCountText.
 */
package com.brilatia.clean.notification

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.service.notification.StatusBarNotification
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import com.brilatia.aegon.cms.activity.CommentDraftDialogClickListener
import com.brilatia.aegon.cms.adapter.MultiActionClickListener2
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.mainfragment.MainActionClickListener
import com.brilatia.aegon.main.mainfragment.MainFragmentClickListener
import com.brilatia.aegon.pages.TickCallback
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import statusbar.StatusBarUtils
import theme.ThemeStyle
import app.handler.MainHandler
import tracking.ClickTracker

/**
 * Lists cleanable status bar notifications and asks for notification listener access when it is missing.
 */
class NotificationCleanActivity : BaseActivity(),
    NotificationCleanManager.NotificationListener {

    companion object {

        /**
         * Insert position for new holders. Each new entry goes to the top, so the entry added most
         * recently is listed first.
         */
        const val DEFAULT_INDEX = 0
        const val DEFAULT_FLAG = 0
        const val REQUEST_CODE = 0

    }

    private val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.appBarLayout) }

    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    val roundFrame by lazy { findViewById<RoundFrameLayout>(R.id.mainImportFrame) }

    val deleteButton by lazy { findViewById<TextView>(R.id.delete) }

    val loadingView by lazy { findViewById<AppDetailLoadingView>(R.id.loading_view) }

    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    val cleanButton by lazy { findViewById<TextView>(R.id.clean_button) }

    private val messageCountView by lazy { findViewById<TextView>(R.id.message_count) }

    private val reportView by lazy { findViewById<View>(R.id.report_view) }

    private val settingButton by lazy { findViewById<View>(R.id.setting_button) }

    @JvmField val notificationAdapter = NotificationCleanAdapter()

    /**
     * Set just before the permission dialog is built, so a later onResume with access still
     * missing skips the dialog and its impression reports.
     */
    @JvmField var permissionDialogShown = false

    override fun getLayoutId(): Int {
        return R.layout.activity_notification_clean
    }

    override fun getSceneId(): Long {
        return 6208L
    }

    /**
     * The app bar's top padding holds the status bar inset. That inset is moved onto the toolbar,
     * and the loading view is pushed below the toolbar. For example, an inset of 72 and an action
     * bar size of 168 give a top margin of 240.
     */
    override fun initView() {
        initToolbar()
        val statusBarTopPadding = appBarLayout.paddingTop
        appBarLayout.setPadding(0, 0, 0, 0)
        toolbar.setPadding(0, statusBarTopPadding, 0, 0)
        val layoutParams = loadingView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = AttrUtils.getActionBarSize(this) + statusBarTopPadding
        loadingView.layoutParams = layoutParams
        settingButton.setOnClickListener(MainActionClickListener(this, 2))
        // In night mode the theme's indicatorColor is used, falling back to Green's singColor when
        // there is no theme. In day mode the theme's own singColor is used.
        if (ThemeUtils.isNightMode(context)) {
            val theme = AppPreferences(context).getTheme()
            roundFrame.delegate?.setNormalColor(ColorResolver.getColor(context, (theme?.indicatorColor ?: ThemeStyle.Green.singColor)))
        } else {
            val theme = AppPreferences(context).getTheme() ?: ThemeStyle.Green
            roundFrame.delegate?.setNormalColor(ColorResolver.getColor(context, theme.singColor))
        }
        recyclerView.apply {
            adapter = notificationAdapter
            layoutManager = LinearLayoutManager(this@NotificationCleanActivity)
            // With no item animator, inserts and removals from notifyItemInserted and
            // removeNotification show at once, without animation.
            itemAnimator = null
        }
        // The callback runs again on each change to the adapter's selected items.
        notificationAdapter.selectedItems.observe(this, Observer(TickCallback(this, 1)::invoke))
        cleanButton.setOnClickListener(MultiActionClickListener2(this, 3))
        deleteButton.setOnClickListener(MainFragmentClickListener(this, 3))
    }

    /**
     * The tracker is called twice for each event. It is first called before dispatch with a false
     * result and a true flag. It is then called after dispatch with the real result and a false
     * flag.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.onDispatchTouchEvent(this, window, ev, false, true)
        val dispatched = super.dispatchTouchEvent(ev)
        tracker.onDispatchTouchEvent(this, window, ev, dispatched, false)
        return dispatched
    }

    /**
     * Makes the status bar transparent first. checkPermissionState then applies the navigation bar
     * theme, and applies the status bar style only outside night mode.
     */
    override fun initStatusBar() {
        setStatusBarStyle()
        checkPermissionState()
    }

    fun checkPermissionState() {
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.applyStatusBar(this)
        }
    }

    fun setStatusBarStyle() {
        StatusBarUtils.setTransparent(this, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.INSTANCE.onConfigurationChanged(this, newConfig)
    }

    /**
     * Registers before any notifications load, so callbacks that arrive while the list is filled
     * are not lost. The removal in onDestroy ends these callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationCleanManager.listeners.add(this)
        loadingView.showLoading(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        NotificationCleanManager.listeners.remove(this)
    }

    override fun onResume() {
        super.onResume()
        // A non-empty list means a load has already happened, so later changes come only through
        // the listener callbacks.
        if (notificationAdapter.items.isEmpty()) {
            if (!NotificationCleanManager.isListenerEnabled(this)) {
                if (!permissionDialogShown) {
                    val viewParams = DatongTracker.getViewReportParams<String, Any?>(reportView)
                    val cardParams: MutableMap<String, Any?> = LinkedHashMap()
                    // The `!!` throws if the report view has no view report params.
                    cardParams.putAll(viewParams!!)
                    cardParams.putAll(
                        listOf(
                            "pop_type" to 1,
                            "model_type" to 1325,
                            "module_name" to "permission_application_pop",
                            "scene" to 6208L,
                            "pop_function" to "notification_clean",
                            "report_element" to "card",
                            "eid" to "card",
                            "position" to 1,
                        )
                    )
                    // Both button maps copy the card map and differ from it only in report_element
                    // and eid.
                    val refuseParams = cardParams.toMutableMap()
                    refuseParams["report_element"] = "refuse_button"
                    refuseParams["eid"] = "refuse_button"
                    val agreeParams = cardParams.toMutableMap()
                    agreeParams["report_element"] = "agree_button"
                    agreeParams["eid"] = "agree_button"
                    DatongTracker.reportEvent("dt_imp", cardParams)
                    DatongTracker.reportEvent("dt_imp", refuseParams)
                    DatongTracker.reportEvent("dt_imp", agreeParams)
                    permissionDialogShown = true
                    ModalAlertDialogBuilder(this).apply {
                        setTitle(R.string.notification_listener_permission_request_title)
                        setMessage(R.string.notification_listener_permission_request_content)
                        setPositiveButtonRes(
                            R.string.grant_permission,
                            CommentDraftDialogClickListener(1, agreeParams, this@NotificationCleanActivity),
                        )
                        setNegativeButtonRes(
                            R.string.cancel,
                            FinishDialogClickListener(
                                this@NotificationCleanActivity,
                                refuseParams
                            ),
                        )
                        setDismissListener(DialogDismissListener(this@NotificationCleanActivity))
                        // The outside-touch setting is marked as explicit and turned off, so
                        // tapping outside the dialog does not close it.
                        canceledOnTouchOutsideSet = true
                        canceledOnTouchOutside = false
                    }.i()
                }
            } else {
                // The continuation is resumed inside the block itself. When the service instance
                // is null, it resumes with an empty list. If resuming throws, the continuation is
                // cancelled with that exception.
                lifecycleScope.launch(Dispatchers.Main) {
                    val items = notificationAdapter.items
                    suspendCancellableCoroutine<List<StatusBarNotification>> { continuation ->
                        ApkNotificationListenerService.instance
                            .run {
                                (this?.activeNotifications ?: emptyArray()).toList().runCatching {
                                    continuation.resumeWith(Result.success(this))
                                }.onFailure {
                                    continuation.cancel(it)
                                }
                            }
                    }.forEach {
                        // Each notification is checked inside runCatching, so an exception from
                        // isCleanable or from inserting the holder skips only that notification.
                        // Because each holder goes to index 0, active notifications [A, B, C]
                        // appear as C, B, A.
                        NotificationCleanManager.runCatching {
                            if (isCleanable(it)) {
                                NotificationHolder(it).also {
                                    items.add(DEFAULT_INDEX, it)
                                    notificationAdapter.notifyItemInserted(DEFAULT_INDEX)
                                    // Holders that start out selected are also registered with the
                                    // adapter's selection.
                                    if (it.selected) {
                                        notificationAdapter.select(it)
                                    }
                                }
                            }
                        }
                    }
                    // Runs once after every notification has been handled, so the loading view and
                    // count reflect the full batch.
                    updateViewState()
                    updateCountText()
                }
            }
            // Runs 20 ms later in both branches. notification_num is -1 when the list is empty at
            // that moment, and otherwise the list size.
            val handler: Handler = MainHandler.getMainHandler()
            handler.postDelayed({
                DatongTracker.reportPage(
                    reportView,
                    6208L,
                    mapOf(
                        "notification_num" to
                            (if (notificationAdapter.items.isEmpty()) -1 else notificationAdapter.items.size)
                    )
                )
                // The toolbar's navigation button is read through the mNavButtonView field path
                // and reported as the back element.
                DatongTracker.reportClick(
                    FieldPathReader.getFieldByPath(toolbar, "mNavButtonView") as View,
                    "back",
                    false
                )
                DatongTracker.reportClick(settingButton, "setting", false)
                DatongTracker.reportClick(deleteButton, "delete_button", false)
                reportNotificationExposure()
            }, 20L)
        }
    }

    /**
     * An empty list shows the empty-failure message, and a non-empty list hides the loading view.
     * The clean button is clickable only while items exist.
     */
    fun updateViewState() {
        if (notificationAdapter.items.isEmpty()) {
            loadingView.showFailureCode(R.string.load_failed_empty)
        } else {
            loadingView.hideAll()
        }
        cleanButton.isClickable = notificationAdapter.items.isNotEmpty()
    }

    /**
     * Only counts above 1 use the plural string. Counts of 0 and 1 both use the single-message
     * string, so 0 items read as the single form with "0".
     */
    fun updateCountText() {
        messageCountView.text = if (notificationAdapter.items.size > 1) {
            getString(
                R.string.x_notification_messages,
                notificationAdapter.items.size.toString()
            )
        } else {
            getString(
                R.string.one_notification_message,
                notificationAdapter.items.size.toString()
            )
        }
    }

    /**
     * Reports the number of selected items, or 0 while the selection has no value yet.
     */
    fun reportNotificationExposure() =
        DatongTracker.reportExposure(
            deleteButton,
            mapOf("notification_num" to (notificationAdapter.selectedItems.value?.size ?: 0)),
        )

    /**
     * The adapter removes the entry, and the empty state and count are refreshed afterwards.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        notificationAdapter.removeNotification(sbn)
        updateViewState()
        updateCountText()
    }

    /**
     * Non-cleanable notifications are ignored. Removing the existing entry first means a re-posted
     * notification moves to the top instead of appearing twice.
     */
    override fun onNotificationAdded(sbn: StatusBarNotification) {
        if (NotificationCleanManager.isCleanable(sbn)) {
            NotificationHolder(sbn).apply {
                notificationAdapter.removeNotification(sbn)
                notificationAdapter.items.add(DEFAULT_INDEX, this)
                notificationAdapter.notifyItemInserted(DEFAULT_INDEX)
                if (this.selected) {
                    notificationAdapter.select(this)
                }
                updateCountText()
                updateViewState()
            }
        }
    }
}
