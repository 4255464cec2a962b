/*
 * Turns taps on rows of MyFragment's list into actions, choosing the branch by the row's title
 * string resource. Several entries only show a please-login toast. App management, topic
 * selection, welfare center and junk cleaner record screen info or report params before opening
 * another screen. Rows whose title matches no branch, and positions past the adapter's data, do
 * nothing. The welfare and junk cleaner branches also clear their badges, one through shared
 * preferences and an adapter refresh, the other by hiding the red dot in place.
 */
package com.brilatia.aegon.main.mainfragment

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.edit
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.person.activity.TopSelectActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util2.ChannelLogger
import app.analytics.AnalyticsLogger
import app.model2.ThrottledItemClickListener
import params.SearchParams

/**
 * 我的页面条目点击监听器
 * 处理我的页面中各个条目的点击逻辑
 */
class MyItemClickListener(private val fragment: MyFragment) : ThrottledItemClickListener() {

    /**
     * Builds the report params from the tapped view and the fragment's list, the same way the
     * welfare branch does before jumping.
     */
    override fun getItemParams(position: Int, view: View): SearchParams {
        return SearchParams.create(false, view, fragment.recyclerView)
    }

    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast below expects every data entry to be a MyFragment.ItemEntity.
        if (position < adapter.data.size) {
            val item = adapter.data[position] as MyFragment.ItemEntity
            when (item.titleRes) {
                // Drafts, messages, comments, good comments, collection and registered records all
                // share this toast-only behaviour and open nothing.
                R.string.my_draft -> {
                    ToastUtils.show(
                        R.string.please_login_first,
                        fragment.appContext
                    )
                }

                R.string.main_app_management -> {
                    // Screen info is set before navigation so it is in place when the manager
                    // screen opens; the manager is opened with 4, the updates page label and an
                    // empty map.
                    AnalyticsLogger.setScreenInfo(
                        "",
                        fragment.appContext.getString(R.string.click_my_frag_item_app_management),
                        fragment.appContext.getString(R.string.prv_screen_my_frag)
                    )
                    AppNavigator.openManager(
                        fragment.appContext,
                        4,
                        fragment.getString(R.string.manager_page_values_updates),
                        LinkedHashMap()
                    )
                }

                R.string.main_my_message -> {
                    ToastUtils.show(
                        R.string.please_login_first,
                        fragment.appContext
                    )
                }

                R.string.main_my_comments -> {
                    ToastUtils.show(
                        R.string.please_login_first,
                        fragment.appContext
                    )
                }

                R.string.main_good_comments -> {
                    ToastUtils.show(
                        R.string.please_login_first,
                        fragment.appContext
                    )
                }

                R.string.main_my_collection -> {
                    ToastUtils.show(
                        R.string.please_login_first,
                        fragment.appContext
                    )
                }

                R.string.main_topic_selection -> {
                    AnalyticsLogger.setScreenInfo(
                        "",
                        fragment.appContext.getString(R.string.click_my_frag_item_themes),
                        fragment.appContext.getString(R.string.prv_screen_my_frag)
                    )
                    // Started from the fragment with an explicit intent and no extras.
                    fragment.startActivity(
                        Intent(
                            fragment.appContext,
                            TopSelectActivity::class.java
                        )
                    )
                }

                R.string.registered_records -> {
                    ToastUtils.show(
                        R.string.please_login_first,
                        fragment.appContext
                    )
                }

                R.string.main_welfare_center -> {
                    val entryInfo = fragment.welfareInfo
                    // Without welfare info no link is opened and the badge is not cleared.
                    if (entryInfo == null) {
                        ChannelLogger.w(
                            "MyFragment",
                            "Enter welfare center failed, entryInfo is null"
                        )
                        return
                    }

                    val request = DeepLinkHandler.LinkRequest(entryInfo.jumpUrl)
                    val activity = fragment.hostActivity
                    // Report params are updated before searchParams is read, so sourceStats
                    // reflects this tap; when the host is not a BaseActivity the request goes
                    // without sourceStats.
                    if (activity is BaseActivity) {
                        activity.updateReportParams(
                            SearchParams.create(
                                false,
                                view,
                                fragment.recyclerView
                            )
                        )
                        request.sourceStats = activity.searchParams
                    }
                    // The jump runs before the badge preference is written below; that write calls
                    // hostActivity with !!, so it needs a host activity even when it is not a
                    // BaseActivity.
                    DeepLinkHandler.jumpToPage(
                        fragment.appContext,
                        request,
                        false
                    )

                    // 标记福利入口已展示（点击后隐藏红点）
                    val prefs = activity!!.getSharedPreferences(
                        "welfare_pref",
                        Context.MODE_PRIVATE
                    )
                    // The badge flag is written after the link is opened. notifyItemChanged
                    // rebinds just this row (its adapter position counts the header).
                    prefs.edit { putBoolean("entryBadgeShown", true) }
                    // E.g. data position 2 with one header refreshes adapter row 3; a null adapter
                    // skips the refresh.
                    fragment.adapter?.let { it.notifyItemChanged(position + it.headerLayoutCount) }
                }

                R.string.garbage_junk_cleaner -> {
                    AnalyticsLogger.setScreenInfo(
                        "",
                        fragment.appContext
                            .getString(R.string.click_my_frag_but_junk_cleaner),
                        fragment.appContext.getString(R.string.prv_screen_my_frag)
                    )

                    // The dot is hidden directly on the tapped row, and the click is also stored
                    // under main_junk_clean_click; a null prefs skips only the store.
                    view.findViewById<View>(R.id.red_dot).visibility = View.GONE
                    fragment.prefs?.putBoolean2(
                        "main_junk_clean_click",
                        true
                    )
                    // Both source keys are set to "1" for the garbage clean screen.
                    val params = LinkedHashMap<String, String>()
                    params["garbage_cleaning_source_type"] = "1"
                    params["source_type"] = "1"
                    AppNavigator.openGarbageClean(fragment.hostActivity, params)
                }
            }
        }
    }
}
