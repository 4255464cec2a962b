/*
 * Keeps MainTabActivity's shared screen state in step with the bottom navigation tab the user
 * selects. It reads the selected item's tag and then sets download-container and floating-view
 * visibility, dismisses the restart-download popup away from the home and store pages, moves the
 * view pager and toggles the mini game dialog for position 2. Next it notifies the activity's tab
 * listeners and updates the store tab helper with indexes it finds by tag. On the my tabs it
 * either records the first visit or registers the improvement plan dialog. All state persists in
 * fields of the activity between calls.
 */
package com.brilatia.aegon.main.activity

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.brilatia.aegon.app.client.ActionCallback
import com.brilatia.aegon.main.mainfragment.HomeFragment
import com.brilatia.aegon.main.mainfragment.LegacyHomeFragment
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.brilatia.aegon.main.mainfragment.StoreFragment
import com.brilatia.aegon.minigames.dialog.MiniGameDialog
import com.brilatia.aegon.pages.MiniGamesFragment
import com.brilatia.aegon.popups.download.restart.DownloadRestartPopups
import com.brilatia.aegon.widgets.bottomnavigation.AHBottomNavigation
import com.zendedex.community.R
import app.ui.download2.DialogPriorityManager
import floatview.FloatViewState
import tabs.StoreTabHelper

/**
 * fragments is indexed by tab position, so it needs one fragment per navigation item, in the same
 * order.
 */
class TabSelectionListener(
    val activity: MainTabActivity,
    val fragments: Array<Fragment>
) : AHBottomNavigation.OnTabSelectedListener {

    override fun onTabSelected(position: Int, wasSelected: Boolean) {
        val tag = activity.bottomNavigation.getItem(position).id
        val downloadHelper = activity.homeDownloadHelper
        val isStore = tag == "store"
        // The container is looked up again on every selection. Only the store tab shows it, and
        // only while downloadVisible is set.
        downloadHelper.downloadContainer = downloadHelper.activity.findViewById(R.id.home_download_container)
        if (isStore && downloadHelper.downloadVisible) {
            downloadHelper.downloadContainer.visibility = View.VISIBLE
        } else {
            downloadHelper.downloadContainer.visibility = View.GONE
        }
        activity.onTabFragmentChanged(fragments[position], position)
        // The floating view follows FloatViewState only on the home tab when homeFloatEnabled is
        // set; in every other case it is hidden.
        if (tag == "home" && activity.homeFloatEnabled) {
            if (FloatViewState.visible) {
                activity.homeFloatView.visibility = View.VISIBLE
            } else {
                activity.homeFloatView.visibility = View.GONE
            }
        } else {
            activity.homeFloatView.visibility = View.GONE
        }
        val fragment = fragments[position]
        activity.currentFragment = fragment
        // The restart-download popup only stays on the home and store pages
        if (fragment !is HomeFragment && fragment !is StoreFragment && fragment !is LegacyHomeFragment) {
            val holder = DownloadRestartPopups.popupHolder
            val popupWindow = holder.popupWindow
            if (popupWindow != null) {
                popupWindow.dismiss()
                holder.popupWindow = null
            }
        }
        activity.viewPager.currentItem = position
        activity.onTabFragmentChanged(activity.currentFragment, position)
        activity.refreshTabs()
        // The mini game tab is matched by position 2, not by tag. Any other position disables the
        // dialog and resets its count further down.
        if (position == 2 && activity.miniGameDialogEnabled) {
            MiniGameDialog.getInstance().enabled = true
        }
        activity.tabSelector.select(position)
        activity.tabStateHelper.update(tag == "store", false, null)
        // Reselecting home or store calls that fragment's onTabReselected. The header is expanded
        // only on a fresh selection.
        if (wasSelected && tag == "home") {
            activity.homeFragment.onTabReselected()
        } else if (wasSelected && tag == "store") {
            activity.storeFragment.onTabReselected()
        }
        if (!wasSelected) {
            activity.headerLayout.setExpanded(true, false)
        }
        if (position != 2) {
            MiniGameDialog.getInstance().enabled = false
            MiniGameDialog.getInstance().count = 0
        }
        val listeners = activity.tabList
        // tabList may be null or empty, and in that case no listener is called.
        if (listeners != null && !listeners.isEmpty()) {
            for (listener in listeners) {
                listener.onTabSelected(position)
            }
        }
        val current = activity.currentFragment
        if (current is HomeFragment) {
            activity.homeFragment.setUserVisibleHint(true)
        } else if (current is StoreFragment) {
            activity.storeFragment.setUserVisibleHint(true)
        } else if (current is MyFragment) {
        } else if (current is MiniGamesFragment) {
        }
        activity.currentTabTag = tag
        if (activity.bottomNavigation != null) {
            // Locate the store tab and the selected tab by their tags
            var storeIndex = -1
            var currentIndex = -1
            // Indexes are found by matching item ids. For example, with items home, store, my and
            // my selected, storeIndex is 1 and currentIndex is 2. If either tag is missing, the
            // helper is neither created nor updated.
            for (i in 0 until activity.bottomNavigation.getItemsCount()) {
                val item = activity.bottomNavigation.getItem(i)
                if (item.id == "store") {
                    storeIndex = i
                }
                if (item.id == activity.currentTabTag) {
                    currentIndex = i
                }
            }
            if (storeIndex >= 0 && currentIndex >= 0) {
                // The helper is created once with the store index found at that time and reused on
                // later selections.
                if (activity.storeTabHelper == null) {
                    activity.storeTabHelper = StoreTabHelper(activity, activity.bottomNavigation, storeIndex)
                }
                activity.storeTabHelper!!.update(currentIndex)
            }
        }
        if (activity.currentTabTag == "my" || activity.currentTabTag == "my_new") {
            val sharedPreferences = activity.getSharedPreferences("last_run_time", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // Both keys live in the "last_run_time" preferences. The first visit to a my tab only
            // stores the current time. Later visits register the JoinImprovementPlan dialog while
            // join_improvement_plan is 0 or below.
            if (sharedPreferences.getLong("join_improvement_plan_ignore_first_run", 0L) == 0L) {
                editor.putLong("join_improvement_plan_ignore_first_run", System.currentTimeMillis())
                editor.apply()
            } else if (sharedPreferences.getLong("join_improvement_plan", 0L) <= 0L) {
                // The registered callback runs an ActionCallback that shares this editor, and its
                // result is cast to Boolean.
                DialogPriorityManager.register("JoinImprovementPlan") { ActionCallback(0, activity, editor)(it) as Boolean }
            }
        }
        // Runs on every selection, after all of the tab state above has been updated.
        activity.updatePendantView()
    }
}
