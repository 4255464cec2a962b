/*
 * Starts the view's cleaning animation on message 0 and returns false, so the Handler still runs
 * its own handleMessage afterwards.
 */
package app.garbage.handler

import android.os.Handler
import android.os.Message
import com.brilatia.aegon.garbage.view.GarbageCleaningView

/**
 * GarbageCleaningView 的消息回调，收到 0 号消息时启动清理动画
 */
class GarbageCleaningHandler(@JvmField val view: GarbageCleaningView) : Handler.Callback {

	override fun handleMessage(message: Message): Boolean {
		val msgId = message.what
		when (msgId) {
			0 -> view.startCleaningAnimation()
		}
		return false
	}
}
