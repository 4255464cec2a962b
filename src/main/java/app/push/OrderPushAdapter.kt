/*
 * Tags order pushes: both hooks write the constant pop_type order_pop into the caller's map and
 * return that map, ignoring pushData and popFirstType.
 */
package app.push

import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.base.BasePushAdapter

class OrderPushAdapter : BasePushAdapter() {

    /**
     * 添加上报参数
     */
    override fun addReportParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>,
        popFirstType: String
    ): HashMap<String, Any> {
        dtMap["pop_type"] = "order_pop"
        return dtMap
    }

    /**
     * 添加大数日志参数
     */
    override fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        dtMap["pop_type"] = "order_pop"
        return dtMap
    }
}
