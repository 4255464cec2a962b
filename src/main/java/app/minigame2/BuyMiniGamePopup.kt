/*
 * Shows a full-width, non-focusable popup advertising a mini game directly above an anchor view,
 * and limits how often it appears. The constructor reads a JSON show record from preferences to
 * set showCount, showTime, clickedClose and blockedToday, and saveShowRecord writes them back.
 * Callers drive it through refresh: a different type hides it, a missing gamePopupConfig starts a
 * network request, and otherwise a callback registered with DialogPriorityManager checks the
 * limits and the foreground activity before positioning the window and calling showPopup.
 * bindContent fills the views from gamePopupConfig, so that config must be set before it is
 * called.
 */
package app.minigame2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.room.o_2
import app.globals.ActivityStack
import app.image.ImageLoader
import app.ui.download2.DialogPriorityManager
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.app.newcard.impl.ActionClickListener
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.helper.prefs.MiscPrefs
import com.brilatia.aegon.helper.prefs.PrefsEditor
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.minigames.dialog.PreQuitCountRecord
import com.brilatia.aegon.person.activity.ActivityClickListener
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GamePopupConfig
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetGamePopupReq
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetGamePopupRsp
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.brilatia.clean.activity.ActivityActionHandler
import com.zendedex.community.R
import com.meetsl.scardview.SCardView
import com.rishabhharit.roundedimageview.RoundedImageView
import compat.ColorResolver
import report.ExposePolicy
import logging.Logger2
import java.text.SimpleDateFormat
import org.json.JSONObject

