package com.brilatia.aegon.coupon.retain

import app.exit.retain.ExitRetainResult
import kotlin.jvm.internal.Ref

/**
 * 一次性回调，防止按钮连点导致 onComplete 多次触发
 */

internal fun DismissRetainAction(
  info: ExitRetainInfo,
  claimed: Ref.BooleanRef,
  onComplete: (ExitRetainResult) -> Unit,
): () -> Unit = {
  ExitRetainManager.invokeOnce(
    claimed,
    onComplete,
    ExitRetainResult(
      shouldRetain = true,
      action = "dismiss",
      dalvaTiaType = info.dalvaTiaType,
      orderId = info.orderId,
    ),
  )
}
