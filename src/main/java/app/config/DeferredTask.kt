/*
 * Runnable that dispatches on mType: type 0 casts mTarget to ItemClickListener and calls
 * notifyClick, while any other type casts mTarget to GarbageCleanActivity.
 */
package app.config

import app.card.views.ListenerRegistry
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity

class DeferredTask(val mTarget: Any, val mType: Int) : Runnable{
    override fun run() {
        when (mType) {
            0 -> {
                (mTarget as ItemClickListener).notifyClick()
            }
            else -> {
                val cacheTime = "2136".toLong()
                val s = ListenerRegistry.listeners
                mTarget as GarbageCleanActivity
            }
        }
    }
}
