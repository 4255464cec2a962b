package com.community.card.MyPointsPointRedeemCard

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import androidx.core.app.NotificationManagerCompat
import app.image.ImageLoadUtils
import app.card5.BaseAppCard
import app.card5.CardDef
import app.ui.download2.DialogUtils

class MyPointsPointRedeemNoticeCard(context: android.content.Context, item: CardDef) : BaseAppCard(context, item) {
    
    var mRootView: android.view.View? = null
    
    companion object {
        /**
         * This flag is shared by every instance. It becomes true once any card has created its
         * content and is never reset in this class.
         */
        var contentCreated = false
    }
    
    fun getCardGlobalParams(): MutableMap<String, Any> {
        // This throws if the tracker returns no global params for this card.
        return com.brilatia.aegon.statistics.datong.DatongTracker.getGlobalParams(this)!!
    }

    override fun bindData(appCardData: com.brilatia.aegon.app.newcard.model.AppCardData) {
        super.bindData(appCardData)
        com.google.android.gms.measurement.internal.z0_2.b(
            "MyPointsPointRedeemNoticeCardLog",
            "updateData, $position"
        )

        // Both keys must be present. Without either one, the whole card is hidden and no module is
        // bound.
        if (appCardData.config.containsKey("styleInfos") &&
            appCardData.config.containsKey("appOpenConfig")) {

            // This throws if bindData runs before createContentView has set mRootView.
            mRootView!!.visibility = View.VISIBLE

            @Suppress("UNCHECKED_CAST")
            val styleInfos = appCardData.config["styleInfos"] as ArrayList<String>
            var index = 0

            // index is 1-based and also serves as each module's position. Entry N of styleInfos is
            // paired with entry N-1 of appOpenConfig, so both lists must stay the same order and
            // length. A shorter appOpenConfig throws IndexOutOfBoundsException.
            for (itemId in styleInfos) {
                index += 1
                @Suppress("UNCHECKED_CAST")
                val appOpenConfig = (com.brilatia.aegon.app.newcard.impl.CardConfigUtils.getConfigList(
                    appCardData,
                    "appOpenConfig",
                    "null cannot be cast to non-null type java.util.ArrayList<com.brilatia.proto.nano.OpenConfigProtos.OpenConfig>"
                ) as ArrayList<com.brilatia.proto.nano.OpenConfigProtos.OpenConfig>)[index - 1]
                when (itemId) {
                    "notice" -> {
                        mRootView?.findViewById<View>(R.id.top_notice_area)?.visibility = View.VISIBLE
                        val params = getCardGlobalParams()
                        // Each module reports its own model_type, module_name and 1-based
                        // position, and these are bound as exposure on that module's area.
                        params["model_type"] = 1650
                        params["module_name"] = "notice_board"
                        params["position"] = index
                        com.brilatia.aegon.statistics.datong.DatongTracker.bindExposure(
                            mRootView?.findViewById<View>(R.id.top_notice_area), "card", params, false)

                        // Each "as String" cast throws when the extras key is missing, so the
                        // config must supply every key this module reads.
                        val topNoticeIcon = appOpenConfig.extras["icon"] as String
                        val topNoticeText = appOpenConfig.extras["content"] as String

                        mRootView?.findViewById<android.widget.ImageView>(R.id.top_notice_image)
                            ?.let { ImageLoadUtils.loadImage(it, topNoticeIcon) }
                        mRootView?.findViewById<android.widget.TextView>(R.id.top_notice_text)
                            ?.text = topNoticeText

                        mRootView?.findViewById<View>(R.id.top_notice_area)
                            ?.setOnClickListener(com.brilatia.aegon.app.activity.DetailClickListener(this,2))
                        val topNoticeTextView =  mRootView?.findViewById<TextView>(R.id.top_notice_text)
                        // The expand arrow is shown while the notice text is cut off or the arrow is already flipped
                        var mNeedUnBold : Boolean = !com.brilatia.aegon.utils.ViewUtils.isEllipsize(topNoticeTextView!!)
                        if (mRootView?.findViewById<ImageView>(R.id.top_notice_expand)?.rotation !=180.0f &&  mNeedUnBold) {
                            mRootView?.findViewById<ImageView>(R.id.top_notice_expand)?.visibility = View.GONE
                        } else {
                            mRootView?.findViewById<ImageView>(R.id.top_notice_expand)?.visibility = View.VISIBLE
                        }
                    }
                    "notification_permission" -> {
                        // The area is made visible first and then hidden again if notifications
                        // are already enabled. It stays visible only while notifications are off.
                        mRootView?.findViewById<View>(R.id.notification_area)?.visibility = View.VISIBLE
                        val isOpen = NotificationManagerCompat.from(context).areNotificationsEnabled()
                        if (isOpen) {
                            mRootView?.findViewById<View>(R.id.notification_area)?.visibility = View.GONE
                        } else  {
                            val params = getCardGlobalParams()
                            params["model_type"] = 1651
                            params["module_name"] = "status_bar"
                            params["position"] = index
                            com.brilatia.aegon.statistics.datong.DatongTracker.bindExposure(
                                mRootView?.findViewById<View>(R.id.notification_area), "card", params, false)

                            val notificationIcon = appOpenConfig.extras["icon"] as String
                            val notificationText = appOpenConfig.extras["title"] as String
                            val notificationBtnText = appOpenConfig.extras["button"] as String

                            mRootView?.findViewById<android.widget.ImageView>(R.id.notification_icon)
                                ?.let { ImageLoadUtils.loadImage(it, notificationIcon) }
                            mRootView?.findViewById<android.widget.TextView>(R.id.notification_text)
                                ?.text = notificationText
                            mRootView?.findViewById<android.widget.TextView>(R.id.notification_button)
                                ?.text = notificationBtnText

                        val isOpen = NotificationManagerCompat.from(context).areNotificationsEnabled()
                            if (isOpen) {
                                mRootView?.findViewById<android.widget.TextView>(R.id.notification_button)
                                    ?.setTextColor(content?.resources?.getColor(R.color.gray_color_alpha_45)!!)
                                mRootView?.findViewById<android.widget.TextView>(R.id.notification_button)
                                    ?.setBackgroundResource(R.drawable.bg_game_booster_btn_disable)
                            } else {
                                mRootView?.findViewById<android.widget.TextView>(R.id.notification_button)
                                    ?.setTextColor(content?.resources?.getColor(R.color.theme_new_color)!!)
                                mRootView?.findViewById<android.widget.TextView>(R.id.notification_button)
                                    ?.setBackgroundResource(R.drawable.bg_game_booster_btn_connecting)
                                // The notification state is checked again when the area is
                                // clicked, because it may have changed since bind. The settings
                                // screen opens only if notifications are still off.
                                mRootView?.findViewById<android.view.View>(R.id.notification_area)
                                    ?.setOnClickListener {

                                    // Clicking throws ClassCastException if the card was built
                                    // with a context that is not an Activity.
                                    val activity = context as android.app.Activity
                                    val isOpen = NotificationManagerCompat.from(activity).areNotificationsEnabled()
                                    if (!isOpen) {
                                        com.brilatia.aegon.utils.PermissionDialogHelper.openNotificationSettings(activity)
                                    }

                                }
                            }
                        }
                    }
                    "tele_entry" -> {
                        // telegramEnterList is read with the same index as styleInfos, so it must
                        // be aligned with styleInfos as well. A null list throws.
                        val telegramEntryInfo =
                            appCardData.telegramEnterList!![index - 1]!!
                        mRootView?.findViewById<View>(R.id.telegram_area)?.visibility = View.VISIBLE

                        val params = getCardGlobalParams()
                        params["model_type"] = 1652
                        params["module_name"] = "telegram_entrance"
                        params["position"] = index
                        com.brilatia.aegon.statistics.datong.DatongTracker.bindExposure(
                            mRootView?.findViewById<View>(R.id.telegram_area), "card", params, false)

                        val teleIcon  = appOpenConfig.extras["icon"] as String
                        val teleText  = appOpenConfig.extras["title"] as String
                        val teleBtnTx = appOpenConfig.extras["button"] as String

                        mRootView?.findViewById<android.widget.ImageView>(R.id.telegram_icon)
                            ?.let { ImageLoadUtils.loadImage(it, teleIcon) }
                        mRootView?.findViewById<android.widget.TextView>(R.id.telegram_text)
                            ?.text = teleText
                        mRootView?.findViewById<android.widget.TextView>(R.id.telegram_button)
                            ?.text = teleBtnTx
                        mRootView?.findViewById<android.view.View>(R.id.telegram_area)?.setOnClickListener {
                            val deeplink = telegramEntryInfo.telegramUrl
                            if (deeplink != null && deeplink.startsWith("agame://")) {
                                com.brilatia.aegon.main.launcher.DeepLinkHandler.jumpToPage(
                                    context,
                                    com.brilatia.aegon.main.launcher.DeepLinkHandler.LinkRequest(deeplink),
                                    false
                                )
                            } else if (com.brilatia.aegon.app.newcard.impl.TelegramUtils.isTelegramInstalled()) {
                                com.brilatia.aegon.app.newcard.impl.TelegramUtils.openTelegram(rootView.context, deeplink)
                            } else {
                            val convertAppDetailInfo = com.brilatia.aegon.utils.UpdateRequestUtils.convertAppDetailInfo(
                                telegramEntryInfo.appInfo
                            )!!
                            DialogUtils.showTelegramDialog(
                                context,
                                convertAppDetailInfo,
                                telegramEntryInfo,
                                6114L,
                                "",
                                null
                            )
                            }
                        }
                    }
                }
            }
        } else {
            mRootView!!.visibility = View.GONE
        }
    }

    override fun createContentView(parent: RecyclerView.RecycledViewPool?): android.view.View {
        // Inflating with a null parent returns the layout root itself, so attachToRoot has no
        // effect here.
        mRootView =  LayoutInflater.from(this.context).inflate(R.layout.layout_redeem_notice, null, true)
        com.google.android.gms.measurement.internal.z0_2.b(
            "MyPointsPointRedeemNoticeCardLog",
            "-----createContent-----"
        )
        contentCreated = true
        return mRootView!!
    }
    /**
     * This card has no header.
     */
    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): android.view.View? {
        return null
    }
}
