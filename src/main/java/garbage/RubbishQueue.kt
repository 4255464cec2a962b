package garbage

import android.os.Handler
import android.os.Looper
import tmsdk.fg.module.cleanV2.IScanTaskCallBack
import tmsdk.fg.module.cleanV2.RubbishEntity
import tmsdk.fg.module.cleanV2.RubbishHolder

/**
 * The cache queue for scan callback.
 */
open class RubbishQueue : IScanTaskCallBack {

    @JvmField
    var finished = false
    @JvmField
    var holder: RubbishHolder? = null

    @JvmField
    var progress = 0
    @JvmField
    var lastReportTime = 0L
    @JvmField
    var firstItem = true

    /**
     * Items left in the current drain pass; -1 after each pass ends.
     */
    @JvmField
    var budget = 0
    @JvmField
    val pending = ArrayList<RubbishEntity>()

    @JvmField
    val handler = Handler(Looper.getMainLooper(), QueueDrainCallback(this))

    override fun onScanStarted() {}

    final override fun onDirectoryChange(directory: String?, filesFound: Int) {
        // Directory changes are reported at most once per 500 ms, and not at all once progress
        // reaches 90.
        if (System.currentTimeMillis() - lastReportTime > 500 && progress < 90) {
            lastReportTime = System.currentTimeMillis()
            // The post moves the progress on by one and reports it with no entity.
            val action = Runnable { progress = Math.min(95, progress + 1); onRubbishFound(null, progress) }
            handler.post(action)
        }
    }

    final override fun onRubbishFound(tmsRubbish: RubbishEntity?) {
        // The first entity with a positive size is posted at once instead of queued. Zero-size
        // entities are queued, and null ones are not.
        if (firstItem && (tmsRubbish?.size ?: 0L) > 0) {
            firstItem = false
            val action = Runnable { onRubbishFound(tmsRubbish, progress) }
            handler.post(action)
        } else {
            if (tmsRubbish != null) {
                // The entity is queued on the main looper, where the drain also runs.
                val action = Runnable { pending.add(tmsRubbish) }
                handler.post(action)
            }
            // Each call restarts the 100 ms timer, so a drain only runs after 100 ms with no new
            // entity. The drain message has its own what (2): posted runnables carry 0.
            if (handler.hasMessages(2)) {
                handler.removeMessages(2)
            }
            handler.sendEmptyMessageDelayed(2, 100)
        }
    }

    final override fun onScanFinished(rubbishHolder: RubbishHolder?) {
        holder = rubbishHolder
        finished = true
        // Any pending end message is replaced, so the end drain starts once and immediately.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }
        handler.sendEmptyMessageDelayed(1, 0)
    }

    override fun onScanCanceled(rubbishHolder: RubbishHolder?) {}

    override fun onScanError(errCode: Int, rubbishHolder: RubbishHolder?) {}

    /**
     * Handles an entity drained from the queue at the given progress.
     */
    open fun onRubbishFound(tmsRubbish: RubbishEntity?, percent: Int) {
        // Subclasses must override both drain hooks; the defaults always throw.
        throw NullPointerException()
    }

    /**
     * Handles the end of the drain with the final progress.
     */
    open fun onScanFinished(percent: Int, rubbishHolder: RubbishHolder?) {
        throw NullPointerException()
    }
}
