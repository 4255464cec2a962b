/*
 * Handles a points-task push in one of two ways. If the app is in the background, has no top
 * activity, or the ext JSON of the push lacks expire_time or cannot be parsed, it builds a system
 * notification whose two images are loaded by Glide and reports an out-push impression. Otherwise
 * it shows a count-down tip on the top activity and reports two in-app impressions; the tip
 * appears in CommunityMainActivity's built-in tip view or, on other activities, in a bottom
 * dialog. Subclasses supply getPushType. postImageNotification posts a NotificationUpdateTask with
 * both bitmaps on the main handler.
 */
package app.push

import android.app.AlertDialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.CountDownCloseListener
import com.brilatia.aegon.main.base.CountDownFunctionListener
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.base.BasePushAdapter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.views.CmtyCountDownTextView
import com.community.main.CommunityMainActivity
import com.community.main.PushPopClickListener
import com.community.main.TimeLimitCloseClickListener
import app.globals.ActivityStack
import app.handler.MainHandler
import logging.Logger2
import app.lorrovo.LorroVoHtml
import popup.PopContentFormatter
import org.json.JSONObject
import com.bumptech.glide.request.target.Target

open class PointsTaskPushAdapter : BasePushAdapter() {
    private val log = Logger2("Push|PointsBasePushAdapter")

