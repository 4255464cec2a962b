/*
 * Handles three kinds of clicks chosen by the constructor index, casting the held target to the
 * class its branch expects and wrapping the work in ClickTracker.beforeClick and afterClick on the
 * clicked view. Index 0 turns the fragment's selected template into an AIGC task. It first sends
 * the user to character management when no character id is set, and it shows a reward ad before
 * ad-only templates once the task counter is used up. Index 1 marks every app of the first
 * notification group as closed and saves that, and any other index confirms a GameBoostDialog.
 */
package com.brilatia.aegon.aigc.pages.character.template

import android.content.Intent
import android.view.View
import androidx.navigation.NavOptions
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.aigc.AIGCQueryPopupManager
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.AppUtils
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.notification.NotificationBlockSettingActivity
import com.brilatia.clean.notification.NotificationCleanManager
import com.brilatia.clean.notification.saveClosedApps
import com.zendedex.community.R
import com.community.common.views.dialog.GameBoostDialog
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role
import message.MessageUtils
import app.ads3.RewardAdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Index 0 is the template page's next button; the mute toggle of the detail banner's video holder,
 * which R8 had merged in as index 3 with no caller in the app, is dropped (the holder toggles its
 * sound itself).
 */
class ActionClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val obj = target
        when (index) {
            0 -> {
                tracking.ClickTracker.instance.beforeClick(v)
                obj as NewTemplateFragment
                val selectedTemplate = obj.selectedTemplate
                val LOG = NewTemplateFragment.LOG

                // run gives the branch one exit label: each return@run skips the status-error log
                // below but still reaches afterClick, so that log fires only when no template is
                // set or the set one is not marked selected.
                run {
                    if (selectedTemplate != null) {
                        if (selectedTemplate.isSelected) {
                            val selectedTemplateIsAd =
                                AIGCManager.isAdOnlyTemplate(obj.selectedTemplate!!.template)
                            // -1L is the value this check treats as no character, so the user goes
                            // to character management and no task is created.
                            if (obj.characterId == -1L) {
                                LOG.info("角色 id 错误, 默认跳转到角色管理")
                                ThemeAndBroadcastUtils.f(obj.context, Intent("action_character_created"))
                                val navController = AppUtils.findNavController(obj)
                                // getBackStackEntry throws IllegalArgumentException when the
                                // destination is not on the back stack, so the try doubles as a
                                // presence test; if found, everything above it is popped and the
                                // creation event is reported.
                                try {
                                    navController.getBackStackEntry(R.id.myArtWorkFragment)
                                    navController.popBackStack(R.id.myArtWorkFragment, false)
                                    AIGCQueryPopupManager.report(AIGCQueryPopupManager.Event.CREATE_ROLE)
                                    return@run
                                }
                                catch (e: IllegalArgumentException) {
                                    // Not on the stack: the current screen is dropped and the
                                    // works page opens single-top on its character-manage tab;
                                    // CREATE_ROLE is not reported on this path.
                                    navController.popBackStack()
                                    AppNavigator.navigateToFragment(
                                        obj.requireContext(),
                                        R.id.myArtWorkFragment,
                                        MyWorksMainFragment.Args.createArgs(MyWorksMainFragment.TabType.CharacterManage),
                                        NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(-1, true).build(),
                                        null,
                                        false
                                    )
                                    return@run
                                }
                            }
                            // Ad-only templates need a reward ad only while taskCounter is zero or
                            // below; with a counter of 2 the task is created directly. The loading
                            // dialog goes to RewardAdListener along with the fragment.
                            if (selectedTemplateIsAd && AIGCManager.instance.taskCounter <= 0) {
                                val aLoadingDialog = MessageUtils.createLoadingDialog(R.string.loading, obj.requireActivity())
                                RewardAdHelper.showRewardAd(
                                    obj.requireActivity(),
                                    "aigcGenPhoto",
                                    RewardAdListener(aLoadingDialog, obj)
                                )
                            } else {
                                AIGCManager.instance.showLoadingAndCreateTask(
                                    obj.requireActivity(), Role().apply {
                                        this.id = obj.characterId
                                    }, obj.selectedTemplate!!.template, null
                                )
                            }
                            return@run
                        }
                    }
                    LOG.info(obj.selectedTemplate?.template?.id + " status is error")
                }
                tracking.ClickTracker.instance.afterClick(v)
            }

            1 -> {
                tracking.ClickTracker.instance.beforeClick(v)
                obj as NotificationBlockSettingActivity
                val adapter = obj.adapter
                if (adapter.groups.isNotEmpty()) {
                    // Locks on the shared closedApps collection itself, so this addition is
                    // serialized with any other block synchronizing on that object.
                    synchronized(NotificationCleanManager.closedApps) {
                        NotificationCleanManager.closedApps.addAll(
                            adapter.groups[0].children.map { it.packageName })
                    }
                    // The save runs on the IO dispatcher in a fresh scope not tied to the
                    // activity, after the in-memory set is updated, so the list re-sorts without
                    // waiting for the write.
                    CoroutineScope(Dispatchers.IO).launch {
                        saveClosedApps()
                    }
                    adapter.resortItems()
                    adapter.notifyItemRangeChanged(0, adapter.items.size)
                    CleanFunctionLimiter.countFunctionUse(CleanFunctionLimiter.CleanFunction.NotificationClean)
                }
                tracking.ClickTracker.instance.afterClick(v)
            }

            else -> {
                val tracker = tracking.ClickTracker.instance
                tracker.beforeClick(v)
                // The dialog is dismissed before its confirm callback runs, then the click is
                // reported with the dialog's booster parameters cast to a map.
                obj as GameBoostDialog
                obj.dismiss()
                obj.clickListener.onConfirm()
                DatongTracker.reportEvent("dt_clck", obj.boosterParams as Map<*, *>)
                tracker.afterClick(v)
            }
        }
    }
}
