/*
 * Shows a full-screen sign-in success notice built from intent extras: an icon URL, a value text,
 * a message and a JSON list of SignInReward. initData parses these and sizes the two action
 * buttons to fit the wider of two labels. It gives each button either a themed "go turn on" state
 * or a greyed "already turned on" state: the remind button follows the system notification
 * setting, and the calendar button follows the "key_has_insert_calender" preference. Reports go
 * through the shared statTrackerLazy helper, while each click handler creates a new
 * PointsNoticeHelper. Touch events and configuration changes are forwarded to ClickTrackerHolder,
 * and the companion flag shouldFinish closes the activity right after creation.
 */
package com.community.notice

import statusbar.StatusBarUtils
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import tracking.ClickTracker.ClickTrackerHolder
import com.brilatia.aegon.main.base.BaseActivity
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2
import com.google.gson.reflect.TypeToken
import app.clean.DensityUtils
import app.util2.GsonUtils
import app.image.ImageLoader
import kotlin.collections.getOrNull
import kotlin.math.max
import app.settings.SettingsManager

class NewUserSignInSuccessNoticeActivity : BaseActivity() {
    /**
     * findViewById returns null until the content view exists, so these lazies must not be read
     * before the layout from getLayoutId is set.
     */
    private val calendarButtonLazy: Lazy<TextView> = lazy { findViewById(R.id.tv_calendar) }

    private val remindButtonLazy: Lazy<TextView> = lazy { findViewById(R.id.tv_remind) }

    private val closeButtonLazy: Lazy<View> = lazy { findViewById(R.id.iv_close) }

    private val iconImageLazy: Lazy<ImageView> = lazy { findViewById(R.id.iv_icon) }

    private val valueTextLazy: Lazy<TextView> = lazy { findViewById(R.id.tv_value) }

    private val messageTextLazy: Lazy<TextView> = lazy { findViewById(R.id.tv_msg) }

    val calendarButton: TextView
        get() {
            return calendarButtonLazy.value
        }

    val remindButton: TextView
        get() {
            return remindButtonLazy.value
        }

    /**
     * Filled from intent extras in initData; a missing extra becomes an empty string.
     */
    private var iconUrl = ""
    private var valueText = ""
    private var message = ""
    /**
     * Stays empty when the JSON parse yields null, so the first-day reward reported below becomes
     * "".
     */
    private var signInDayList: List<SignInReward> = emptyList()

    override fun getLayoutId(): Int {
        return R.layout.new_user_sign_in_success_notice_activity
    }

