/*
 * When an update ends, switches the scanning list's adapter to item mode 1, refreshing it only
 * when the mode actually changes. Then starts a disk scan that reports to a ScanProgressCallback.
 * The code argument is not checked.
 */
package app.garbage

import com.brilatia.aegon.garbage.activity.GarbageCleanActivity
import garbage.GarbageCleaner
import kotlin.jvm.internal.Ref
import tmsdk.fg.module.cleanV2.IUpdateCallBack

class CleanUpdateCallback(
    private val activity: GarbageCleanActivity
): IUpdateCallBack {
    override fun updateEnd(code: Int) {
        activity.let { a ->
            a.scanningPage?.let { s ->
                s.adapter?.let { adapter ->
                    if (adapter.itemMode != 1) {
                        adapter.itemMode = 1
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            // Do Scan
            val startTime = Ref.LongRef()
            // The Ref is shared with the callback, which measures every scan duration from this
            // time.
            startTime.element = System.currentTimeMillis()
            GarbageCleaner.scanDisk(
                ScanProgressCallback(
                    a, startTime
                ), a.lastEffectTime)
        }
    }

}
