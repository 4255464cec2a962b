/*
 * Shows a points-reward push either as an in-app dialog or as a system notification, depending on
 * whether the home screen is in front and a top activity exists. For the dialog, prepare parses
 * the push's ext JSON into display strings, an optional product/order pair and a reward list. It
 * then builds an AlertDialog on the top BaseActivity, fills and reveals its views, wires close and
 * action listeners, and reports two impression events. Otherwise it builds RemoteViews from the
 * push's own title and button, has Glide load the large icon or a fallback image into a
 * NotificationImageTarget, and reports one impression. Both report-parameter overrides tag every
 * map with the same pop_type.
 */
package app.push

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import popup.PopContentFormatter
import app.globals.ActivityStack
import app.lorrovo.LorroVoHtml.toSpanned
import app.image.ImageLoader
import logging.Logger
import app.fenvinia.CleanFileAdapter
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.PointsTipsCloseListener
import com.brilatia.aegon.main.base.PointsTipsFunctionListener
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.base.BasePushAdapter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.bumptech.glide.Glide
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

class PointsTipsPushHandler : BasePushAdapter() {
    private val logger = Logger("Push|TaskPopAdapterLog")
    val channelId = "BUFF_PUSH"
    val notificationId = 101012
    /**
     * Runs for each incoming push of this kind and returns nothing; its effect is the dialog or
     * notification plus the tracker events.
     */
    override suspend fun prepare(pushData: PushData) {
        val isHomeForeground = ActivityStack.getInstance().isHomeForeground
        val activity = ActivityStack.getInstance().topActivity
        logger.debug(
            "PopPush|PointsTipsPushHandler,isHomeForeground:$isHomeForeground,topActivity:$activity"
        )
        logger.debug("PopPush|PointsTipsPushHandler,pushData:$pushData")

        // The dialog path needs both conditions; if either fails, for example home is in front but
        // no activity is on the stack, the notification branch runs instead.
        if (isHomeForeground && ActivityStack.getInstance().topActivity != null) {
            // The top activity must be a BaseActivity, since the dialog is stored on it and built
            // from its getActivity(); any other type makes this cast throw.
            val baseActivity = ActivityStack.getInstance().topActivity as BaseActivity

            val pushExtData = pushData!!.ext.toString()
            // ext must be a JSON object string; a parse failure here is not caught and ends
            // prepare before anything is shown.
            val jsonContent = JSONObject(pushExtData)
            // Each optional key falls back to an empty string, so a push without icon, point,
            // title, btn or url still renders with blank fields; the icon value feeds the coins
            // image below.
            val resetDescription =
                if (jsonContent.has("icon")) jsonContent.get("icon").toString() else ""
            // getPoints, title, link and orderId live in Ref holders because these same holder
            // objects are handed to the close and action listeners.
            val getPoints = Ref.ObjectRef<String?>()
            getPoints.element = if (jsonContent.has("point")) jsonContent.get("point").toString() else ""
            val title = Ref.ObjectRef<String?>()
            title.element = if (jsonContent.has("title")) jsonContent.get("title").toString() else ""
            val buttonWord = if (jsonContent.has("btn")) jsonContent.get("btn").toString() else ""
            val link = Ref.ObjectRef<String?>()
            link.element = if (jsonContent.has("url")) jsonContent.get("url").toString() else ""
            val orderId = Ref.ObjectRef<String?>()
            orderId.element = ""
            var productNumber = ""
            var productName = ""
            var dealName = ""

            //set productName/productNumber/dealName/orderId
            try {
                // order_item is read as a two-entry array: entry 0 gives the product label and
                // value, entry 1 gives the deal label and the order id. With only one entry,
                // productName and productNumber are set, the read of entry 1 throws, and dealName
                // and orderId stay empty; the catch lets the dialog go on.
                if (jsonContent.has("order_item")) {
                    val tempProductNameJSONObject =
                        (jsonContent["order_item"] as JSONArray)[0] as JSONObject
                    productName = tempProductNameJSONObject["name"].toString()
                    productNumber =
                        ((jsonContent["order_item"] as JSONArray)[0] as JSONObject)["value"].toString()
                    val tempDealJSONObject =
                        (jsonContent["order_item"] as JSONArray)[1] as JSONObject
                    dealName = tempDealJSONObject["name"].toString()
                    val tempOrderJSONObject =
                        (jsonContent["order_item"] as JSONArray)[1] as JSONObject
                    orderId.element = tempOrderJSONObject["value"].toString()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            //set rewardList
            var rewardList = JSONArray()
            // reward_info must be a JSONArray; any other value throws in the cast and is caught,
            // leaving rewardList empty so the reward list is never revealed.
            try {
                if (jsonContent.has("reward_info")) {
                    rewardList = jsonContent["reward_info"] as JSONArray
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // The dialog is stored in the activity's pointsTipsDialogWindow field, and everything
            // inside the with block below works on that instance.
            baseActivity.pointsTipsDialogWindow = AlertDialog.Builder(
                baseActivity.getActivity(),
                R.style.NormalDialogTheme2
            )
                .setView(LayoutInflater.from(baseActivity.getActivity()).inflate(R.layout.points_tips_dialog, null, false))
                .create()

            with(baseActivity) {
                // show() comes before every findViewById so the inflated content view is attached
                // to the dialog when the lookups run.
                pointsTipsDialogWindow.show()
                ImageLoader.loadWithOptions(
                    this, resetDescription, pointsTipsDialogWindow.findViewById(R.id.coins),
                    ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, getActivity()))
                )

                // Point count, title and button text are parsed as HTML, so markup in the push is
                // rendered rather than shown literally.
                pointsTipsDialogWindow.findViewById<TextView>(R.id.coins_number)
                    .text = Html.fromHtml(
                    getPoints.element
                )

                pointsTipsDialogWindow.findViewById<TextView>(R.id.tips_middle)
                    .text = Html.fromHtml(
                    title.element
                )

                pointsTipsDialogWindow.findViewById<TextView>(R.id.button_bottom)
                    .text = Html.fromHtml(
                    buttonWord
                )

                // The product rows are revealed only when entry 0 of order_item gave a non-empty
                // name; otherwise they keep the layout's own visibility.
                if (productName != null && productName.isNotEmpty()) {
                    pointsTipsDialogWindow.findViewById<TextView>(R.id.product_name)
                        .text = Html.fromHtml(productName)
                    pointsTipsDialogWindow.findViewById<TextView>(R.id.product_name)
                        .visibility = View.VISIBLE

                    pointsTipsDialogWindow.findViewById<TextView>(R.id.product_name_number)
                        .text = Html.fromHtml(productNumber)
                    pointsTipsDialogWindow.findViewById<TextView>(R.id.product_name_number)
                        .visibility = View.VISIBLE
                }
                // Likewise the deal rows need a non-empty name from entry 1, and then show orderId
                // beside it.
                if (dealName != null && dealName.isNotEmpty()) {
                    pointsTipsDialogWindow.findViewById<TextView>(R.id.product_deal_id)
                        .text = Html.fromHtml(dealName)
                    pointsTipsDialogWindow.findViewById<TextView>(R.id.product_deal_id)
                        .visibility = View.VISIBLE

                    pointsTipsDialogWindow.findViewById<TextView>(R.id.product_deal_number)
                        .text = Html.fromHtml(orderId.element)
                    pointsTipsDialogWindow.findViewById<TextView>(R.id.product_deal_number)
                        .visibility = View.VISIBLE
                }

                // Rewards are listed vertically by CleanFileAdapter, which is given the raw
                // JSONArray.
                val recyclerView = pointsTipsDialogWindow.findViewById<RecyclerView>(R.id.content_list)
                recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(getActivity()).apply {
                    orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
                }
                val adapter = CleanFileAdapter()
                adapter.items = rewardList
                recyclerView.adapter = adapter
                // With no rewards, the list, its divider, background and arrow are not made
                // visible.
                if (rewardList.length() > 0) {
                    recyclerView.visibility = View.VISIBLE
                    pointsTipsDialogWindow.findViewById<View>(R.id.tips_middle_down_divider)
                        .visibility = View.VISIBLE
                    pointsTipsDialogWindow.findViewById<View>(R.id.content_list_bg)
                        .visibility = View.VISIBLE
                    pointsTipsDialogWindow.findViewById<View>(R.id.content_list_up_arrow)
                        .visibility = View.VISIBLE
                }

                // More than five rewards fixes the list at 120dp, so eight entries, for example,
                // scroll inside that height instead of growing the dialog; five or fewer keep the
                // layout's height.
                if (rewardList.length() > 5) {
                    val layoutParams = recyclerView.layoutParams
                    layoutParams.height = AttrUtils.dpToPx(120f)
                }

                // Both listeners get the activity, the push and the shared holders; only the
                // action button's listener also gets link.
                pointsTipsDialogWindow.findViewById<View>(R.id.point_task_tip_close)
                    .setOnClickListener(PointsTipsCloseListener(this, pushData, orderId, getPoints, title))

                pointsTipsDialogWindow.findViewById<View>(R.id.button_bottom)
                    .setOnClickListener(PointsTipsFunctionListener(this, link, pushData, orderId, getPoints, title))

                // Impression of the dialog itself; pop_first_type 1 marks the in-app form, against
                // 2 in the notification branch, and filterNull is applied to each holder value.
                val mapDt = mutableMapOf<String, Any>().apply {
                    put("eid", "pop")
                    put("pop_type", "buff_point_award_hint")
                    put("task_id", pushData.id)
                    put("order_id", PopContentFormatter.filterNull(orderId.element))
                    put("get_points", PopContentFormatter.filterNull(getPoints.element))
                    put("scene", getScene())
                    put("pop_id", pushData.id)
                    put("pop_first_type", "1")
                    put("pop_content", PopContentFormatter.filterNull(title.element))
                }
                DatongTracker.reportEvent("imp", mapDt)

                // Second impression, for the action button, with the same fields apart from eid.
                val mapDtFunction = mutableMapOf<String, Any>().apply {
                    put("eid", "function_button")
                    put("pop_type", "buff_point_award_hint")
                    put("task_id", pushData.id)
                    put("order_id", PopContentFormatter.filterNull(orderId.element))
                    put("get_points", PopContentFormatter.filterNull(getPoints.element))
                    put("scene", getScene())
                    put("pop_id", pushData.id)
                    put("pop_first_type", "1")
                    put("pop_content", PopContentFormatter.filterNull(title.element))
                }
                DatongTracker.reportEvent("imp", mapDtFunction)
            }
        } else {
            // Notification path: text and icon come from the PushData fields, not from ext.
            val context = CommunityApplicationLike.getContext()
            // Channel setup runs before any view or image work for the notification.
            createNotificationChannel2()
            val bitMap = pushData!!.largeIcon
            val title = pushData!!.title
            val button = pushData!!.button
            val views = RemoteViews(context.packageName, R.layout.single_notification).apply {
                // Android N and later use toSpanned; older versions fall back to the
                // single-argument Html.fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setTextViewText(R.id.notification_title, toSpanned(title))
                    setTextViewText(R.id.notification_button, toSpanned(button))
                } else {
                    setTextViewText(R.id.notification_title, Html.fromHtml(title))
                    setTextViewText(R.id.notification_button, Html.fromHtml(button))
                }
            }

            // The argument 2 matches the pop_first_type 2 reported below for this path.
            val pendingIntent = createPendingIntent(pushData, "2")

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val defUrl = "https://cdn.example/wupload/xy/aprojectadmin/P6IAvgFs.png"
            // Glide loads asynchronously, so prepare returns before the image arrives; the target
            // receives the views, pending intent and manager to finish the notification with. A
            // null largeIcon switches to the fixed default image.
            if (bitMap != null) {
                Glide.with(context)
                    .asBitmap()
                    .load(bitMap)
                    .into(
                        NotificationImageTarget(
                            views,
                            context,
                            this,
                            pendingIntent,
                            notificationManager,
                        )
                    )
            } else {
                Glide.with(context)
                    .asBitmap()
                    .load(defUrl)
                    .into(
                        NotificationImageTarget(
                            views,
                            context,
                            this,
                            pendingIntent,
                            notificationManager,
                        )
                    )
            }
            // Reported right after the image load starts, so this impression does not wait for the
            // image.
            val mapDt = mutableMapOf<String, Any>().apply {
                put("eid", "pop")
                put("pop_type", "time_limit_point_task_out_push")
                put("pop_id", pushData.id)
                put("pop_first_type", "2")
                put("pop_content", PopContentFormatter.filterNull(pushData.title))
                put("push_type", "TASK_NOTIFY")
                put("message_text_content", PopContentFormatter.filterNull(pushData.title))
                put("url", pushData.jumpUrl)
            }
            DatongTracker.reportEvent("imp", mapDt)
        }
    }

    /**
     * Overwrites pop_type with TASK_NOTIFY and returns the same map; pushData and popFirstType are
     * not read.
     */
    override fun addReportParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>,
        popFirstType: String
    ): HashMap<String, Any> {
        dtMap["pop_type"] = "TASK_NOTIFY"
        return dtMap
    }

    /**
     * Same tagging for Datong maps, again returning the map it was given.
     */
    override fun addDtParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>
    ): HashMap<String, Any> {
        dtMap["pop_type"] = "TASK_NOTIFY"
        return dtMap
    }

}
