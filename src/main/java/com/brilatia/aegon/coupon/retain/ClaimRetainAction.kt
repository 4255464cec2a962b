package com.brilatia.aegon.coupon.retain

import android.app.Activity
import app.exit.retain.ExitRetainResult
import kotlin.jvm.internal.Ref

/**
 * 一次性回调，防止按钮连点导致 onComplete 多次触发
 */

internal fun ClaimRetainAction(
  activity: Activity,
  info: ExitRetainInfo,
  claimed: Ref.BooleanRef,
  onComplete: (ExitRetainResult) -> Unit,
): () -> Unit = {
  if (!claimed.element) ExitRetainRepository.handleAction(activity, info)
  ExitRetainManager.invokeOnce(
    claimed,
    onComplete,
    ExitRetainResult(
      shouldRetain = true,
      action = "claim",
      dalvaTiaType = info.dalvaTiaType,
      orderId = info.orderId,
    ),
  )
}
