package com.brilatia.aegon.aigc

import android.app.Activity
import android.app.AlertDialog
import android.os.Build
import androidx.navigation.NavOptions
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment
import com.brilatia.aegon.main.activity.CommonFragmentActivity
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.w3_2
import com.google.android.gms.measurement.internal.zzmu
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup

/**
 * Mode 0 navigates to the artwork screen and dismisses the dialog. Mode 1 relies on target and
 * extra being set after construction, as a w3_2 and a List<zzmu>.
 */
class FinishNotifier : Runnable {

    @JvmField
    val mode: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var extra: Any? = null

    constructor() {
        mode = 1
    }

    constructor(activity: Activity, finishCallback: AlertDialog) {
        mode = 0
        target = activity
        extra = finishCallback
    }

    override fun run() {
        when (mode) {
            0 -> {
                val popupInfo = Popup().apply {
                    type = "task"
                }
                val hostActivity = target as Activity
                // Outside CommonFragmentActivity, the popup router handles navigation.
                if (hostActivity !is CommonFragmentActivity) {
                    AigcJumpUtils.JumpRouter.navigateForPopup(popupInfo, hostActivity)
                } else {
                    val navHostFragment = hostActivity.getNavController()
                    // If either nav host call throws IllegalArgumentException, the step update is
                    // skipped. The fragment is then opened through AppNavigator on the GenHistory
                    // tab.
                    try {
                        navHostFragment.getBackStackEntry(R.id.myArtWorkFragment)
                        navHostFragment.popBackStack(R.id.myArtWorkFragment, false)
                        AIGCQueryPopupManager.updateStep(AIGCQueryPopupManager.Step.CREATE_ROLE)
                    } catch (e: IllegalArgumentException) {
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

                // Runs on every mode-0 path, after navigation.
                val dialog = extra as AlertDialog
                dialog.dismiss()
            }
            else -> {
                val logger = target as w3_2
                logger.e()
                val sdk = Build.VERSION.SDK_INT
                // Below API 30 only logger.e() runs, and the pending list is ignored.
                if (sdk >= 30) {
                    val lastEvent = logger.b().p()
                    val pending = extra as List<zzmu>
                    for (event in pending) {
                        // An event is skipped only when a recorded timestamp for its zzc is at
                        // least its zzb. For example, with 100 recorded, 90 is dropped and 120 is
                        // added. Unrecorded keys are always added.
                        if (lastEvent.contains(event.zzc)) {
                            val lastTs = lastEvent.get(event.zzc)
                            val currentTs = event.zzb
                            if (lastTs >= currentTs) {
                                continue
                            }
                        }
                        val target = logger.A()
                        target.add(event)
                    }
                    // Called once, after all events are queued.
                    logger.F()
                }
            }
        }
    }
}
