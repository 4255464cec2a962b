/*
 * Subclass of PointsTaskPushAdapter whose report and analytics hooks write pop_type NEW_USER_TASK,
 * taken from its getPushType override, into the passed map.
 */
package app.push

import com.brilatia.aegon.push.PushData

class NewUserTaskPushAdapter : PointsTaskPushAdapter() {
    
    override fun addReportParams(pushData: PushData, dtMap: HashMap<String, Any>, popFirstType: String): HashMap<String, Any> {
        dtMap["pop_type"] = getPushType()
        return dtMap
    }

    override fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        dtMap["pop_type"] = getPushType()
        return dtMap
    }

    override fun getPushType(): String {
        return "NEW_USER_TASK"
    }
}
