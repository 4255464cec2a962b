/*
 * Tags package pushes: both hooks put pop_type operation_push_package into the given map and
 * return it, without reading pushData.
 */
package app.push

import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.base.BasePushAdapter

class PackagePushAdapter : BasePushAdapter() {

    override fun addReportParams(pushData: PushData, dtMap: HashMap<String, Any>, popFirstType: String): HashMap<String, Any> {
        dtMap["pop_type"] = "operation_push_package"
        return dtMap
    }

    override fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        dtMap["pop_type"] = "operation_push_package"
        return dtMap
    }
}
