/*
 * Routes one callback value to one of two handlers chosen by kind. For kind 1 the value is a path:
 * its RubbishNode is taken from the scan activity's extraRubbishMap, or built empty when absent,
 * and the file list page opens for it. For any other kind the value is an OpenConfig. When its
 * type or url differs from the one TopUpPageConfigManager returns, a new web fragment is built and
 * put at the same index in the activity's fragment list and, when the checks pass, in the pager
 * adapter's fragment and id lists.
 */
package com.brilatia.aegon.wallet.viewmode

import com.brilatia.aegon.pages.NativeWebPageFragment
import com.brilatia.aegon.pages.WebAgentFragment
import com.brilatia.aegon.pages.WebPageFragment
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.activity.AppCleanFileListActivity
import com.brilatia.clean.activity.AppCleanScanActivity
import com.brilatia.clean.appcleaner.AppCleanInfo
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.appcleaner.core.RubbishDefinition
import com.brilatia.clean.appcleaner.core.RubbishNode
import file2.FileEntry
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.main.CommunityMainActivity
import com.community.main.MainPagerAdapter
import com.google.android.gms.measurement.internal.z0_2
import card.CardFactory
import app.recharge.model.WalletTopUpPageListEntity
import topup.TopUpPageConfigManager

/**
 * kind decides how target and data are cast. 1 is AppCleanScanActivity with a path String, and any
 * other value is
 * CommunityMainActivity with OpenConfig. A mismatched pair throws ClassCastException.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when(kind){
            1 -> {
                val path = data as String
                val target = this.target as AppCleanScanActivity
                var extra = target.extraRubbishMap[path]
                // A path missing from the map still opens the list page: the fallback node uses
                // the path for both node and definition, with false flags, an empty string and
                // empty lists.
                extra = extra ?: RubbishNode(
                    path,
                    RubbishDefinition(path, false),
                    "",
                    false,
                    ArrayList<FileEntry>(),
                    emptyList()
                )
                val rubbishData = AppCleanFileListActivity.RubbishData(
                    rubbish = extra,
                    appInfo = AppCleanInfo(
                        name = target.appName,
                        icon = "",
                        packageName = target.cleanPackageName ?: ""
                    )
                )
                AppCleanerManager.jumpToFileListPage(target, rubbishData)
            }
            else -> {
                val activity = this.target as CommunityMainActivity
                val OpenConfigJump = data as OpenConfigProtos.OpenConfig
                // Until the activity has a webFragment, every incoming config is ignored and
                // nothing is replaced.
                activity.webFragment ?: return
                z0_2.b("CommunityMainActivityLog", "收到最新的配置信息, type: " + OpenConfigJump.type + ", url: " + OpenConfigJump.url)
                val previous = TopUpPageConfigManager.getOpenConfig()
                z0_2.b("CommunityMainActivityLog|CommunityMainActivityHelperLog", "type old: " + previous.type + ", new: " + OpenConfigJump.type)
                z0_2.b("CommunityMainActivityLog|CommunityMainActivityHelperLog", "type url: " + previous.url + ", new: " + OpenConfigJump.url)
                if (previous.type == OpenConfigJump.type && previous.url == OpenConfigJump.url) {
                    z0_2.b("CommunityMainActivityLog", "两次数据一样忽略")
                    return
                }
                z0_2.b("CommunityMainActivityLog", "拉去到和最新的不同, 更新.")
                // The new fragment is assigned before the slot is looked up, so the activity keeps
                // it even when no slot is found below.
                activity.webFragment = AppNavigator.createFragment(OpenConfigJump)
                val activityFragments = activity.fragments
                // The slot is the first fragment of any of the three web page types; for fragments
                // [home, web, me] it is 1.
                val topUpFragmentPosition = activityFragments.indexOfFirst { it is WebPageFragment || it is WebAgentFragment || it is NativeWebPageFragment }
                if (topUpFragmentPosition == -1) {
                    z0_2.b("CommunityMainActivityLog", "no topUpFragmentPosition ")
                    return
                }
                activityFragments.removeAt(topUpFragmentPosition)
                val webFragment = activity.webFragment!!
                activityFragments.add(topUpFragmentPosition, webFragment)
                CardFactory.logEvent(
                    activity.webFragment?.hashCode() ?: 0,
                    "第二次创建的Fragment： ",
                    "CommunityMainActivityLog"
                )
                // Only a MainPagerAdapter is updated; with any other adapter the activity list
                // already holds the new fragment but the pager keeps the old one.
                if (activity.webFragment == null || activity.viewPager.adapter !is MainPagerAdapter) return
                val pagerAdapter = activity.viewPager.adapter as MainPagerAdapter
                val frag = activity.webFragment!!
                val adapterFragments = pagerAdapter.fragments
                // Index 0 and indexes past the adapter's list are rejected. For [home, web, me],
                // index 1 is replaced, but a web fragment at index 0 would change only the
                // activity list.
                if (topUpFragmentPosition <= 0 || topUpFragmentPosition >= adapterFragments.size) {
                    AppLogger.e("CommunityMainViewPageAdapterLog", "位置异常, $topUpFragmentPosition, size:${adapterFragments.size}")
                    return
                }
                // Fragments and ids are kept in step at the same index, and the new id is the new
                // fragment's hashCode. The adapter therefore sees a new id for that position when
                // only that item is notified.
                adapterFragments.removeAt(topUpFragmentPosition)
                val fragmentIds = pagerAdapter.fragmentIds
                fragmentIds.removeAt(topUpFragmentPosition)
                adapterFragments.add(topUpFragmentPosition, frag)
                fragmentIds.add(topUpFragmentPosition, frag.hashCode().toLong())
                z0_2.b("CommunityMainViewPageAdapterLog", "只更新$topUpFragmentPosition")
                pagerAdapter.notifyItemChanged(topUpFragmentPosition)
            }
        }
    }
}
