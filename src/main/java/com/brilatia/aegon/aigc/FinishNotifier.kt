package com.brilatia.aegon.aigc

import android.app.Activity
import android.app.AlertDialog
import androidx.navigation.NavOptions
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup

/**
 * Navigates to the artwork screen and dismisses the dialog. (Mode 1, the measurement library's
 * pending-event flush that R8 had merged in, is dropped: it is library code that nothing in the app
 * starts.)
 */
class FinishNotifier : Runnable {

    @JvmField
    val mode: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var extra: Any? = null

    /**
     * The only constructor sets mode to 0, stores the activity in target and the dialog in extra.
     * run casts both back to those types.
     */
    constructor(activity: Activity, finishCallback: AlertDialog) {
        mode = 0
        target = activity
        extra = finishCallback
    }

    override fun run() {
        when (mode) {
            0 -> {
                // The Popup of type "task" is used only on the router path below.
                val popupInfo = Popup().apply {
                    type = "task"
                }
                val hostActivity = target as Activity
                // In any other activity, routing goes through AigcJumpUtils. In a
                // CommonFragmentActivity, the nav controller is used directly.
                if (hostActivity !is CommonFragmentActivity) {
                    AigcJumpUtils.JumpRouter.navigateForPopup(popupInfo, hostActivity)
                } else {
                    val navHostFragment = hostActivity.getNavController()
                    try {
                        // getBackStackEntry throws IllegalArgumentException when the works screen
                        // is not on the back stack, and that exception chooses the branch. When
                        // the screen is present, it pops back to it (keeping it) and moves the
                        // popup step to CREATE_ROLE.
                        navHostFragment.getBackStackEntry(R.id.myArtWorkFragment)
                        navHostFragment.popBackStack(R.id.myArtWorkFragment, false)
                        AIGCQueryPopupManager.updateStep(AIGCQueryPopupManager.Step.CREATE_ROLE)
                    } catch (e: IllegalArgumentException) {
                        // Pops the current destination, then opens the works screen on its
                        // GenHistory tab as single-top, with setPopUpTo(-1, true).
                        navHostFragment.popBackStack()
                        AppNavigator.navigateToFragment(
                            hostActivity,
                            R.id.myArtWorkFragment,
                            MyWorksMainFragment.Args.createArgs(MyWorksMainFragment.TabType.GenHistory),
                            NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(-1, true).build(),
                            null,
                            false
                        )
                    }
                }

                // The dialog is dismissed after navigation on both paths.
                val dialog = extra as AlertDialog
                dialog.dismiss()
            }
        }
    }
}
