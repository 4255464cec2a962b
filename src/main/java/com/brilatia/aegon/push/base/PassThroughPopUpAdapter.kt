/*
 * A BasePushAdapter whose two report hooks return the given map unchanged, so the caller's entries
 * pass through with nothing added.
 */
package com.brilatia.aegon.push.base

import com.brilatia.aegon.push.PushData
import java.util.HashMap

class PassThroughPopUpAdapter : BasePushAdapter() {
    override fun addReportParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>,
        popFirstType: String
    ): HashMap<String, Any> {
        return dtMap
    }

    override fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        return dtMap
    }

}
