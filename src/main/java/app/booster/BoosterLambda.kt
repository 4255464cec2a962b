/*
 * Picks one of five unrelated handlers by kind, and each handler casts target and the argument to
 * what it needs. Kind 0 turns a boost-type name into a HuHuBooster on the SolteZoManager and goes
 * on with the connect through ConnectStartLambda. Kind 1 passes a history item to
 * OperationToolsActivity. Kind 2 shows a Telegram download dialog built from an app-detail
 * response. Kind 3 loads a banner image. Any other kind switches a CouponActivity tab and reports
 * the change.
 */
package app.booster

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.booster2.HuHuBooster
import com.brilatia.aegon.app.activity.MultiActionHistoryItem
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.coupon.activity.CouponActivity
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.vpn.ConnectFailureReason
import com.brilatia.vpn.SolteZoManager
import com.brilatia.vpn.SolteZoType
import com.community.card.BrawlStartCard.BattleBannerView
import com.google.gson.Gson
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import app.globals.ActivityStack
import app.image.ImageLoadUtils
import app.ui.download2.DialogUtils
import components.NetResponse

class BoosterLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
            0 -> {
                val boosterType = p1 as String
                // p1 is the type name handed over by the boost-type fetch; it may be an empty
                // string when that fetch failed.
                val type = SolteZoType.findTypeByStr(boosterType)
                AppLogger.d(
                    "SolteZoManagerLog|SolteZoLog",
                    "fetch form service, $type"
                )
                // An unknown type name fails the start. Otherwise solteZo is assigned before
                // the supported games are fetched, because the follow-up ConnectStartLambda
                // asserts it is non-null.
                with(target as SolteZoManager) {
                    if (type == null) {
                        notifyFailure(ConnectFailureReason.NoValidBoosterWhenStart)
                    } else {
                        solteZo = HuHuBooster(type, this.simpleGameInfo)

                        initAndGetSupportGames(
                            "startConnect "
                        ) { ConnectStartLambda(this, 0).invoke(it) }
                    }
                }
                Unit
            }

            1 -> OperationToolsActivity.handleHistoryItem(
                target as OperationToolsActivity,
                p1 as MultiActionHistoryItem
            )
            2 -> {
                val data: NetResponse<*> = p1 as NetResponse<*>
                val gson: Gson = JsonUtils.getGson()
                val toJsonUtils: Gson = JsonUtils.getGson()
                // The response's appDetail is written to JSON and read back with Gson, which turns
                // it into an AppDetailInfoProtos.AppDetailInfo; a null body gives a null appDetail
                // before the conversion.
                val fromJsonSafely: AppDetailInfoProtos.AppDetailInfo? = JsonUtils.fromJsonSafely(
                    gson,
                    JsonUtils.toJsonSafely(
                        toJsonUtils,
                        (data.body as GetAppDetailV1Rsp?)?.appDetail
                    ),
                    AppDetailInfoProtos.AppDetailInfo::class.java
                )
                if (fromJsonSafely == null) {
                    // get telegram detail failed, appDetail is null
                    AppLogger.log()
                } else {
                    // Only an AppCompatActivity on top of the stack can host the dialog, so any
                    // other kind of top activity is handled the same as having none.
                    val appCompatActivity: AppCompatActivity? = ActivityStack.getInstance().getTopActivity() as? AppCompatActivity
                    if (appCompatActivity == null) {
                        // show telegram download dialog failed, activity is null
                        AppLogger.log()
                    } else {
                        with(DialogUtils) {
                            // target must be the TelegramEnter this request was made for; the
                            // dialog is for the package org.telegram.messenger and is given no
                            // dismiss action.
                            showTelegramDialog(
                                appCompatActivity,
                                fromJsonSafely,
                                (target as TelegramEnter),
                                0L,
                                "org.telegram.messenger",
                                null as (() -> Unit)?
                            )
                        }
                    }
                }
                Unit
            }

            3 -> {
                val url = p1 as String
                ImageLoadUtils.loadImage(
                    (target as BattleBannerView).bannerImage,
                    url
                )
                Unit
            }
            else -> {
                // p1 is the newly chosen tab index; it is stored on the activity first, so the
                // name mapping below reads the new value.
                val tab = p1 as Int
                val activity = target as CouponActivity
                activity.currentTabIndex = tab
                val view: View? = activity.findViewById(android.R.id.content)
                // The report needs the content root view; when that view is missing, the tab
                // change is still kept but nothing is reported.
                if (view != null) {
                    // Index 1 maps to used, 2 to expired, and any other index, 0 included, to
                    // availd; for example, tab 2 reports tab_button_id=expired under scene 6021.
                    val tabName = when (activity.currentTabIndex) {
                        1 -> "used"
                        2 -> "expired"
                        else -> "availd"
                    }
                    DTReportUtils.reportSceneWithParams(view, 6021L, mutableMapOf<String, Any>("tab_button_id" to tabName))
                }
                Unit
            }
        }
}
