/*
 * Receives three diagnostic broadcast actions and turns them into calls on DiagCore: changing the
 * color log level, uploading logs described by a JSON task, and flushing logs. The level and
 * upload branches first read r0_2.d and throw if it is null. Every branch logs its action through
 * q0_2.b when that is set, and through android Log otherwise. PermissionBroadcaster is the sending
 * side: it limits a broadcast to the app's own package and to a permission derived from the
 * package name.
 */
package com.tencent.tddiag.proguard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.cylaza.manager.DiagCore
import app.cylaza.manager.FlushLogTask
import com.google.android.gms.measurement.internal.q0_2
import com.google.android.gms.measurement.internal.r0_2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.LoggerAdapter
import com.tencent.tddiag.upload.UploadTask
import java.util.concurrent.atomic.AtomicBoolean

class LogActionReceiver : BroadcastReceiver() {

  companion object {
    @JvmField
    val registered = AtomicBoolean(false)
  }

  override fun onReceive(context: Context, intent: Intent) {
    // An intent without an action returns at once, and actions not listed below fall through the
    // when and do nothing.
    when (intent.action ?: return) {
      "com.tencent.tddiag.ACTION_SET_COLOR_LEVEL" -> {
        // null until CylaZa.install() has run
        val installState = r0_2.d ?: throw IllegalStateException("call CylaZa.install() first")
        // The two install-gated branches test the same value in opposite ways: level changes go
        // ahead only when it is false, and uploads only when it is true.
        if (installState) return
        val level = intent.getIntExtra("level", 0)
        val msg = "onReceive setColorLevel $level"
        val logger: LoggerAdapter? = q0_2.b
        if (logger != null) {
          logger.printDiagnoseLog("cylaza.receiver", msg, null)
        } else {
          Log.i("cylaza.receiver", msg)
        }
        // Levels outside 1..7 are logged and then dropped. A missing extra reads as 0, so a bare
        // intent never changes the level, and level 8 produces only the log line.
        if (level in 1..7) {
          DiagCore.setColorLevel(level, false)
        }
      }
      "com.tencent.tddiag.ACTION_UPLOAD_LOG" -> {
        // null until CylaZa.install() has run
        val installState = r0_2.d ?: throw IllegalStateException("call CylaZa.install() first")
        if (!installState) return
        val task = intent.getStringExtra("task")
        val saveSync = intent.getBooleanExtra("saveSync", false)
        val msg = "onReceive uploadLog $task"
        val logger: LoggerAdapter? = q0_2.b
        if (logger != null) {
          logger.printDiagnoseLog("cylaza.receiver", msg, null)
        } else {
          Log.i("cylaza.receiver", msg)
        }
        // A missing task extra skips the upload. Malformed JSON is caught as JsonSyntaxException
        // and only logged, so no upload starts.
        if (task != null) {
          try {
            val uploadTask = Gson().fromJson(task, UploadTask::class.java)
            DiagCore.uploadLogInternal(uploadTask, saveSync)
          } catch (e: JsonSyntaxException) {
            val errorLogger: LoggerAdapter? = q0_2.b
            if (errorLogger != null) {
              errorLogger.printDiagnoseLog("cylaza.receiver", "parse task error", e)
            } else {
              Log.e("cylaza.receiver", "parse task error", e)
            }
          }
        }
      }
      "com.tencent.tddiag.ACTION_FLUSH_LOG" -> {
        val logger: LoggerAdapter? = q0_2.b
        if (logger != null) {
          logger.printDiagnoseLog("cylaza.core", "flushLog", null)
        } else {
          Log.i("cylaza.core", "flushLog")
        }
        // The flush is queued on DiagCore.executor instead of running inside onReceive, and unlike
        // the other actions it does not read r0_2.d.
        DiagCore.executor.execute(FlushLogTask())
      }
    }
  }

  object PermissionBroadcaster {
    @JvmStatic
    fun sendPackageBroadcast(context: Context, intent: Intent) {
      val pkg = context.packageName
      // This overwrites the package on the caller's own intent so delivery stays inside this app.
      // The permission is built from the package name, so com.example.app gives
      // com.example.app.permission.TDOS_DIAGNOSE_BROADCAST, and receivers must hold it.
      intent.`package` = pkg
      context.sendBroadcast(intent, "$pkg.permission.TDOS_DIAGNOSE_BROADCAST")
    }
  }
}