@SuppressLint("InflateParams")
class BuyMiniGamePopup(private val context: Context, private val anchorView: View, private val type: Int
) : PopupWindow(context) {

    /**
     * The layout is inflated with no parent, which the InflateParams suppression on the class
     * allows; every view field below is looked up inside it.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.popup_buy_mini_game, null)

    private val rootLayout: LinearLayout = contentView.findViewById(R.id.root_ll)
    private val groupLayout: RoundLinearLayout = contentView.findViewById(R.id.group_rll)
    private val iconView: RoundedImageView = contentView.findViewById(R.id.icon_riv)

    private val titleView: TextView = contentView.findViewById(R.id.title_tv)
    private val descView: TextView = contentView.findViewById(R.id.dec_tv)
    private val playLayout: RoundLinearLayout = contentView.findViewById(R.id.play_ll)
    private val closeLayout: FrameLayout = contentView.findViewById(R.id.close_fl)
    private val closeIcon: ImageView = contentView.findViewById(R.id.close_iv)
    private val playText: TextView = contentView.findViewById(R.id.play_tv)
    private val cardView: SCardView = contentView.findViewById(R.id.pop_scv)

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * This flag guards showPopup so a repeated call does not count or save a second show; refresh
     * relies on PopupWindow.isShowing instead.
     */
    @set:JvmName("setShowingValue")
    var showing: Boolean = false
    /**
     * While this is null, bindContent does nothing and refresh requests the config rather than
     * showing.
     */
    var gamePopupConfig: GamePopupConfig? = null
    /**
     * Time in epoch milliseconds of the last show; the constructor sets it to 0 when that show was
     * not today.
     */
    var showTime = 0L
    var showCount = 0
    var clickedClose = false
    /** Set when the popup's play button was clicked. */
    var clicked = false
    /**
     * Since showCount restarts from 0 on each new day, the default of 1 allows one show per day.
     */
    var maxShowCount = 1

    var popupType = -1
    /**
     * Milliseconds that showPopup waits before dismissing the popup on its own.
     */
    var showDelay = 0L
    /**
     * True when close was clicked and the last show fell on today or the previous calendar day;
     * refresh then skips showing.
     */
    @JvmField var blockedToday = false

    init {
        val anchorPos = IntArray(2).apply { anchorView.getLocationInWindow(this) }
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(contentView)
        isOutsideTouchable = false
        // With focus and outside touches off, the activity underneath keeps key focus and gets
        // touches outside the popup.
        isFocusable = false
        showing = false
        val prefs = AppPreferences(context)
        // The default "{}" makes a first run read showTime 0, showCount 0 and clickedClose false.
        val recordJson = JSONObject(prefs.getString2("buy_game_popup_show_count", "{}"))
        showTime = recordJson.optLong("show_time", 0)
        showCount = recordJson.optInt("show_count", 0)
        clickedClose = recordJson.optBoolean("click_close", false)
        // Dates are compared as yyyy-MM-dd strings in the default time zone, and the previous day
        // is now minus 24 hours.
        val dayBefore = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() - 86400000L)
        // Example: close clicked on a show yesterday gives true; the same click three days ago
        // gives false. A showTime of 0 formats to a 1970 date, so it never blocks.
        blockedToday = (SimpleDateFormat("yyyy-MM-dd").format(showTime) == dayBefore || SimpleDateFormat("yyyy-MM-dd").format(showTime) == SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())) && clickedClose
        // An expired close click is cleared here so the next saveShowRecord stores it as false.
        if (!blockedToday) {
            clickedClose = false
        }
        // This must run after blockedToday is computed, because it zeroes the showTime that check
        // reads. Counts from an earlier day restart at 0.
        if (SimpleDateFormat("yyyy-MM-dd").format(showTime) != SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())) {
            showTime = 0
            showCount = 0
        }
        setOnDismissListener(BuyMiniGameDismissListener(this))
    }

    /**
     * Writes the same three keys the constructor reads, so the values survive until the popup is
     * next created.
     */
    fun saveShowRecord() {
        val prefs = AppPreferences(context)
        val recordJson = JSONObject().apply {
            put("show_time", showTime)
            put("show_count", showCount)
            put("click_close", clickedClose)
        }.toString()
        PrefsEditor.applyAndCommit(prefs.editor().putString("buy_game_popup_show_count", recordJson))
        LOG.debug("[BuyMiniGameRepo.saveBuyGameRecent]save record = $recordJson")
    }

    fun bindContent() {
        val jsConfig = gamePopupConfig ?: return
        val isNight = ThemeUtils.isNightMode(context)
        val gameApp = jsConfig.appDetail
        // The icon comes from iconUrl, then the thumbnail URL, then the original URL, taking the
        // first that is not empty. If none is set, an empty string is passed to the loader.
        val appIconUrl = (if (!gameApp.iconUrl.isNullOrEmpty()) gameApp.iconUrl
        else if (gameApp.icon?.thumbnail?.url?.isNotEmpty() == true) gameApp.icon?.thumbnail?.url
        else if (gameApp.icon?.original?.url?.isNotEmpty() == true) gameApp.icon?.original?.url
        else "") ?: ""
        ImageLoader.loadWithOptions(context, appIconUrl, iconView, ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, context)))
        groupLayout.apply { delegate.setNormalColor(ViewUtils.getThemeColor(R.attr.window_light_background, this@BuyMiniGamePopup.context)) }
        titleView.text = gameApp.label ?: ""
        titleView.setTextColor(if (isNight) ColorResolver.getColor(titleView.context, R.color.blue_grey_300) else ColorResolver.getColor(titleView.context, R.color.black_alpha_90))
        descView.text = jsConfig.content ?: ""
        playText.text = jsConfig.btnContent ?: ""
        playText.setTextColor(if (isNight) ColorResolver.getColor(playText.context, R.color.indigo_500) else Color.WHITE)
        playLayout.apply { delegate.setNormalColor(if (isNight) ColorResolver.getColor(playLayout.context, R.color.indigo_500_alpha_10) else ViewUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, playLayout.context)) }
        // One listener serves both the play button and the whole card, so a tap on either acts the
        // same.
        val clickListener = ActivityClickListener(this, 4)
        playLayout.setOnClickListener(clickListener)
        groupLayout.setOnClickListener(clickListener)
        ViewUtils.getVectorDrawable(R.drawable.ic_popup_mini_game_close, closeIcon.context).let {
            when {
                isNight -> ViewUtils.setTintedDrawable(closeIcon, it, ColorResolver.getColor(closeIcon.context, R.color.blue_grey_300))
                else -> ViewUtils.setTintedDrawable(closeIcon, it, -0x1000000)
            }
        }
        closeLayout.setOnClickListener(ActionClickListener(this, 4))
        when {
            isNight -> {
                // Night mode clears the card's background and shadow and outlines the group with a
                // stroke instead. Day mode draws the shadow and removes the stroke.
                cardView.setCardBackgroundColor(Color.TRANSPARENT)
                cardView.setCardElevation(0f)
                groupLayout.delegate.apply { strokeWidth = 4; applyBackground() }
            }
            else -> {
                // The day shadow colours (20% black to transparent) are set on pop_scv in the
                // layout; the library has no setter for them.
                cardView.setCardElevation(cardView.getMaxCardElevation())
                groupLayout.delegate.apply { strokeWidth = 0; applyBackground() }
            }
        }
    }

    /**
     * The count is raised and saved before the auto-dismiss is posted, so the show is recorded
     * even if the popup closes at once. Example: showCount 0 becomes 1, and with maxShowCount 1
     * refresh will not show it again that day.
     */
    fun showPopup() {
        if (showing) {
            return
        }
        showing = true
        showTime = System.currentTimeMillis()
        showCount++
        saveShowRecord()
        // The popup closes itself after showDelay (the config's dismissTime).
        handler.postDelayed({ dismiss() }, showDelay)
        (context as? BaseActivity)?.let {
            val selfPageInfo = it.pageInfo
            // An empty package name is reported when there is no config or app detail.
            val appId = gamePopupConfig?.appDetail?.packageName ?: ""
            val ctxData4 = hashMapOf<String, Any>("scene" to selfPageInfo.scene, "model_type" to 1217, "module_name" to "game_pop", "position" to 1)
            ctxData4["package_name"] = appId
            DatongTracker.setElementParams(groupLayout, "card", ctxData4, false)
            o_2.l(groupLayout, ExposePolicy.REPORT_FIRST)
            DatongTracker.reportExposure(groupLayout, null)

            val ctxData5 = hashMapOf<String, Any>("scene" to selfPageInfo.scene, "model_type" to 1217,
                "module_name" to "game_pop", "position" to 1, "small_position" to 1)
            ctxData5["package_name"] = appId
            DatongTracker.setElementParams(playLayout, "buy_now_button", ctxData5, false)
            o_2.l(playLayout, ExposePolicy.REPORT_FIRST)
            DatongTracker.reportExposure(playLayout, null)

            val ctxData6 = hashMapOf<String, Any>("scene" to selfPageInfo.scene, "model_type" to 1217,
                "module_name" to "game_pop", "position" to 1, "small_position" to 2)
            ctxData6["package_name"] = appId
            DatongTracker.setElementParams(closeLayout, "close_button", ctxData6, false)
            o_2.l(closeLayout, ExposePolicy.REPORT_FIRST)
            DatongTracker.reportExposure(closeLayout, null)
        }
    }

    fun refresh(popupType: Int) {
        // The requested type is stored even when it differs from this popup's type.
        this.popupType = popupType
        if (popupType != this.type) {
            if (isShowing) {
                dismiss()
            }
        } else {
            if (gamePopupConfig == null) {
                // This request does not show anything; the response goes to
                // ActivityActionHandler(this, 2) and failures to GamePopupConfigErrorCallback.
                val request = EventCardFactory.newRequest("get_game_popup", "command")
                request.command = "get_game_popup"
                request.body = GetGamePopupReq()
                request.onResponse(GetGamePopupRsp::class.java, ActivityActionHandler(this, 2))
                request.onFailure(GamePopupConfigErrorCallback())
                request.execute()
            } else {
                // The callback registered under "BuyMiniGame" returns true only when the popup was
                // actually shown. If its Boolean argument is false, it shows nothing and returns
                // false.
                DialogPriorityManager.register("BuyMiniGame") {
                    var success = false
                    if (!it) {
                    } else if (showCount >= maxShowCount || blockedToday) {
                        DialogPriorityManager.dismiss("BuyMiniGame")
                    } else {
                        // A finishing host activity skips the top-activity lookup, so the branch
                        // below treats it as having no activity.
                        val topActivity = if (context is Activity && context.isFinishing) {
                            null
                        } else {
                            ActivityStack.getInstance().getTopActivity()
                        }
                        if (topActivity == null || topActivity.isFinishing || !ActivityStack.getInstance().isForeground()) {
                            DialogPriorityManager.dismiss("BuyMiniGame")
                        } else {
                            try {
                                val anchorPos = IntArray(2).apply { anchorView.getLocationInWindow(this) }
                                // The y offset places the popup's bottom edge at the anchor's top.
                                // Example: anchor at y 1500 and content 300 tall gives y 1200.
                                showAtLocation(anchorView, Gravity.TOP, 0, anchorPos[1] - ViewUtils.measureView(contentView)[1])
                                val todayStr = DateUtils.getCurrentDate()
                                val prefs = MiscPrefs.InstanceHolder.instance
                                val record = try {
                                    val recordJson = prefs.getString2("key_pre_quit_mini_game_popup_count", "")
                                    if (recordJson.isNotEmpty()) JsonUtils.fromJsonWithExpose(PreQuitCountRecord::class.java, recordJson) as PreQuitCountRecord? else null
                                } catch (_: Exception) {
                                    null
                                }
                                // The daily pre-quit counter goes up by one when the stored record
                                // is dated today. Otherwise, or when the record is missing or
                                // fails to parse, it restarts at 1. Example: a stored count of 2
                                // for today becomes 3.
                                val updated = if (record?.time == todayStr) record.count + 1 else 1
                                MiscPrefs.InstanceHolder.instance.putString2("key_pre_quit_mini_game_popup_count", JsonUtils.toJsonWithExpose(PreQuitCountRecord(todayStr, updated)))
                                showPopup()
                                success = true
                            } catch (e: Exception) {
                                LOG.info("Buy mini game show error. ${e.message}")
                                // If something throws after showAtLocation, the result still
                                // reports whether the window ended up visible.
                                success = isShowing
                            }
                        }
                    }
                    success
                }
            }
        }
    }

    companion object {
        @JvmField
        val LOG = Logger2("BuyMiniGamePopupWindow")
    }
}
