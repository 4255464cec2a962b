package com.brilatia.aegon.coupon.viewmode

import android.view.Gravity
import android.widget.Toast
import app.coupon2.CouponItem
import com.brilatia.aegon.aigc.AIGCManager
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.person.activity.InstallRemindActivity
import com.brilatia.aegon.person.activity.InstallRemindClickListener
import com.brilatia.aegon.person.presenter.UserPreRegisterListPresenter
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.proto.nano.ResultResponseProtos
import com.zendedex.community.R
import com.zaldetro.booster.sdk.utils.RequestEndpoint
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TemplateListRsp
import components.NetResponse
import toast.ToastView

/**
 * The type decides the branch, and target and p1 are cast to the classes that branch expects, so a
 * mismatched pair throws ClassCastException.
 */
class ResponseHandlerFunction(
    private val target: Any,
    private val type: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val result = when (type) {
            0 -> CouponViewMode.handleCouponList(target as CouponViewMode, p1 as List<CouponItem>)
            1 -> {
                val response = p1 as NetResponse<Any>
                val fragment = target as AIGCMainFragment
                val templateList = (response.body as TemplateListRsp?)?.list
                // A null body or a null template list takes the error path below.
                if (templateList != null) {
                    val roles = (response.body as TemplateListRsp).roles
                    val ongoingTasks = (response.body as TemplateListRsp).tasks
                    val size1 = roles.size
                    val size2 = ongoingTasks.size
                    AppLogger.log()
                    fragment.recyclerView.showContent()
                    fragment.adapter.templates = templateList
                    fragment.adapter.notifyDataSetChanged()

                    // Roles and task infos are replaced with the response contents, not merged
                    // with earlier ones.
                    AIGCManager.instance.roles.clear()
                    AIGCManager.instance.aigcAgreed = true
                    AIGCManager.instance.roles.addAll(roles)

                    AIGCManager.instance.taskInfos.clear()
                    AIGCManager.instance.taskInfos.addAll(ongoingTasks)
                    AIGCManager.instance.maxConcurrentTasks = (response.body as TemplateListRsp).roleLimit
                    // Returning early skips the error display that follows.
                    return null
                }
                fragment.recyclerView.showError(R.string.load_failed_empty)
                AppLogger.log()
                null
            }
            2 -> {
                val response = p1 as NetResponse<Any>
                // A failed response leaves the button text, background and listener unchanged.
                if (response.isSuccessful) {
                    val activity = target as InstallRemindActivity
                    val toast = Toast(activity.context)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.view = ToastView(activity.context, ToastView.ToastType.REMIND_DEVELOPER_SUCC, null)
                    toast.show()
                    // This falls back to "Reminded" when buttonDisableText is null or empty.
                    activity.getButtonTextView().text = if (activity.buttonDisableText?.isNotEmpty() == true) activity.buttonDisableText else "Reminded"
                    activity.getButtonTextView().background =
                        activity.getDrawable(R.drawable.bg_gray_10_round_corner_8)
                    // This replaces the button's earlier click listener.
                    activity.getButtonTextView().setOnClickListener(InstallRemindClickListener())
                }
                Unit
            }
            3 -> { (p1 as ResultResponseProtos.ResponseWrapper)
                val presenter = target as UserPreRegisterListPresenter
                // Only the loading indicator is hidden, and the cast above throws if p1 is not a
                // ResponseWrapper.
                presenter.view?.hideLoading()
                Unit
            }
            else -> ((p1 as Map.Entry<String?, RequestEndpoint>).value.host == target as String)

        }
        return result
    }
}
