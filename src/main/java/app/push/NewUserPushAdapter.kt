/*
 * Subclass of PointsTaskPushAdapter whose reporting hooks both set pop_type to NEW_USER, the value
 * returned by its getPushType override.
 */
package app.push

import com.brilatia.aegon.push.PushData

class NewUserPushAdapter : PointsTaskPushAdapter() {

    override fun addReportParams(pushData: PushData, dtMap: HashMap<String, Any>, popFirstType: String): HashMap<String, Any> {
        dtMap["pop_type"] = getPushType()
        return dtMap
    }

    override fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        dtMap["pop_type"] = getPushType()
        return dtMap
    }

    override fun getPushType(): String {
        return "NEW_USER"
    }
}
