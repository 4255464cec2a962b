package com.brilatia.aegon.person.activity

import adapter.FragmentsAdapter
import app.analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.viewpager.widget.ViewPager
import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.person.event.UserStatusEvent
import com.brilatia.aegon.person.presenter.MessagePresenter
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.proto.nano.UserInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import contract.UnreadCountsListener
import app.globals.ActivityStack
import logging.Logger2
import app.message.InnerMessageFragment
import app.message.MyTagsFragment
import app.message.NotifyMessageFragment
import app.message.ReplyFragment
import app.message.VoteMessageFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import indicator.TabHeader
import app.handler.MainHandler
import tracking.ClickTracker

class MessageActivity : BaseActivity(), UnreadCountsListener {
    /**
     * Lazy because the intent is not yet available while field initializers run.
     */
    private val fromType = lazy { intent.getStringExtra("from") }
    private val isFromPush = lazy { intent.getBooleanExtra("is_from_push", false) }
    private val logEventList = lazy { ArrayList<String>() }
    private lateinit var msgViewPager: ViewPager
    private lateinit var containerFl: FrameLayout
    private lateinit var msgMagicIndicator: MagicIndicator
    private val toolbar = lazy {
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.tool_bar)
    }
    private val tabTitleResIds = arrayOf(
        R.string.home_message_reply,
        R.string.message_at_title,
        R.string.home_message_praise,
        R.string.message_notify
    )
    private val presenter = MessagePresenter()
    private val logger = Logger2("MessageActivity")
    private val userStatusReceiver = lazy {
        UserStatusEvent.Receiver().also { it.context = this; it.notifyListener = UserStatusListener(this) }
    }

    /**
     * Every read of this getter appends the four current keys again. After one read the list holds
     * exactly reply, at, vote and inner-message, in that order.
     */
    override fun getLayoutId(): Int {
            logEventList.value.add(LogEventKeys.replyKey)
            logEventList.value.add(LogEventKeys.atKey)
            logEventList.value.add(LogEventKeys.voteKey)
            logEventList.value.add(LogEventKeys.innerMessageKey)
            return R.layout.activity_message
        }

    override fun getPageId(): Long =
        6084L

    override fun getPageName(): String {
        return "page_personal_message"
    }

    override fun initView() {

    }

    override fun initViews() {
        setSupportActionBar(toolbar.value)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.value.setNavigationOnClickListener {
            finish()
        }
        ThemeUtils2.applyToolbarTheme(toolbar.value, this)
        msgViewPager = findViewById(R.id.msg_view_pager)
        containerFl = findViewById(R.id.container_fl)
        msgMagicIndicator = findViewById(R.id.msg_magic_indicator)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ClickTracker.getInstance().trackTouch(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        ClickTracker.getInstance().trackTouch(this, window, ev, result, false)
        return result
    }

    private fun selectTab(type: Int) {
        // The loop body runs only when the list is non-empty. It then reads indices 0 to 3, so the
        // list must hold at least four entries in the order layoutId appends them.
        logEventList.value?.let { logEvent ->
            for (i in logEvent.indices) {
                LogEventKeys.replyKey = logEvent[0] as String
                LogEventKeys.atKey = logEvent[1] as String
                LogEventKeys.voteKey = logEvent[2] as String
                LogEventKeys.innerMessageKey = logEvent[3] as String
            }
        }
        // Types 0 to 3 are pager positions and 4 is the my_tag screen. Any other value reports
        // nothing.
        when (type) {
            0 -> {
                reportScreen(R.string.prv_screen_my_message_reply)
            }

            1 -> {
                reportScreen(R.string.prv_screen_my_message_at)
            }

            2 -> {
                reportScreen(R.string.prv_screen_my_message_vote)
            }

            3 -> {
                reportScreen(R.string.prv_screen_inner_message)
            }

            4 -> {
                reportScreen(R.string.prv_screen_my_tags)
            }
        }
    }

    private fun reportScreen(@StringRes resId: Int) {
        AnalyticsLogger.logScreen(context, getString(resId), "")
    }

    override fun showUnreadCounts(info: UserInfoProtos.UserInfo?) {
        // A null info leaves every badge as it was.
        info ?: return
        // Index i badges indicator tab i, so keep this order in step with tabTitleResIds. The loop
        // below assumes exactly four entries.
        val unreadCounts = arrayOf(
            info.replyUnReadCount,
            info.userAtUnReadCount,
            info.voteUnReadCount,
            info.innerMessageUnReadCount
        )

        for (index in 0..3) {
            // A zero count hides the badge instead of showing "0".
            if (unreadCounts[index] == 0L) {
                ViewUtils.hideBadge(context, index, msgMagicIndicator)
            } else {
                ViewUtils.showBadgeCount(
                    context,
                    index,
                    unreadCounts[index],
                    msgMagicIndicator
                )
            }
        }
    }

    override fun onBackPressed() {
        // Finishes every activity in ActivityStack, this one included.
        finishAllActivities()
        // This reads is_from_push as a String, while isFromPush reads the same key as a Boolean.
        // Only a String "true" extra matches here.
        if (intent != null && "true" == intent.getStringExtra("is_from_push")) {
            AppNavigator.openCommunityMain(this)
            // The finish is deferred 2000 ms on the main handler, after community main has been
            // started.
            MainHandler.handler.postDelayed({
                this@MessageActivity.finish()
            }, 2000L)
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.getInstance().trackConfiguration(this, newConfig)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate so inflated views pick it up.
        ViewUtils.applyTheme(this)
        super.onCreate(savedInstanceState)
        // Listed here so finishAllActivities can finish this instance.
        ActivityStack.activities.add(this)
        userStatusReceiver.value.register()
    }

    override fun onDestroy() {
        super.onDestroy()
        val receiver = userStatusReceiver.value
        ThemeAndBroadcastUtils.g(receiver.context, receiver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key finishes every tracked activity before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAllActivities()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun finishAllActivities() {
        for (ac in ActivityStack.activities) {
            ac.finish()
        }
        // When launched with is_from_push set, community main is started so the task keeps a
        // screen after everything is finished.
        if (isFromPush.value) {
            AppNavigator.openCommunityMain(this)
        }
    }

    override fun initData() {
        logger.i("select tab by from_type:${fromType.value}")
        // A null or unrecognised value selects nothing and leaves the pager without an adapter.
        if (fromType.value != null) {
            when (fromType.value) {
                "REPLY" -> {
                    // setupViewPager installs the adapter, so it must run before currentItem is
                    // set.
                    setupViewPager()
                    msgViewPager.currentItem = 0
                    selectTab(0)
                }

                "USER_AT" -> {
                    setupViewPager()
                    msgViewPager.currentItem = 1
                    selectTab(1)
                }

                "VOTE" -> {
                    setupViewPager()
                    msgViewPager.currentItem = 2
                    selectTab(2)
                }

                "INNER_MESSAGE" -> {
                    setupViewPager()
                    msgViewPager.currentItem = 3
                    selectTab(3)
                }

                "my_tag" -> {
                    // my_tag shows a single fragment in container_fl with the pager and indicator
                    // hidden. selectTab(4) reports the tags screen.
                    containerFl.visibility = View.VISIBLE
                    msgMagicIndicator.visibility = View.GONE
                    msgViewPager.visibility = View.GONE
                    toolbar.value.setTitle(R.string.main_my_add_tags)
                    val fragment = MyTagsFragment()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container_fl, fragment, null)
                    transaction.commit()
                    selectTab(4)
                }
            }
        }
    }

    private fun setupViewPager() {
        toolbar.value.setTitle(R.string.message)
        containerFl.visibility = View.GONE
        msgMagicIndicator.visibility = View.VISIBLE
        msgViewPager.visibility = View.VISIBLE
        // New fragments are created on every call.
        val fragments = arrayOf<AbstractPageFragment>(
            ReplyFragment(),
            NotifyMessageFragment(),
            VoteMessageFragment(),
            InnerMessageFragment()
        )
        msgViewPager.adapter = FragmentsAdapter(supportFragmentManager, fragments)
        val indicator = net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this)
        indicator.adapter = object : app.pager.TabSource() {
            override fun getCount(): Int {
                // The tab count comes from tabTitleResIds (4) and must equal the number of
                // fragments above.
                return tabTitleResIds.size
            }

            override fun createHeader(context: Context): TabHeader {
                return TabHeader(context).apply {
                    val color = ThemeUtils2.grayColor
                    setColors(color)
                    setLineHeight(AttrUtils.dpToPx(context, 2f).toFloat())
                }
            }

            override fun createTab(index: Int, context: Context): badge.TabView {
                return ViewUtils.createBadgeTab(context, getString(tabTitleResIds[index])) {
                    msgViewPager.currentItem = index
                }
            }
        }
        msgMagicIndicator.navigator = indicator
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(msgMagicIndicator, msgViewPager)
        msgMagicIndicator.setBackgroundColor(
            ThemeUtils2.getTabLayoutBackgroundColor(this.context)
        )
        msgViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(type: Int) {
                selectTab(type)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // view is assigned before loading so the presenter has a receiver for the result.
        presenter.presenter = this
        presenter.loadUserInfo(this.context)
    }

    /**
     * Reloads user info through the activity's presenter on every status notification. The
     * listener holds a strong reference to the activity.
     */
    class UserStatusListener(private val activity: MessageActivity) :
        UserStatusEvent.StatusNotifyListener {
        override fun onNotify(context: Context, intent: Intent) {
            activity.presenter.loadUserInfo(context)
        }
    }
}
