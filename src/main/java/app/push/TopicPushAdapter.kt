/*
 * Tags topic pushes with pop_type operation_push_topic in both hooks. Only the report hook also
 * copies the push's banner.
 */
package app.push

import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.base.BasePushAdapter

class TopicPushAdapter : BasePushAdapter() {

    override fun addReportParams(pushData: PushData, dtMap: HashMap<String, Any>, popFirstType: String): HashMap<String, Any> {
        // The banner key is added only when the banner is non-null and non-empty; addDtParams
        // never adds it.
        if (!pushData.banner.isNullOrEmpty()) {
            dtMap["banner"] = pushData.banner!!
        }
        dtMap["pop_type"] = "operation_push_topic"
        return dtMap
    }

    override fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        dtMap["pop_type"] = "operation_push_topic"
        return dtMap
    }
}
