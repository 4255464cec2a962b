/*
 * Tags report and Datong parameter maps for this push with a fixed pop_type, overwriting any
 * earlier value, and returns the same map it was given.
 */
package app.push

import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.base.BasePushAdapter

class ApkUpdatePushHandler : BasePushAdapter() {

    override fun addReportParams(pushData: PushData, dtMap: HashMap<String, Any>, popFirstType: String): HashMap<String, Any> {
        dtMap["pop_type"] = "update_apkpure_push"
        return dtMap
    }

    override fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        dtMap["pop_type"] = "update_apkpure_push"
        return dtMap
    }
}
