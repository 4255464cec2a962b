/*
 * Runnable that switches CommunityMainActivity to its myGame tab and reads the intent's
 * launcher_uri extra into an extras map for a MyGameFragment. It either selects the requested
 * package in the fragment's first AppListCard and refreshes the cards, or stores the package under
 * AppListCard.SELECTED_PACKAGE_KEY without refreshing. Whether or not the tab is found, run ends
 * by starting the activity's count-down task and then scheduling the launcher action, using the
 * constructor values.
 */
package com.community.main

import android.content.Intent
import android.net.Uri
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.main.launcher.UrlInstructionRegistry
import com.community.main.mygame.MyGameFragment
import com.google.android.gms.measurement.internal.z0_2
import app.playinggames.AppListCard
import app.shell.ShellSettings

/**
 * startTime and source are used only by the count-down task, and launcher and uri only by the
 * scheduled launcher action. intent is read twice: once for launcher_uri and once for its action.
 */
class BoosterCardJumpTask(
    val startTime: Long,
    val intent: Intent,
    val uri: Uri?,
    val launcher: UrlInstructionRegistry.MultiActionInstruction?,
    val activity: CommunityMainActivity,
    val source: String?,
) : Runnable {

    override fun run() {
        val index = activity.findTabIndex("myGame")
        // The bounds check keeps fragments[index] from throwing. A missing tab (index -1) skips
        // straight to the two calls at the end of run.
        if (index >= 0 && index < activity.fragments.size) {
            activity.bottomNavigation.setCurrentItem(index)
            val needJump2BoosterCard = intent.getParcelableExtra<Uri>("launcher_uri")
            z0_2.b("CommunityMainActivityLog", "needJump2BoosterCard: $needJump2BoosterCard")

            // A missing or empty target_scroll_card gives hasTargetCard false, so only a non-empty
            // value is later put into extras.
            val (hasTargetCard, targetCardType) = needJump2BoosterCard?.let {
                val targetScrollCard = it.getQueryParameter("target_scroll_card")
                Pair(!targetScrollCard.isNullOrEmpty(), targetScrollCard)
            } ?: Pair(false, null)

            // Only the exact string "1" turns this flag on; for example, start_game_booster=true
            // leaves it false.
            val startSolteZo = needJump2BoosterCard?.let {
                it.getQueryParameter("start_game_booster") == "1"
            } ?: false
            val boostPackageName = needJump2BoosterCard?.getQueryParameter("package_name")
            // The nullable cast lets a null slot through, and the ?.let below then skips all
            // extras work.
            val fragment = activity.fragments[index] as PageOneFragment?
            fragment?.let {
                val extras = mutableMapOf<String, Any>()
                if (hasTargetCard && targetCardType != null) {
                    extras["target_scroll_card"] = targetCardType
                }
                if (startSolteZo) {
                    extras["start_game_booster"] = true
                }
                // These two keys are always present and fall back to an empty string. For example,
                // ...?package_name=com.x&start_game_booster=1 gives {start_game_booster=true,
                // game_booster_source="", package_name="com.x"}.
                extras["game_booster_source"] =
                    needJump2BoosterCard?.getQueryParameter("game_booster_source") ?: ""
                extras["package_name"] = needJump2BoosterCard?.getQueryParameter("package_name") ?: ""
                if (it is MyGameFragment) {
                    if (!boostPackageName.isNullOrEmpty()) {
                        val context = activity.context
                        val selectedKey = AppListCard.SELECTED_PACKAGE_KEY
                        // When the stored selection already equals the requested package, nothing
                        // is reselected and the cards are simply refreshed with the extras.
                        if (ShellSettings.getDataString(context, selectedKey) != boostPackageName) {
                            // Select the requested package in the card, or just remember it when the card is not shown yet
                            if (boostPackageName.isNotEmpty() && boostPackageName != selectedKey) {
                                // With no card data yet, the package is only stored in
                                // ShellSettings, and no refresh happens on this path.
                                if (it.getViewModel().cardData.getValue() != null) {
                                    val container = it.cardContainer
                                    // A null container, or one that has children, goes on to the
                                    // first-child check; with a null container firstChild is null,
                                    // so the package is stored. A container that exists but is
                                    // empty takes the store-only branch.
                                    if (container == null || container.childCount != 0) {
                                        val firstChild = it.cardContainer?.getChildAt(0)
                                        if (firstChild !is AppListCard) {
                                            ShellSettings.putData(it.appContext, selectedKey, boostPackageName)
                                        } else {
                                            val packageIndex = firstChild.packages.indexOf(boostPackageName)
                                            // A package that is not in the card's list is ignored
                                            // here: nothing is stored and no refresh is made.
                                            if (packageIndex >= 0) {
                                                firstChild.selectItem(packageIndex, true)
                                                it.currentPackageName = boostPackageName
                                                it.refreshCards(extras)
                                            }
                                        }
                                    } else {
                                        ShellSettings.putData(it.appContext, selectedKey, boostPackageName)
                                    }
                                } else {
                                    ShellSettings.putData(it.appContext, selectedKey, boostPackageName)
                                }
                            }
                        } else {
                            it.refreshCards(extras)
                        }
                    } else {
                        it.refreshCards(extras)
                    }
                }
            }
        }
        activity.startCountDownTask(activity.myGameFragment, startTime, source)
        activity.scheduleLauncherAction(intent.action, launcher, uri)
    }
}
