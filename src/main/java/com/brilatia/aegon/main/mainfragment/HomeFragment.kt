/*
 * Hosts the home screen's tabs built from the client page config and adapts them to a
 * home-optimize experiment. getTabConfigs loads and caches pageConfig and returns either every
 * home entry or only the first. It also registers configCallback, which onDestroy removes. When
 * the experiment result later changes, the callback trims or restores openConfigs, toggles the tab
 * strip and pushes the list to pagerAdapter. Tab selection shows the activity's floating button
 * only on the Community tab, and cmsPageShown pairs onVisible with onInvisible.
 */
package com.brilatia.aegon.main.mainfragment

import android.view.View
import com.brilatia.aegon.app.client.ClientConfigManager
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.utils.OnCompleteCallback
import com.brilatia.proto.nano.ConfigBaseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.google.android.gms.internal.ads.m1_2
import com.google.android.material.tabs.TabLayout
import logging.Logger2
import app.settings.AudioSpanHelper
import app.page.PageType
import app.exp.HomeOptimizeExpController

open class HomeFragment : BaseTabHomeFragment() {

    companion object {
        val logger2 = Logger2("HomeFragmentLog")
    }

    /**
     * Cached by getTabConfigs and read by onTabSelected and configCallback, so it stays null until
     * tabs have been requested.
     */
    private var pageConfig: ConfigBaseProtos.PageConfig? = null
    private val experimentManager = HomeOptimizeExpController()

    override fun onFirstVisible() {
        super.onFirstVisible()
        setupTabTextStyle()
    }

    override fun isMyFragment(): Boolean {
        return true
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (activity is MainTabActivity) {
            // Nothing changes for a null tab or a position beyond the configured home entries;
            // e.g. position 3 with three entries returns before touching the button.
            val position = tab?.position ?: return
            val openConfig = pageConfig?.home?.takeIf { it.size > position }?.get(position)
                ?: return
            val moduleName = openConfig.type
            // When AudioSpanHelper is not initialized the button stays hidden on every tab;
            // otherwise only a module type of exactly "Community" shows it. Both branches expect
            // floatingActionButton to be set.
            if (AudioSpanHelper.initialized) {
                activity?.apply {
                    val mainTabActivity = (this as MainTabActivity)
                    mainTabActivity.isFirstResume = "Community" == moduleName
                    if (mainTabActivity.isFirstResume) {
                        mainTabActivity.floatingActionButton!!.visibility =
                            View.VISIBLE
                    } else {
                        mainTabActivity.floatingActionButton!!.visibility =
                            View.GONE
                    }
                }
            } else {
                val mainTabActivity = activity as MainTabActivity
                mainTabActivity.isFirstResume = false
                mainTabActivity.floatingActionButton!!.visibility = View.GONE
            }
        }
    }

    override fun getTabConfigs(): Array<OpenConfigProtos.OpenConfig>? {
        pageConfig = ClientConfigManager.getInstance(appContext).getPageConfig()
        val p = pageConfig ?: return null

        // A null result is treated like false, so all home entries are returned.
        val hideHomeType = HomeOptimizeExpController.hideHomeTabMiniVersion()
        experimentManager.expCallbacks.add(configCallback)
        // In the experiment group only the first home tab is shown
        return if (hideHomeType != null && hideHomeType) {
            // Recording true lets configCallback skip a later identical result; in the other
            // branch the state stays null, so the first non-null result always reaches the
            // callback's update.
            lastExperimentState = true
            arrayOf(p.home[0])
        } else {
            p.home
        }
    }

    override fun onVisible() {
        super.onVisible()
        m1_2.m(PageType.Home)
        // Marks the page as shown so onInvisible only makes its call after a matching onVisible.
        cmsPageShown = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the callback added in getTabConfigs so the controller stops calling into
        // this destroyed fragment's views.
        experimentManager.expCallbacks.remove(configCallback)
    }

    private var lastExperimentState: Boolean? = null
    private val configCallback = object : OnCompleteCallback {
        override fun onComplete() {
            val hideHomeType = HomeOptimizeExpController.hideHomeTabMiniVersion()
            // Skips when the experiment has no result yet or the result equals the state last
            // applied; e.g. last true and result true returns, while last null and result false
            // goes on.
            if (hideHomeType == null || hideHomeType == lastExperimentState) {
                return
            }
            // openConfigs comes from the base fragment; with no tabs there is nothing to trim or
            // restore, so it logs whether the list is null and stops.
            if (openConfigs == null || openConfigs!!.size < 1) {
                logger2.d(
                    "收到 首页改版实验信息的时候, openConfig 为 null: {}",
                    openConfigs == null
                )
                return
            }
            if (hideHomeType) {
                openConfigs = arrayOf(openConfigs!![0]).asList()
                tabLayout.visibility = View.GONE
                lastExperimentState = true
            } else {
                // Restoring uses the cached pageConfig; if it has no home entries, the tab list
                // and state are left as they are, but the adapter is still refreshed below.
                val home = pageConfig?.home
                if (home != null && home.size > 0) {
                    openConfigs = home.asList()
                    tabLayout.visibility = View.VISIBLE
                    lastExperimentState = false
                }
            }
            pagerAdapter.updateOpenConfig(openConfigs)
        }
    }

    override fun getPageTag(): String {
        return "page_home"
    }

    private var cmsPageShown = false
    override fun onInvisible() {
        val f = this.currentFragment
        // The call runs only when the page was marked visible and the current child is the
        // CMSFragment with page id 6001; the flag is cleared in every case.
        if (cmsPageShown && f is CMSFragment && f.pageId() == 6001L) {
            m1_2.n(PageType.Home)
        }

        cmsPageShown = false
    }
}
