/*
 * Subclass of PointsTaskPushAdapter whose reporting hooks write pop_type IS_GO_USER, the value of
 * its getPushType override, into both analytics maps.
 */
package app.push

import com.brilatia.aegon.push.PushData

class GoUserPushAdapter : PointsTaskPushAdapter() {
    
    override fun addReportParams(pushData: PushData, dtMap: HashMap<String, Any>, popFirstType: String): HashMap<String, Any> {
        dtMap["pop_type"] = getPushType()
        return dtMap
    }

    override fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        dtMap["pop_type"] = getPushType()
        return dtMap
    }

    override fun getPushType(): String {
        return "IS_GO_USER"
    }
}
