package com.brilatia.aegon.cms.activity

import android.view.View
import app.lorrotor.PointsBalanceCard
import com.brilatia.aegon.coupon.viewmode.ResponseCallback
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.pages.MiniGamesFragment
import com.brilatia.aegon.person.activity.InstallRemindActivity
import com.brilatia.aegon.person.activity.SendEmailErrorCallback
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.SendEmail2DeveloperReq
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.SendEmail2DeveloperRsp
import app.view.tasks.CouponPopDialog
import rpc.RpcRequest
import sortmethod.SortMethodDialog
import tracking.ClickTracker

/**
 * One listener shared by several screens. caseId decides the behaviour and what target must be. A
 * mismatched target throws ClassCastException at the cast.
 */
class CmsActionClickListener(
    val target: Any,
    val caseId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val activity = target as SearchActivity
                ClickTracker.instance.beforeClick(view)
                val openConfig = OpenConfigProtos.OpenConfig()
                openConfig.url = NetworkApi.buildUrl("cms/hot_hashtags", null, null)
                openConfig.type = "CMS"
                openConfig.title = activity.context.getString(R.string.choice_hashtag)
                AppNavigator.openWithOpenConfig(activity.context, openConfig, null)
                ClickTracker.instance.afterClick(view)
            }
            1 -> {
                val fragment = target as MiniGamesFragment
                ClickTracker.instance.beforeClick(view)
                // The page is reset to 1 before reloading, so the reload starts from the first
                // page.
                fragment.currentPage = 1
                fragment.loadData()
                ClickTracker.instance.afterClick(view)
            }
            2 -> {
                ClickTracker.instance.beforeClick(view)
                val activity = target as InstallRemindActivity
                val appPackageName = activity.appPackageName
                // Only an empty package name skips the request
                if (appPackageName == null || appPackageName.length != 0) {
                    val request = SendEmail2DeveloperReq()
                    request.packageName = activity.appPackageName
                    val builder = RpcRequest.Builder()
                    builder.request = request
                    builder.command = "send_email_2_developer"
                    builder.onSuccess(SendEmail2DeveloperRsp::class.java, ResponseCallback(activity, 2))
                    builder.onError(SendEmailErrorCallback())
                    builder.execute()
                }
                ClickTracker.instance.afterClick(view)
            }
            3 -> {
                ClickTracker.instance.beforeClick(view)
                val dialog = target as CouponPopDialog
                // The confirm action runs before dismiss. A null onConfirm just dismisses.
                dialog.onConfirm?.invoke()
                dialog.dismiss()
                ClickTracker.instance.afterClick(view)
            }
            4 -> {
                // Unlike the other cases, this one has no beforeClick/afterClick bracket and
                // leaves the whole click to PointsBalanceCard.
                PointsBalanceCard.setupListeners(target as PointsBalanceCard, view)
            }
            else -> {
                // Any caseId not matched above, including negative ones, is treated as the
                // sort-method dialog.
                ClickTracker.instance.beforeClick(view)
                val dialog = target as SortMethodDialog
                z0_2.b("SortMethodChooseBottomDialogLog", "close dialog")
                dialog.M1(false, false)
                ClickTracker.instance.afterClick(view)
            }
        }
    }
}
