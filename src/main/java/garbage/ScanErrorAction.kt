/*
 * For one observer, this posts a ScanErrorTask built from that observer, the error code and the
 * holder onto the owner's main-thread handler.
 */
package garbage

import tmsdk.fg.module.cleanV2.IScanTaskCallBack
import tmsdk.fg.module.cleanV2.RubbishHolder

class ScanErrorAction(private val owner: RubbishScanCallback, private val errorCode: Int, private val holder: RubbishHolder?)
    : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val back = value as IScanTaskCallBack
        owner.mainHandler.post(ScanErrorTask(back, errorCode, holder))
    }
}
