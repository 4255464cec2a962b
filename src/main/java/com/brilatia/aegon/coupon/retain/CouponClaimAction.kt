/*
 * Builds the click handler for the coupon dialog's claim button. It decides whether the user stays
 * on the page and runs the repository action only when they don't. It then reports a single claim
 * result through the shared flag.
 */
package com.brilatia.aegon.coupon.retain

import android.app.Activity
import app.exit.retain.ExitRetainParams
import app.exit.retain.ExitRetainResult
import kotlin.jvm.internal.Ref

/**
 * 一次性回调，防止按钮连点导致 onComplete 多次触发
 */

internal fun CouponClaimAction(
  info: ExitRetainInfo,
  params: ExitRetainParams,
  activity: Activity,
  claimed: Ref.BooleanRef,
  onComplete: (ExitRetainResult) -> Unit,
): () -> Unit = {
  val dalvaTiaType = info.dalvaTiaType
  val primaryStayOnPage = dalvaTiaType == 4 ||
    (
      params.triggerType == "exit_tab" &&
        (dalvaTiaType == 3 || dalvaTiaType == 4)
      )
  if (!primaryStayOnPage && !claimed.element) {
    // Type 3 reaches here outside "exit_tab", and type 4 never does.
    ExitRetainRepository.handleAction(activity, info)
  }
  ExitRetainManager.invokeOnce(
    claimed,
    onComplete,
    ExitRetainResult(
      shouldRetain = true,
      action = "claim",
      dalvaTiaType = dalvaTiaType,
      primaryStayOnPage = primaryStayOnPage,
    ),
  )
}