    override suspend fun prepare(pushData: PushData) {
        val activitystack = ActivityStack.getInstance()
        val isTop = activitystack.isForeground()
        // A missing key and an ext that is not valid JSON both give false, and false forces the
        // notification path below.
        val expireTimeFlag = try {
            JSONObject(pushData.ext).has("expire_time")
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        // Any one failing check is enough to fall back to the notification, so the in-app tip
        // needs all three checks to pass.
        if (!isTop || activitystack.getTopActivity() == null || !expireTimeFlag) {
            // 应用内浮层弹出失败，弹通知栏
            val context: Context = CommunityApplicationLike.getContext()
            createNotificationChannel2()
            val sharedView = pushData.largeIcon
            val title = pushData.title
            val button = pushData.button
            // "2" matches the pop_first_type reported for this notification path below.
            val clickPendingIntent = createPendingIntent(pushData, "2")
            var sharedViewIcon = ""
            var point = ""
            // Fields are read in order, so a partial ext keeps what was read before the throw.
            // {"coin_icon":"c","point":50} gives icon "c" and point "50". {"coin_icon":"c"} gives
            // icon "c" and point "" after get("point") throws.
            point = try {
                val jsonObject = JSONObject(pushData.ext)
                sharedViewIcon = jsonObject.get("coin_icon").toString()
                point = jsonObject.get("point").toString()
                point
            } catch (e: Throwable) {
                e.printStackTrace()
                point
            }

            if (sharedViewIcon != null) {
                // largeIcon becomes the main image and coin_icon the second image; if largeIcon is
                // null, no notification is built here.
                if (sharedView != null) {
                    showCoinNotification(
                        context,
                        clickPendingIntent,
                        sharedView,
                        sharedViewIcon,
                        title,
                        point,
                        button
                    )
                }
            } else {
                showCoinNotification(
                    context,
                    clickPendingIntent,
                    "",
                    "",
                    title,
                    point,
                    button
                )
            }

            // Reports the out-of-app impression with pop_first_type "2" and the subclass's push
            // type. It runs even when no notification was built above.
            DatongTracker.report(
                "imp",
                mutableMapOf(
                    "eid" to "pop",
                    "pop_type" to "time_limit_point_task_out_push",
                    "pop_id" to pushData.id,
                    "pop_first_type" to "2",
                    "push_type" to getPushType(),
                    "url" to pushData.jumpUrl,
                    "message_text_content" to PopContentFormatter.format(pushData.title),
                    "pop_content" to PopContentFormatter.format(pushData.title)
                )
            )
        } else {
            // push消息弹出浮层
            val activity = activitystack.getTopActivity() as BaseActivity
            // The top activity must be a BaseActivity or the cast above throws. Its page id is the
            // scene that decides whether a tip is shown, and it is reported with the tip.
            val id = activity.getPageId()

            // Scenes 6013 and 6116 and an unset scene (0) get no in-app tip
            if (id != 6013L && id != 6116L && id != 0L) {
                // ext was already parsed without error in the expire_time check, so this parse
                // also succeeds. title, btn and url each fall back to "" when absent, and this
                // title comes from ext rather than pushData.title.
                val jsonObject = JSONObject(pushData.ext.toString())

                val buttonString = if (jsonObject.has("btn")) {
                    jsonObject.get("btn").toString()
                } else {
                    ""
                }
                val title = if (jsonObject.has("title")) {
                    jsonObject.get("title").toString()
                } else {
                    ""
                }
                val jumpUrl = if (jsonObject.has("url")) {
                    jsonObject.get("url").toString()
                } else {
                    ""
                }
                // expire_time must be stored as an Int, since the cast throws for any other JSON
                // type. It is scaled by 1000, so 90 becomes 90000, and that value is later used as
                // the count-down end time.
                val expireTime: Long = if (jsonObject.has("expire_time")) {
                    (jsonObject.get("expire_time") as Int) * 1000L
                } else {
                    0L
                }

                // Two impressions are reported for the same tip, one for the pop and one for its
                // function button. Both use pop_first_type "1" and the page id as scene.
                DatongTracker.report(
                    "imp",
                    mutableMapOf(
                        "eid" to "pop",
                        "pop_type" to "time_limit_point_task",
                        "pop_first_type" to "1",
                        "pop_id" to pushData.id,
                        "scene" to activity.getPageId(),
                        "message_text_content" to PopContentFormatter.format(title),
                        "pop_content" to PopContentFormatter.format(title)
                    )
                )

                DatongTracker.report(
                    "imp",
                    mutableMapOf(
                        "eid" to "function_button",
                        "scene" to activity.getPageId(),
                        "pop_type" to "time_limit_point_task",
                        "pop_first_type" to "1",
                        "pop_id" to pushData.id,
                        "message_text_content" to PopContentFormatter.format(title),
                        "pop_content" to PopContentFormatter.format(title)
                    )
                )

                // Inside apply, this is the activity, so the type checks and
                // pointsTipsCountDownDialogWindow refer to it.
                activity.apply {
                    val builder = AlertDialog.Builder(this, R.style.TransparentAlertDialog)

                    // The app detail screen gets its own dialog layout. Every other activity
                    // except CommunityMainActivity uses the default one.
                    var view = R.layout.global_point_task_tip_view
                    if (this is AppDetailV2Activity) {
                        view = R.layout.global_point_task_tip_view_app_detail
                    } else {
                        // CommunityMainActivity shows the tip in its own globalPointTaskTipView
                        // instead of a dialog, with the same title, button text, count-down and
                        // listeners.
                        if (this is CommunityMainActivity) {
                            globalPointTaskTipView.setTitle(title)
                            globalPointTaskTipView.visibility = View.VISIBLE
                            globalPointTaskTipView.setButtonText(buttonString)
                            globalPointTaskTipView.setTimeDown(expireTime)
                            globalPointTaskTipView.setClick(
                                PushPopClickListener(
                                    jumpUrl,
                                    this,
                                    pushData,
                                    title
                                )
                            )
                            globalPointTaskTipView.setCloseListener(
                                TimeLimitCloseClickListener(
                                    this,
                                    pushData,
                                    title
                                )
                            )
                            // apply is inline, so this returns from prepare itself and no dialog
                            // is built.
                            return
                        }
                    }
                    // The layout is inflated without a parent; after show(), the window stretches
                    // it to full width, wraps its height and places it at the bottom.
                    builder.setView(LayoutInflater.from(this).inflate(view, null, false))
                    val tipDialog = builder.create()
                    // The dialog is stored on the activity before it is shown, so the activity
                    // keeps a reference to the tip it is showing.
                    pointsTipsCountDownDialogWindow = tipDialog
                    pointsTipsCountDownDialogWindow.show()
                    // Window settings and view lookups come after show(). Each lookup is a
                    // null-safe call, so any id missing from the chosen layout is skipped.
                    val win = pointsTipsCountDownDialogWindow.window
                    if (win != null) {
                        win.setGravity(Gravity.BOTTOM)
                        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        win.setWindowAnimations(R.style.DialogAnimation)
                    }
                    val win2 = pointsTipsCountDownDialogWindow.window
                    if (win2 != null) {
                        // applyStyle runs on the time_down view before startCountDown is given the
                        // scaled expire_time.
                        win2.findViewById<CmtyCountDownTextView>(R.id.time_down)?.applyStyle()
                    }
                    val win3 = pointsTipsCountDownDialogWindow.window
                    if (win3 != null) {
                        win3.findViewById<CmtyCountDownTextView>(R.id.time_down)?.startCountDown(endTime = expireTime)
                    }
                    val win4 = pointsTipsCountDownDialogWindow.window
                    if (win4 != null) {
                        // The dialog title is parsed as HTML with Html.fromHtml on every API
                        // level, unlike the notification text.
                        win4.findViewById<TextView>(R.id.point_task_title)?.text = Html.fromHtml(title)
                    }
                    val win5 = pointsTipsCountDownDialogWindow.window
                    if (win5 != null) {
                        win5.findViewById<TextView>(R.id.point_task_button)?.text = buttonString
                    }
                    // The close button goes to CountDownCloseListener, and a tap anywhere on the
                    // root goes to CountDownFunctionListener with the url. Both listeners get the
                    // title wrapped in an ObjectRef.
                    val closeButton = pointsTipsCountDownDialogWindow.findViewById<View>(R.id.point_task_tip_close)
                    closeButton?.setOnClickListener(
                        CountDownCloseListener(this, pushData, kotlin.jvm.internal.Ref.ObjectRef<String?>().also { it.element = title })
                    )
                    val root = pointsTipsCountDownDialogWindow.findViewById<View>(R.id.point_task_root)
                    root?.setOnClickListener(
                        CountDownFunctionListener(
                            this,
                            kotlin.jvm.internal.Ref.ObjectRef<String?>().also { it.element = jumpUrl },
                            pushData,
                            kotlin.jvm.internal.Ref.ObjectRef<String?>().also { it.element = title }
                        )
                    )
                }
            }
        }
    }

    /**
     * The base version throws, so every adapter that can reach the notification path must override
     * it, as the PRE_GO adapters do.
     */
    open fun getPushType(): String {
        throw NullPointerException()
    }

    /**
     * Fills the remote views with the title, subtitle and button text, then starts two Glide
     * bitmap loads: imageUrl into a MainImageTarget and coinUrl into a CoinImageTarget. Both
     * targets share the same remote views, this adapter and one two-slot bitmap array.
     */
    fun showCoinNotification(
        context: Context,
        buttonPendingIntent: PendingIntent,
        imageUrl: String,
        coinUrl: String,
        title: String?,
        curr: String?,
        button: String?
    ) {
        // An empty coinUrl picks the single layout, and any non-empty URL picks
        // coin_number_notification.
        val remoteViews: RemoteViews = if (TextUtils.isEmpty(coinUrl)) {
            RemoteViews(context.packageName, R.layout.coin_number_notification_single)
        } else {
            RemoteViews(context.packageName, R.layout.coin_number_notification)
        }
        // API 24 and above format text through LorroVoHtml, and older versions use
        // Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews.setTextViewText(R.id.notification_title, LorroVoHtml.toSpanned(title))
            remoteViews.setTextViewText(R.id.notification_sub_title, LorroVoHtml.toSpanned(curr))
        } else {
            remoteViews.setTextViewText(R.id.notification_title, Html.fromHtml(title))
            remoteViews.setTextViewText(R.id.notification_sub_title, Html.fromHtml(curr))
        }
        // The button text is set as plain text, without HTML parsing.
        remoteViews.setTextViewText(R.id.notification_button, button)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        AppLogger.log()
        // One slot per load; both targets receive this same array reference.
        val bitmapList = arrayOfNulls<Bitmap>(2)
        com.bumptech.glide.Glide.with(context).asBitmap().load(imageUrl)
            .into(MainImageTarget(notificationManager, buttonPendingIntent, context, remoteViews, this, bitmapList) as Target<Bitmap>)
        com.bumptech.glide.Glide.with(context).asBitmap().load(coinUrl)
            .into(CoinImageTarget(notificationManager, buttonPendingIntent, context, remoteViews, this, bitmapList) as Target<Bitmap>)
    }

    /**
     * Hands both bitmaps and the remote views to a NotificationUpdateTask posted on the main
     * handler. Either bitmap may be null.
     */
    fun postImageNotification(
        notificationManager: NotificationManager,
        buttonPendingIntent: PendingIntent,
        context: Context?,
        bitmap: Bitmap?,
        image: Bitmap?,
        remoteViews: RemoteViews
    ) {
        MainHandler.getHandler().post(
            NotificationUpdateTask(
                notificationManager,
                buttonPendingIntent,
                context,
                bitmap,
                image,
                remoteViews
            )
        )
    }
}
