/*
 * Points-task push adapter for PRE_GO_TASK pushes. It reports PRE_GO_TASK as its push type and
 * writes it as pop_type into both report maps, overwriting any earlier pop_type value.
 */
package app.push

import com.brilatia.aegon.push.PushData

import java.util.HashMap

class PreGoTaskPushAdapter : PointsTaskPushAdapter() {
    override fun getPushType(): String {
        return "PRE_GO_TASK"
    }

    override fun addReportParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>,
        popFirstType: String
    ): HashMap<String, Any> {
        dtMap["pop_type"] = "PRE_GO_TASK"
        return dtMap
    }

    override fun addDtParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>
    ): HashMap<String, Any> {
        dtMap["pop_type"] = "PRE_GO_TASK"
        return dtMap
    }
}
