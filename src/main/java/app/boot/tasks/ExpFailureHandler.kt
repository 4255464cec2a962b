/*
 * Handles a failed experiment request for kind 0: it clears loading, logs code and message, sets
 * the exp_id tracker parameter to "failed", then either schedules retryTask on mainHandler or,
 * once retryCount reaches MAX_RETRY_COUNT, calls notifyListeners. Other kinds only cast their
 * arguments.
 */
package app.boot.tasks

import app.boot.tasks.ExpManager.MAX_RETRY_COUNT
import app.boot.tasks.ExpManager.TAG
import app.boot.tasks.ExpManager.loading
import app.boot.tasks.ExpManager.mainHandler
import app.boot.tasks.ExpManager.notifyListeners
import app.boot.tasks.ExpManager.retryCount
import app.boot.tasks.ExpManager.retryDelays
import app.boot.tasks.ExpManager.retryTask
import app.log.LogUtils
import app.report.event.UnitedTechEventReporter
import com.brilatia.aegon.statistics.datong.DatongTracker

class ExpFailureHandler(val kind: Int) : Function2<Any?, Any?, Unit> {

    override fun invoke(code: Any?, message: Any?) {
        when(kind){
            0-> {code as Int
                message as String
                loading = false
                LogUtils.logNotice(TAG, "get user exp info failed, code=$code, message=$message")

                DatongTracker.setPublicParam(
                    "exp_id", "failed"
                )
                // 统计参数（未发送）
                mapOf(
                    "retry_count" to retryCount,
                    "return_code" to code.toString() + "-" + message
                )
                UnitedTechEventReporter.log

                if (retryCount < MAX_RETRY_COUNT) {
                    // The delay is picked by retryCount, and indexes past the array reuse its last
                    // entry, e.g. retryCount 2 gives 1000 ms and retryCount 7 gives 10000 ms.
                    val delay = retryDelays.getOrElse(retryCount) { retryDelays.last() }
                    if (delay.toLong() == 0L) {
                        retryTask.run()
                    } else {
                        // Removing any queued copy first keeps a single pending retry when
                        // failures overlap.
                        mainHandler.removeCallbacks(retryTask)
                        mainHandler.postDelayed(retryTask, delay.toLong())
                    }
                } else {
                    // With retries used up, listeners are notified with whatever response was last
                    // stored, which may be null.
                    notifyListeners()
                }


            }

            else->{code as Int
                message as String
            }
        }

        return
    }
}
