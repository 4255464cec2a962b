/*
 * Polls on the manager's main scope until the "SystemPermission" dialog priority allows showing,
 * then calls showDalvaTia; a dead activity ends the wait with shouldRetain = false.
 */
package com.brilatia.aegon.coupon.retain

import android.app.Activity
import app.ui.download2.DialogPriorityManager
import app.exit.retain.ExitRetainParams
import app.exit.retain.ExitRetainResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 等待系统权限引导弹窗关闭后再显示离开挽留弹窗；超时兜底直接显示
 */
fun waitForSystemPermissionAndShow(
  activity: Activity,
  info: ExitRetainInfo,
  params: ExitRetainParams,
  onComplete: (ExitRetainResult) -> Unit,
) {
  ExitRetainManager.scope.launch {
    val checkIntervalMs = 200L
    val maxAttempts = 100
    // At most 100 checks 200 ms apart, roughly 20 seconds, before the timeout path shows the
    // dialog anyway.
    repeat(maxAttempts) {
      if (!ExitRetainManager.isActivityAlive(activity)) {
        onComplete(ExitRetainResult(shouldRetain = false))
        return@launch
      }
      if (DialogPriorityManager.canShow("SystemPermission")) {
        ExitRetainManager.showDalvaTia(activity, info, params, onComplete)
        return@launch
      }
      delay(checkIntervalMs)
    }
    ExitRetainManager.log.info("等待系统权限弹框超时，直接显示离开挽留弹窗")
    // showDalvaTia checks the activity again itself.
    ExitRetainManager.showDalvaTia(activity, info, params, onComplete)
  }
}
