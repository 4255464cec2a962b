/*
 * Chooses how order-reminder pushes reach the user. checkShow lifts frequency control while
 * CommunityMainActivity shows tab index 2. In the foreground, prepare shows an in-app popup
 * through LorroVoManager and sets the tab-2 red dot from where the user is. Otherwise, or when the
 * popup fails or throws, it builds a system notification. That path reads the coin icon and point
 * count from the push's ext JSON, fills a RemoteViews layout and starts two Glide bitmap loads
 * that share one two-slot array. The coin target then calls updateNotification, which hands the
 * final update to the main thread.
 */
package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.widget.RemoteViews
import app.globals.ActivityStack
import app.globals.AppContextHolder
import logging.Logger2
import app.lorrovo.LorroVoHtml
import app.handler.MainHandler
import com.brilatia.aegon.push.LorroVoManager
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.base.BasePushAdapter
import com.brilatia.aegon.utils.AppLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.zendedex.community.R
import com.community.main.CommunityMainActivity
import org.json.JSONObject
import java.util.HashMap

/**
 * 订单提醒推送适配器
 */
class LorroVoPushAdapter : BasePushAdapter() {

    private val logger = Logger2("Push|LorroVoPopAdapterLog")

    /**
     * 判断是否为第三个tab页面
     * @return 是否在第三个tab页面
     */
    private fun isThirdTabVisible(): Boolean {
        // True only when the top activity is CommunityMainActivity at index 2; a null top
        // activity, any other activity or any exception gives false.
        return try {
            val currentActivity = ActivityStack.getInstance().getTopActivity()
            if (currentActivity is CommunityMainActivity) {
                // 第三个tab的索引是2
                currentActivity.currentIndex == 2
            } else {
                false
            }
        } catch (e: Exception) {
            logger.error("判断第三tab页面状态失败: ${e.message}", e)
            false
        }
        }
    override suspend fun checkShow(
        pushData: PushData
    ): Boolean {
        // 判断是否在第三个tab页面
        val isInThirdTab = isThirdTabVisible()

        logger.info("订单提醒频控检查: 当前在第三tab页面=$isInThirdTab")

        // The tab is read here and read again in prepare. A tab switch in between can let a push
        // skip frequency control and still be handled as off-tab, with the red dot shown.
        if (isInThirdTab) {
            logger.info("第三tab页面，不受频控限制")
            return true // 直接允许展示，不进行频控
        }

        // 非第三tab页面，进行正常的频控检查
        return super.checkShow(pushData)
    }

    override suspend fun prepare(pushData: PushData) {
        val isAppForeground = ActivityStack.getInstance().isForeground()
        val topActivity = ActivityStack.getInstance().getTopActivity()

        logger.info("LorroVoPopAdapter.show 开始执行")
        logger.info("应用前台状态: $isAppForeground")
        logger.info("当前Activity: ${topActivity?.javaClass?.simpleName}")
        logger.info("推送数据: ${pushData.title}")

        // The popup needs both a foreground app and a non-null top activity. If either is missing,
        // the system notification is built on the application context.
        if (isAppForeground && topActivity != null) {
            logger.info("应用在前台且有Activity，尝试显示全局弹框")
            val isInThirdTab = isThirdTabVisible() // 判断是否在第三个tab页面
            var currentActivity = ActivityStack.getInstance().getTopActivity()
            var activity: com.community.main.CommunityMainActivity? = null
            // activity stays null for any other top activity, and the safe calls below then leave
            // the red dot untouched.
            if(currentActivity is CommunityMainActivity){
                activity = currentActivity
            }
            // Anything thrown by showLorroVo or setMainTabIndex is caught and falls back to a
            // system notification. So an exception thrown after a popup has been shown also posts
            // one.
            try {
                // 显示全局弹框
                val showSuccess = LorroVoManager.showLorroVo(pushData)
                if (showSuccess) {
                    logger.info("全局弹框显示成功")
                    // 根据逻辑处理：
                    // - 如果在第三tab显示弹窗，需要隐藏第三tab的红点
                    // - 如果不在第三tab显示弹窗，需要显示第三tab的红点
                    if (isInThirdTab) {
                        logger.info("在第三个tab显示弹窗，隐藏红点")
                        // 隐藏第三tab红点
                        activity?.setMainTabIndex(2, false)
                    } else {
                        logger.info("用户在非第三个tab页面，显示第三个tab红点")
                        // 显示第三tab红点
                        activity?.setMainTabIndex(2, true)
                    }
                } else {
                    logger.info("全局弹框显示失败，回退到系统通知")
                    showSystemNotification(AppContextHolder.context, pushData)
                }
            } catch (e: Exception) {
                logger.error("全局弹框显示异常: ${e.message}", e)
                showSystemNotification(AppContextHolder.context, pushData)
            }
            } else {
            logger.info("应用在后台或无Activity，显示系统通知")
            showSystemNotification(AppContextHolder.context, pushData)
        }
    }

