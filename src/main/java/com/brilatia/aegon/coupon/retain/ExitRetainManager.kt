/*
 * Decides whether to show an exit retain dialog and which one to show. showExitRetain rejects dead
 * activities and treats a retain dialog already on screen as a dismiss. Otherwise it fetches
 * retain info through ExitRetainRepository and hands it to a CouponRetainCallback. showDalvaTia
 * picks the order pending dialog or the coupon discount dialog by dalvaTiaType. It wires both
 * buttons to action lambdas that share one Ref.BooleanRef, so invokeOnce lets only the first
 * result reach onComplete. The Main-dispatched scope is also used by
 * waitForSystemPermissionAndShow.
 */
package com.brilatia.aegon.coupon.retain

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.exit.retain.ExitRetainParams
import app.exit.retain.ExitRetainResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.Logger2
import app.popup.ExitRetainCouponDialog
import app.popup.ExitRetainOrderDialog
import app.popup.RetainDialog
import app.exit.ExitRetainTrackingContext
import kotlin.jvm.internal.Ref

object ExitRetainManager {
  @JvmField val log = Logger2("ExitRetainManagerLog")
  /**
   * SupervisorJob keeps one failed child coroutine from cancelling the others, and Main lets
   * launched work touch dialogs directly.
   */
  @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

  /**
   * 统一退出Dialog显示入口。
   */
  fun showExitRetain(
    activity: AppCompatActivity,
    params: ExitRetainParams,
    onComplete: (ExitRetainResult) -> Unit,
  ) {
    // A finishing or destroyed activity can't host a dialog, so the caller is told not to retain.
    if (!isActivityAlive(activity)) {
      onComplete(ExitRetainResult(shouldRetain = false))
      return
    }
    // An exit retain dialog that is already on screen counts as a dismiss
    val reference = RetainDialog.currentDialog
    if (reference != null) {
      // get() may yield null, and a null or hidden dialog falls through to a new fetch.
      val dialog = reference.get()
      if (dialog != null && dialog.isShowing) {
        onComplete(ExitRetainResult(shouldRetain = true, action = "dismiss"))
        return
      }
    }
    val retainCallback = CouponRetainCallback(
      activity,
      params,
      onComplete,
    )
    ExitRetainRepository.fetchRetainInfo(
      activity,
      params,
      { retainCallback.invoke(it) },
    )
  }

  @JvmStatic
  fun isActivityAlive(activity: Activity): Boolean {
    return !activity.isFinishing && !activity.isDestroyed
  }

  /**
   * Sets the flag before calling onComplete, so a second tap, or a dismiss after a claim, returns
   * at once; on one thread only the first caller's result is delivered.
   */
  internal fun invokeOnce(
    claimed: Ref.BooleanRef,
    onComplete: (ExitRetainResult) -> Unit,
    result: ExitRetainResult,
  ) {
    if (claimed.element) return
    claimed.element = true
    onComplete(result)
  }

  internal fun showDalvaTia(
    activity: Activity,
    info: ExitRetainInfo,
    params: ExitRetainParams,
    onComplete: (ExitRetainResult) -> Unit,
  ) {
    if (!isActivityAlive(activity)) {
      onComplete(ExitRetainResult(shouldRetain = false))
      return
    }
    // One flag per dialog, shared by both button handlers and the missing-ui paths.
    val claimed = Ref.BooleanRef()
    val dalvaTiaType = info.dalvaTiaType
    val trackingContext = ExitRetainTrackingContext(
      dalvaTiaType = dalvaTiaType,
      visitPage = params.visitPage,
      packageName = params.packageName,
    )
    when {
      dalvaTiaType == 1 || dalvaTiaType == 2 -> {
        val orderPendingUi = info.orderPendingUi
        if (orderPendingUi == null) {
          log.info("order pending retain missing ui, type=$dalvaTiaType")
          invokeOnce(claimed, onComplete, ExitRetainResult(shouldRetain = false))
        } else {
          val claimButtonClickHandler = ClaimRetainAction(activity, info, claimed, onComplete)
          val dismissButtonClickHandler = DismissRetainAction(info, claimed, onComplete)
          if (!activity.isFinishing && !activity.isDestroyed) {
            ExitRetainOrderDialog(
              activity = (activity),
              retainUi = orderPendingUi,
              trackingContext = trackingContext,
              // The dialog's first callback is its confirm (claim) button, the second its give-up.
              onDismissCallback = claimButtonClickHandler,
              onCancelCallback = dismissButtonClickHandler,
            ).show()
          }
        }
      }

      // Types 3 through 6 inclusive share the coupon dialog, and 1 and 2 were handled above, so a
      // type such as 7 or 0 falls to else.
      dalvaTiaType in 3..6 -> {
        val couponDiscountUi = info.couponDiscountUi
        if (couponDiscountUi == null) {
          log.info("coupon discount retain missing ui, type=$dalvaTiaType")
          invokeOnce(claimed, onComplete, ExitRetainResult(shouldRetain = false))
        } else {
          val claimButtonClickHandler = CouponClaimAction(info, params, activity, claimed, onComplete)
          val dismissButtonClickHandler = CouponDismissAction(info, claimed, onComplete)
          if (!activity.isFinishing && !activity.isDestroyed) {
            ExitRetainCouponDialog(
              activity = activity,
              retainUi = couponDiscountUi,
              trackingContext = trackingContext,
              // The dialog's first callback is its confirm (claim) button, the second its give-up.
              onDismissCallback = claimButtonClickHandler,
              onCancelCallback = dismissButtonClickHandler,
            ).show()
          }
        }
      }

      else -> {
        log.info("unsupported retain_popup_type=$dalvaTiaType")
        // Unknown types report shouldRetain = false, the same result as a missing ui.
        invokeOnce(claimed, onComplete, ExitRetainResult(shouldRetain = false))
      }
    }
  }

}
