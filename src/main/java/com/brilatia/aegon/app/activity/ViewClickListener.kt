/*
 * Dispatches clicks by actionId to one of six screens, casting target, which is typed only as
 * KeyEvent.Callback, to the type each branch needs. Branch 0 hands the whole click to
 * OperationToolsActivity.handleViewClick without calling the tracker itself; all other branches
 * wrap their work in trackStart and trackEnd. The largest branch opens a Telegram entry card's
 * link by one of three routes and then may report the click.
 */
package com.brilatia.aegon.app.activity

import android.view.KeyEvent
import android.view.View
import com.brilatia.aegon.app.newcard.impl.TelegramEnterCard
import com.brilatia.aegon.app.newcard.impl.TelegramUtils
import com.brilatia.aegon.coupon.activity.CouponActivity
import com.brilatia.aegon.exploration.page.ExplorationFinishPage
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.person.activity.MeInfoActivityV2
import com.brilatia.aegon.person.activity.debug.BoosterDebugActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter
import app.ui.download2.DialogUtils
import tracking.ClickTracker.ClickTrackerHolder

class ViewClickListener(
    val target: KeyEvent.Callback,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTrackerHolder.instance
        when (actionId) {
            0 -> {
                OperationToolsActivity.handleViewClick((target as OperationToolsActivity), view)
            }

            1 -> {
                tracker.trackStart(view)
                val self = target as TelegramEnterCard
                val telegramEnterInfo: TelegramEnter? =
                    self.state.telegramEnter // Obtain the card information
                val logger = TelegramEnterCard.LOG
                // When the card has no Telegram entry the click is only logged: no element params
                // are set, nothing is opened and no report is sent.
                if (telegramEnterInfo == null) {
                    logger.info("clickJoin, telegramEnterInfo is null.")
                } else {
                    val dt_params: MutableMap<String, Any> = LinkedHashMap()
                    // is_installed is "1" or "0" and is attached to the card as element params
                    // before any link is opened.
                    dt_params["is_installed"] =
                        if (TelegramUtils.isTelegramInstalled()) "1" else "0"
                    DatongTracker.setElementParams(self, dt_params)
                    // Open via the deep link
                    val url: String? = self.state.telegramEnter?.telegramUrl
                    if (url != null && (url.startsWith("agame://"))) {
                        DeepLinkHandler.jumpToPage(self.context, DeepLinkHandler.LinkRequest(url), false)
                    } else {
                        // Open the Telegram link directly when Telegram is installed
                        if (TelegramUtils.isTelegramInstalled()) {
                            TelegramUtils.openTelegram(self.rootView.context, url)
                        } else {
                            val appCard = self.getAppCard()
                            if (appCard != null) {
                                val cardData = appCard.data
                                if (cardData != null) {
                                    val appDetailInfos = cardData.data
                                    if (appDetailInfos != null) {
                                        val appDetailInfo =
                                            appDetailInfos.firstOrNull()
                                        if (appDetailInfo != null) {
                                            val scene = self.getPageScene()
                                            logger.info("page scene: $scene")
                                            DialogUtils.showTelegramDialog(
                                                self.rootView.context,
                                                appDetailInfo,
                                                self.state.telegramEnter!!,
                                                scene,
                                                self.state.packageName ?: "",
                                                null
                                            )
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // The report happens only when checkTipLimit(true) returns false;
                    // lastReportType is incremented before reportAction is called with the
                    // lifecycle owner and 1.
                    if (!self.checkTipLimit(true)) {
                        // Count the click, then report it
                        val scope = self.getLifecycleOwner()
                        self.state.lastReportType++
                        self.state.reportAction(scope, 1)
                    }
                }
                tracker.trackEnd(view)

            }

            2 -> {
                val tracker = ClickTrackerHolder.instance
                tracker.trackStart(view)
                val self =
                    this.target as ExplorationFinishPage
                self.explorationManager.finish()
                tracker.trackEnd(view)
            }

            3 -> {
                tracker.trackStart(view)
                val activity = target as MeInfoActivityV2
                // The activity closes only when logout returns true; otherwise it stays open and
                // only the click is tracked.
                if (LoginManager.logout(activity)) {
                    activity.finish()
                }
                tracker.trackEnd(view)
            }

            4 -> {
                val self = target as BoosterDebugActivity
                tracker.trackStart(view)
                self.applyForceConfig()
                tracker.trackEnd(view)
            }

            else -> {
                tracker.trackStart(view)
                val activity = target as CouponActivity
                // The ?. skips clearing when the input has no text object, while the clear button
                // is hidden in both cases.
                activity.couponCodeInput.text?.clear()
                activity.clearButton.visibility = View.GONE
                tracker.trackEnd(view)

            }
        }
    }

}
