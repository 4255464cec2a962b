/*
 * A one-argument callback routed by a type code. Type 0 passes a coupon list to CouponViewMode,
 * type 1 applies a template-list response to an AIGC fragment and the shared AIGCManager, and any
 * other code tests whether a map entry's endpoint host equals the target string. For type 1, a
 * body that carries a template list fills the adapter and replaces the manager's roles, tasks and
 * task limit; a missing body or list shows a load-failure message instead.
 */
package com.brilatia.aegon.coupon.viewmode

import app.coupon2.CouponItem
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import com.zaldetro.booster.sdk.utils.RequestEndpoint
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TemplateListRsp
import components.NetResponse

class ResponseHandlerFunction(
    private val target: Any,
    private val type: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> CouponViewMode.handleCouponList(target as CouponViewMode, p1 as List<CouponItem>)
            1 -> {
                val response = p1 as NetResponse<Any>
                val fragment = target as AIGCMainFragment
                val templateList = (response.body as TemplateListRsp?)?.list
                // A null body and a body with a null list both fall through to the error branch
                // below.
                if (templateList != null) {
                    val roles = (response.body as TemplateListRsp).roles
                    val ongoingTasks = (response.body as TemplateListRsp).tasks
                    val size1 = roles.size
                    val size2 = ongoingTasks.size
                    AppLogger.log()
                    fragment.recyclerView?.showContent()
                    fragment.adapter?.templates = templateList
                    fragment.adapter?.notifyDataSetChanged()

                    // The roles are cleared before adding, so each response replaces the earlier
                    // list instead of appending to it; aigcAgreed is set only on this success
                    // path.
                    AIGCManager.instance.roles.clear()
                    AIGCManager.instance.aigcAgreed = true
                    AIGCManager.instance.roles.addAll(roles)

                    // When taskInfos is null, the task update is skipped without error while the
                    // roles are still replaced.
                    AIGCManager.instance.taskInfos?.clear()
                    AIGCManager.instance.taskInfos?.addAll(ongoingTasks.asList())
                    AIGCManager.instance.maxConcurrentTasks = (response.body as TemplateListRsp).roleLimit
                    // This early return keeps the success path from reaching the error display
                    // below.
                    return null
                }
                fragment.recyclerView?.showErrorRes(R.string.load_failed_empty)
                AppLogger.log()
                null
            }
            else -> ((p1 as Map.Entry<String?, RequestEndpoint>).value.host == target as String)

        }
    }
}