    /**
     * Both report hooks write pop_type into the caller's map, replacing any earlier value, and
     * return that same map.
     */
    override fun addReportParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>,
        popFirstType: String
    ): HashMap<String, Any> {
        dtMap["pop_type"] = "ORDER_REMINDER"
        return dtMap
    }

    override fun addDtParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>
    ): HashMap<String, Any> {
        dtMap["pop_type"] = "ORDER_REMINDER"
        return dtMap
    }

    private fun showSystemNotification(
        context: Context,
        pushData: PushData
    ) {
        createNotificationChannel2()
        val icon = pushData.largeIcon
        val title = pushData.body
        var text = pushData.button
        // Button text longer than five characters is cut to its first five plus "...": a
        // 12-character label becomes 8 characters. Null text or text of five or fewer characters
        // is kept as is.
        if ((text?.length ?: 0) > 5){
            text = text?.substring(0,5) + "..."
        }
        val intent = createPendingIntent(pushData, "2")
        var coinImage = ""
        var coinNum = ""
        // ext is parsed once for each key. A missing coin_icon throws before point is read, so
        // both values stay empty and the single-image layout is chosen.
        try {
            coinImage = JSONObject(pushData.ext).get("coin_icon").toString()
            coinNum =  JSONObject(pushData.ext).get("point").toString()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // With a coin icon URL, a notification is built only when largeIcon is non-null. Without
        // one, both URLs are passed empty.
        if (!TextUtils.isEmpty(coinImage)) {
            if (icon != null) {
                buildCoinNotification(context, intent, icon, coinImage, title, coinNum, text)
            }
        } else {
            buildCoinNotification(context, intent, "", "", title, coinNum, text)
        }
    }

    /**
     * Called from the coin target once slot 0 is set. coinImage must be non-null, or the !! throws
     * before anything is posted to the main handler.
     */
    fun updateNotification(notificationManager: NotificationManager, buttonPendingIntent: PendingIntent, context: Context?, image: Bitmap?, coinImage: Bitmap?, remoteViews: RemoteViews) {
        val handler = MainHandler.get()
        handler.post(ImageNotificationRunnable(remoteViews, coinImage!!, context, buttonPendingIntent, notificationManager))
    }

    fun buildCoinNotification(context: Context, buttonPendingIntent: PendingIntent, imageUrl: String, coinUrl: String, title: String?, coinNum: String?, text: String?) {
        // An empty coin URL selects the single layout, which matches the empty-URL call from
        // showSystemNotification.
        val layoutId = if (TextUtils.isEmpty(coinUrl)) {
            R.layout.coin_number_notification_single
        } else {
            R.layout.coin_number_notification
        }
        val remoteViews = RemoteViews(context.packageName, layoutId)
        // On N and above the texts go through LorroVoHtml.toSpanned, while older releases
        // use Html.fromHtml.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews.setTextViewText(R.id.notification_title, LorroVoHtml.toSpanned(title))
            remoteViews.setTextViewText(R.id.notification_sub_title, LorroVoHtml.toSpanned(coinNum))
        } else {
            remoteViews.setTextViewText(R.id.notification_title, Html.fromHtml(title))
            remoteViews.setTextViewText(R.id.notification_sub_title, Html.fromHtml(coinNum))
        }
        // The button text is set as given, without the HTML parsing applied to title and points.
        remoteViews.setTextViewText(R.id.notification_button, text)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        AppLogger.log()
        // 加载推送通知图片（直接使用URL）
        val bitmaps = arrayOfNulls<Bitmap>(2)
        Glide.with(context).asBitmap().load(imageUrl).into(ImageNotificationTarget(
            notificationManager,
            buttonPendingIntent,
            context,
            remoteViews,
            this,
            bitmaps
        ))

        // 加载硬币图片（使用特殊的target处理失败情况）
        Glide.with(context).asBitmap().load(coinUrl).into(FallbackCoinImageTarget(
            notificationManager,
            buttonPendingIntent,
            context,
            remoteViews,
            this,
            bitmaps
        ) as Target<Bitmap>)
    }

}