    override fun initData() {
        val statTracker = statTrackerLazy.value
        statTracker.reportScene(window.decorView)

        iconUrl = intent.getStringExtra("key_icon_url") ?: ""
        valueText = intent.getStringExtra("key_value") ?: ""
        message = intent.getStringExtra("key_msg") ?: ""
        val signInDayJson = intent.getStringExtra("key_sign_in_day") ?: ""
        // The cast is unchecked because the TypeToken's list type is erased at runtime; a null
        // result falls back to an empty ArrayList.
        @Suppress("UNCHECKED_CAST")
        signInDayList = GsonUtils.fromJsonType(
            signInDayJson, object : TypeToken<List<SignInReward>>() {}.type
        ) as List<SignInReward>? ?: arrayListOf()

        z0_2.b(
            "NewUserSignInSuccessNotLog",
            "initData, $iconUrl, $valueText, $message, $signInDayList"
        )

        val statTracker2 = statTrackerLazy.value
        statTracker2.reportTaskRewardPoints(
            window.decorView,
            signInDayList.getOrNull(0)?.rewardPoints?.toString()
                ?: ""
        )

        // Both buttons get one width: the wider of the two measured labels plus 12 dp, plus 4
        // divided by density truncated to an integer. That last term is 4 px at density 1.0, 2 at
        // 2.0 and 1 at 3.0.
        val paddingSpace = DensityUtils.dp2px(context, 12)
        val buttonWidth = max(
            remindButton.paint.measureText(
                context.getString(
                    R.string.already_turned_on
                )
            ),
            remindButton.paint.measureText(context.getString(R.string.go_turn_on))
        ) + paddingSpace
        // The cast assumes the remind button sits in a LinearLayout. The same params object is
        // then set on both buttons, so a later change to one button's params also affects the
        // other.
        val buttonLayoutParams = remindButton.layoutParams as LinearLayout.LayoutParams
        buttonLayoutParams.width =
            buttonWidth.toInt() + (4 / context.resources.displayMetrics.density).toInt()
        remindButton.layoutParams = buttonLayoutParams
        calendarButton.layoutParams = buttonLayoutParams
        ImageLoader.loadWithOptions(
            CommunityApplicationLike.getContext(),
            iconUrl,
            iconImageLazy.value,
            ImageLoader.sizedRequestOptions(R.drawable.icon_sign_in_success)
        )

        valueTextLazy.value.text = valueText
        messageTextLazy.value.text = message
        // Notifications enabled means the button is greyed and reads "already turned on"; disabled
        // means it is themed and reads "go turn on".
        if (!areNotificationsDisabled()) {
            remindButton.setBackgroundResource(R.drawable.bg_sign_in_notice_dialog_unable_click)
            remindButton.setTextColor(ContextCompat.getColor(this, R.color.gray_color_level4))
            remindButton.text = getString(R.string.already_turned_on)
        } else {
            remindButton.setBackgroundResource(R.drawable.bg_sign_in_notice_dialog)
            remindButton.setTextColor(ContextCompat.getColor(this, R.color.theme_new_color))
            remindButton.text = getString(R.string.go_turn_on)
        }

        // A preference value of "1" marks the calendar entry as already inserted.
        if (SettingsManager.getPreference("key_has_insert_calender") == "1") {
            calendarButton.setBackgroundResource(R.drawable.bg_sign_in_notice_dialog_unable_click)
            calendarButton.setTextColor(ContextCompat.getColor(this, R.color.gray_color_level4))
            calendarButton.text = getString(R.string.already_turned_on)
        } else {
            calendarButton.setBackgroundResource(R.drawable.bg_sign_in_notice_dialog)
            calendarButton.setTextColor(ContextCompat.getColor(this, R.color.theme_new_color))
            calendarButton.text = getString(R.string.go_turn_on)
        }

        closeButtonLazy.value.setOnClickListener {
            PointsNoticeHelper().eventClose(calendarButton)
            finish()
        }
        (if (SettingsManager.getPreference("key_has_insert_calender") != "1") {
            calendarButton.setOnClickListener {
                PointsNoticeHelper().eventCalendarButton(calendarButton)
            }
        } else {
            calendarButton.setOnClickListener {
                // doNothing
            }
        })
        // 通知开关按钮
        if (areNotificationsDisabled()) {
            // Only while notifications are disabled does a tap go to eventRemindButton.
            remindButton.setOnClickListener {
                PointsNoticeHelper().eventRemindButton(remindButton)
            }
        } else {
            remindButton.setOnClickListener {
                // doNothing
            }
        }

        // Fills the window and makes the status bar transparent for the full-screen layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        StatusBarUtils.setTransparent(this, true)

        // Each flag passed here says whether its action is still available: calendar not yet
        // inserted, and notifications still disabled.
        statTrackerLazy.value.reportOpenNotify(
            closeButtonLazy.value,
            SettingsManager.getPreference("key_has_insert_calender") != "1"
        )
        statTrackerLazy.value.reportOpenRemind(remindButton, areNotificationsDisabled())
        statTrackerLazy.value.reportCloseButton(calendarButton)
    }

    /**
     * Although declared after initData, this lazy is created with the instance, so it exists
     * before initData runs; it is shared by every report in initData.
     */
    private val statTrackerLazy = lazy {
        PointsNoticeHelper()
    }

    companion object {
        /**
         * Reads the app-wide notification setting through the application context; true means the
         * app's notifications are turned off.
         */
        fun areNotificationsDisabled(): Boolean {
            return NotificationManagerCompat.from(CommunityApplicationLike.getApplication())
                .areNotificationsEnabled()
                .not()
        }

        /**
         * Process-wide flag read in onCreate: while it is true, every new instance finishes at
         * once, and nothing in this class resets it.
         */
        var shouldFinish: Boolean = false
    }

    /**
     * The tracker sees each event twice, before dispatch and after it, the second time with the
     * handled result.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ClickTrackerHolder.instance.track(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        ClickTrackerHolder.instance.track(this, window, ev, result, false)
        return result
    }

    override fun getPageName(): String {
        return "new_user_sign_in"
    }

    override fun getSceneId(): Long {
        return 6116
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTrackerHolder.instance.trackOnConfigurationChanged(this, newConfig)
    }

    /**
     * Left empty because all view setup and listeners are done in initData.
     */
    override fun initListener() {

    }

    override fun initView() {

    }

    override fun initLanguage() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked after super.onCreate, so the base class setup has already run by the time
        // finish() closes the activity.
        if (shouldFinish) {
            finish()
        }
    }
}
