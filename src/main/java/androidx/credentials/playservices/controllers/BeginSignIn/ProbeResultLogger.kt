/*
 * Formats each probe result into one debug line tagged ServiceLifecycleManager, sending it to the
 * installed LoggerHolder logger or to logcat when none is set.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import android.util.Log
import app.log2.LoggerHolder
import com.zaldetro.booster.sdk.xray.model.IObservatoryListener

class ProbeResultLogger : IObservatoryListener {

  override fun onProbeResult(
      probeURL: String, outboundTag: String, isAlive: Boolean, delayMs: Long, errorReason: String
  ) {
    // Example: url u, tag proxy, alive true, delay 35 gives "Observer Result: url=u, tag=proxy,
    // alive=true, delay=35ms, error=" followed by the reason.
    val msg = buildString {
      append("Observer Result: ")
      append("url=")
      append(probeURL)
      append(", tag=")
      append(outboundTag)
      append(", alive=")
      append(isAlive)
      append(", delay=")
      append(delayMs)
      append("ms")
      append(", ")
      append("error=")
      append(errorReason)
    }
    // Prefer the installed logger, fall back to logcat.
    val logger = LoggerHolder.logger
    if (logger != null) {
      logger.d("ServiceLifecycleManager", msg)
    } else {
      Log.d("ServiceLifecycleManager", msg)
    }
  }

  companion object {
    /** Appends the throwable's message to [builder] and returns the built text. */
    @JvmStatic
    fun appendMessage(e: Throwable, builder: StringBuilder): String {
      // A null message appends the text "null", as StringBuilder.append does.
      builder.append(e.message)
      return builder.toString()
    }
  }
}
