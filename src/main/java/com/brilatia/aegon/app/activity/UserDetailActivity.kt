/*
 * Shows a user's profile: a header with avatar, blurred background, intro, follow/fans/praise
 * counts and a follow button, plus two tabs for the user's comments and collections. initData uses
 * views bound in initView, so initView must run first. initData then reads the UserInfoBean from
 * the intent, wires the toolbar, app bar and pager, draws the header once with the passed data,
 * and starts an RxJava load handed to UserFollowPresenter. All header drawing lives in
 * refreshUserInfo, which the load and follow callbacks call again after replacing userInfo.
 * Tracking extras are attached to views, and onDestroy disposes the presenter's pending requests.
 */
package com.brilatia.aegon.app.activity

import adapter.FragmentsAdapter
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.download.ViewActionClickListener
import tracking.ClickTracker
import com.brilatia.aegon.app.client.OpenPageLauncher
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.app.model.FollowState
import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.pages.CollectionFragment
import com.brilatia.aegon.pages.MyCommentFragment
import com.brilatia.aegon.person.model.UserInfoBean
import com.brilatia.aegon.person.presenter.UserFollowPresenter
import com.brilatia.aegon.person.presenter.UserDetailSource
import com.brilatia.aegon.person.presenter.UserInfoLoadObserver
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.msic.AppBarStateListener
import com.brilatia.aegon.utils.msic.AppBarStateListener.AppBarState
import com.brilatia.aegon.widgets.CircleImageView
import com.brilatia.aegon.widgets.TabTextHelper
import com.brilatia.aegon.widgets.button.FocusButton
import com.brilatia.proto.nano.UserInfoProtos
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import views.UserFollowView
import app.image.BlurTransformation
import app.image.ImageLoader
import util.CollectionUtils
import report.HeadlineReportTask
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import statusbar.StatusBarUtils
import com.brilatia.aegon.person.presenter.ConsumerWrapper
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ViewUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

open class UserDetailActivity : BaseActivity(), UserFollowView {
    lateinit var avatarImage: CircleImageView
    lateinit var toolbarTitle: TextView
    lateinit var loginName: TextView
    lateinit var loginIntro: TextView
    lateinit var focusButton: FocusButton
    lateinit var focusLayout: LinearLayout
    lateinit var fansLayout: LinearLayout
    lateinit var focusNum: TextView
    lateinit var fansNum: TextView
    lateinit var praiseNum: TextView
    lateinit var developerName: TextView
    lateinit var developerFlag: ImageView
    lateinit var tabLayout: TabLayout
    /**
     * Created at most once in initData, which checks it for null first.
     */
    var tabsHelper: TabTextHelper? = null
    lateinit var viewPager: ViewPager
    var logEventTypes: ArrayList<Any>? = null
    /**
     * The profile currently shown. Load and follow callbacks replace it, and refreshUserInfo
     * requires it to be non-null.
     */
    @JvmField var userInfo: UserInfoBean? = null
    /**
     * Raw proto from the latest load. It is null until a load result arrives, and while null the
     * report action sends no headline report.
     */
    @JvmField var userInfoProto: UserInfoProtos.UserInfo? = null
    lateinit var toolbar: Toolbar
    lateinit var appBarLayout: AppBarLayout
    lateinit var topBgImage: ImageView
    lateinit var summaryLayout: RelativeLayout
    /**
     * Its presenter field is pointed at this activity in initView, and initData only starts the
     * load once that link exists.
     */
    @JvmField val presenter: UserFollowPresenter = UserFollowPresenter()
    final override fun getLayoutId(): Int = R.layout.activity_user_detail

    final override fun getPageName(): String {
        return "page_user_detail"
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun initData() {
        // Falls back to a bean built from an empty proto so refreshUserInfo's non-null assertion
        // holds even when the extra is missing.
        userInfo = intent?.getParcelableExtra<UserInfoBean>("key_param_user_info")
            ?: UserInfoBean.fromUserInfo(UserInfoProtos.UserInfo())

        logEventTypes = arrayListOf<Any>()
        logEventTypes?.add(LogEventKeys.FIRST_EVENT_TYPE)
        logEventTypes?.add(LogEventKeys.SECOND_EVENT_TYPE)
        logEventTypes?.add(LogEventKeys.THIRD_EVENT_TYPE)
        logEventTypes?.add(LogEventKeys.FOURTH_EVENT_TYPE)

        //for 透明状态栏标题间距
        toolbar.layoutParams.let {
            if (it is FrameLayout.LayoutParams) {
                // The status bar is transparent, so the toolbar is pushed down by its height; only
                // FrameLayout params are adjusted, and other layout params are left as they are.
                it.setMargins(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
            }
        }
        //个人信息页滚动状态监听事件
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(state: AppBarState) {
                // The nickname shows only when the bar is fully collapsed; the expanded and
                // in-between states clear the title.
                toolbarTitle.text = when (state) {
                    AppBarState.EXPANDED -> ""
                    AppBarState.COLLAPSED -> userInfo?.nickName
                    else -> ""
                }
            }
        })

        toolbar.let {
            setSupportActionBar(it)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
            if (!TextUtils.isEmpty(null)) {
                it.title = null
            }
        }

        // Both tabs are keyed by the user id, and a missing id passes through as null.
        val myDicoverFragment = MyCommentFragment().apply { commentKey = userInfo?.userId }
        val collctionFragment = CollectionFragment.newInstance(userInfo?.userId)

        viewPager.adapter = FragmentsAdapter(supportFragmentManager, arrayOf<Fragment>(myDicoverFragment, collctionFragment))
        // These two listeners keep tab selection and pager position in sync in both directions.
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // With only two pages, this limit keeps both fragments alive while swiping between them.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                androidx.room.o_2.m(viewPager, UUID.randomUUID().toString())

                // Each page tags the pager with its own scene value plus any search fields. Page 0
                // uses the same value initView set, and page 1 replaces it with another.
                if (position == 0) {
                    val extraParams = HashMap<String, Any>()
                    extraParams["scene"] = 6138L
                    appendSearchParams(extraParams)
                    DatongTracker.putExtraParams(viewPager, "scene", extraParams, false)
                } else if (position == 1) {
                    val extraParams = HashMap<String, Any>()
                    extraParams["scene"] = 6139L
                    appendSearchParams(extraParams)
                    DatongTracker.putExtraParams(viewPager, "scene", extraParams, false)
                }

                if (position == 0) { //回到第一页时不刷新数据
                } else {
                    // This runs on every selection of the collection page, not just the first, so
                    // the fragment sees repeated calls.
                    collctionFragment.onFirstVisible()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // Builds the helper only when none exists. It creates exactly two tabs and titles them in
        // the same order as the two pager pages.
        tabsHelper ?: TabTextHelper(tabLayout).apply {
            createTabs(2)
            tabsHelper = this
            setTabTitles(this@UserDetailActivity.context.resources.getString(R.string.user_detail_tab_detail), this@UserDetailActivity.context.getString(R.string.collection))
        }
        focusLayout.setOnClickListener(ProfileNavClickListener(this, 0))
        // refreshUserInfo disables this layout while the fans count is zero, so its handler only
        // fires when there are fans.
        fansLayout.setOnClickListener(ActivityActionClickListener(this, 0))

        focusButton.setOnClickListener(ViewActionClickListener(this, 1))

        // The header is drawn right away from the intent data, before the network load below
        // finishes.
        refreshUserInfo()

        // Loads the user's details and hands them to the presenter
        val context = this.context
        val bean = userInfo
        val userFollowPresenter = presenter
        // The load is skipped when the presenter has no view linked or there is no bean.
        if (userFollowPresenter.presenter != null && bean != null) {
            val source = UserDetailSource(userFollowPresenter, context, bean)
            val created = Observable.create(source as ObservableOnSubscribe<Any>)
            // Each request's Disposable goes to the presenter, which disposes it on release.
            val consumer = ConsumerWrapper(userFollowPresenter)
            val scheduled = created.doOnSubscribe(consumer)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val withScheduler = scheduled.unsubscribeOn(Schedulers.io())
            val errorHandler = ErrorMapper(context)
            // Errors go through ErrorMapper, which supplies a replacement stream, instead of
            // reaching the observer as onError.
            withScheduler.onErrorResumeNext(errorHandler)
                .subscribe(UserInfoLoadObserver(userFollowPresenter))
        }
    }

    final override fun initView() {
        // Must happen before initData, whose load checks this link.
        presenter.presenter = this
        toolbar = findViewById(R.id.tool_bar)
        toolbarTitle = findViewById(R.id.toolbar_title_tv)
        appBarLayout = findViewById(R.id.user_detail_appbar_layout)
        topBgImage = findViewById(R.id.user_detail_top_bg_iv)
        summaryLayout = findViewById(R.id.user_summery_rl)
        avatarImage = findViewById(R.id.user_info_icon_circle_iv)
        loginName = findViewById(R.id.user_info_login_name_tv)
        loginIntro = findViewById(R.id.user_info_login_intro_tv)
        focusButton = findViewById(R.id.user_detail_focus_btn)
        focusLayout = findViewById(R.id.user_detail_focus_ll)
        fansLayout = findViewById(R.id.user_detail_fans_ll)
        focusNum = findViewById(R.id.user_detail_focus_num_tv)
        fansNum = findViewById(R.id.user_detail_fans_num_tv)
        praiseNum = findViewById(R.id.user_detail_praise_num_tv)
        developerFlag = findViewById(R.id.user_info_developer_flag_iv)
        tabLayout = findViewById(R.id.user_detail_tab_layout)
        viewPager = findViewById(R.id.fragment_view_pager)
        developerName = findViewById(R.id.developer_name_tv)
        // Pads the app bar by the status bar height so its content starts below the translucent
        // bar.
        appBarLayout.setPadding(0, StatusBarUtils.getHeight(this), 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window?.also {
                it.decorView?.also {
                    // The light status bar flag needs API 23. It is OR-ed in so flags already set
                    // on the decor view are kept.
                    it.systemUiVisibility = it.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }

        val collapsingToolbar = findViewById<ViewGroup>(R.id.collapsing_toolbar_layout)
        // Tracking extras are attached to the header and the pager at creation; the pager's are
        // overwritten on each page selection.
        DatongTracker.putExtraParams(collapsingToolbar, "scene", HashMap<String, Any>().apply {
            put("scene", 6137L)
            appendSearchParams(this)
        }, false)
        DatongTracker.putExtraParams(viewPager, "scene", HashMap<String, Any>().apply {
            put("scene", 6138L)
            appendSearchParams(this)
        }, false)
    }

    final override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val tracker = ClickTracker.ClickTrackerHolder.INSTANCE
        // The tracker sees every touch twice: before dispatch with handled set to false, and after
        // dispatch with the real result. That result is returned unchanged.
        tracker.trackTouchEvent(this, window, event, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        tracker.trackTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    final override fun onUserInfoLoaded(bean: UserInfoBean?, info: UserInfoProtos.UserInfo?) {
        // Both the bean and the proto are replaced before redrawing, and refreshUserInfo then
        // needs a non-null bean.
        this.userInfo = bean
        this.userInfoProto = info
        refreshUserInfo()
    }

    final override fun onFollowFailed() {
        ToastUtils.showText(context, context.getString(R.string.failed))
    }

    final override fun initTheme() {
        ViewUtils.applyTheme(this)
    }

    final override fun initStatusBar() {
        StatusBarUtils.setTransparent(this, true)
    }

    fun appendSearchParams(extraParams: HashMap<String, Any>) {

        // Copies only non-empty search fields into the map, changing it in place. For example, if
        // only searchId is set, the map gains just search_id next to scene.
        searchParams.run {
            if (!TextUtils.isEmpty(searchId)) {
                extraParams["search_id"] = searchId
            }
            if (!TextUtils.isEmpty(searchSortType)) {
                extraParams["search_sort_type"] = searchSortType
            }
            if (!TextUtils.isEmpty(searchType)) {
                extraParams["search_type"] = searchType
            }
            if (!TextUtils.isEmpty(searchInputKeyword)) {
                extraParams["search_input_keyword"] = searchInputKeyword
            }
            if (!TextUtils.isEmpty(searchRequestKeyword)) {
                extraParams["search_request_keyword"] = searchRequestKeyword
            }
            if (!TextUtils.isEmpty(searchResultNum)) {
                extraParams["search_result_num"] = searchResultNum
            }
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The click tracker is told about every configuration change after the base handling.
        ClickTracker.ClickTrackerHolder.INSTANCE.trackOnConfigurationChanged(this, newConfig)
    }

    final override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_user_info, menu)
        return true
    }

    final override fun onDestroy() {
        // The presenter is disposed before the base teardown so pending loads are released first.
        presenter.dispose()
        super.onDestroy()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_report) {
            // The report is ignored when there is no user id or the follow button is disabled;
            // true is still returned, so the item counts as handled.
            if (TextUtils.isEmpty(userInfo?.userId) || !focusButton.isEnabled) {
                return true
            }
            LogEventKeys.logEvent(context.getString(R.string.prv_screen_user_details_class),
                "",
                context.getString(R.string.prv_screen_user_details_report),
                userInfo?.userId)
            OpenPageLauncher.openReportContent(context)
            // The headline report is sent only once a proto has been loaded. Before that, only the
            // report page opens.
            userInfoProto?.let {
                HeadlineReportTask(id, it.aiHeadlineInfo).send()
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Redraws the whole header from userInfo and throws if it is null. The load result, a follow
     * result and initData all call this.
     */
    fun refreshUserInfo() {
        val userInfo = userInfo!!
        loginName.text = userInfo.nickName
        loginIntro.visibility = if (TextUtils.isEmpty(userInfo.intro)) View.GONE else View.VISIBLE
        loginIntro.text = userInfo.intro
        focusButton.visibility = View.VISIBLE
        // Text, icon and color of the follow button depend on the follow state
        val button = focusButton
        val followState = userInfo.focusStatus
        // Button text comes from the state's string resource when it has one, otherwise from its
        // text, and otherwise is empty.
        val text = if (followState.descRes != 0) button.mContext.getString(followState.descRes)
            else if (!TextUtils.isEmpty(followState.descString)) followState.descString else ""
        var color = -1
        val iconRes: Int
        // The three known states each get their own icon with color -1. Any other state gets no
        // icon, and the button is left as it was.
        if (followState == FollowState.FollowEach) {
            iconRes = R.drawable.ic_focus_each_18_svg
        } else if (followState == FollowState.FollowOff) {
            iconRes = R.drawable.ic_add_18_svg
        } else if (followState == FollowState.FollowOn) {
            iconRes = R.drawable.ic_right_18_svg
        } else {
            iconRes = 0
            color = 0
        }
        if (iconRes != 0) {
            button.setFollowState(followState, text, color)
            button.setIcon(iconRes, color)
        }
        developerFlag.visibility = if (userInfo.isDeveloperUser) View.VISIBLE else View.GONE
        // The developer badge opens its explanation page.
        developerFlag.setOnClickListener { AppNavigator.openDeveloperBadge(this) }
        if (!TextUtils.isEmpty(userInfo.developerName)) {
            developerName.text = "${context.getString(R.string.developer)} : ${userInfo.developerName}"
            developerName.visibility = View.VISIBLE
        } else {
            developerName.visibility = View.GONE
        }
        // A count of zero or less shows the placeholder line instead of a number; for example,
        // focusCount 0 shows default_text_line.
        if (userInfo.focusCount > 0) {
            focusNum.text = userInfo.focusCount.toString()
        } else {
            focusNum.text = context.getString(R.string.default_text_line)
        }
        if (userInfo.fansCount > 0) {
            fansNum.text = userInfo.fansCount.toString()
            fansLayout.isEnabled = true
        } else {
            fansNum.text = context.getString(R.string.default_text_line)
            // Disabled along with the placeholder, so an empty fans list can't be opened.
            fansLayout.isEnabled = false
        }
        if (userInfo.wonPraiseCount > 0) {
            praiseNum.text = userInfo.wonPraiseCount.toString()
        } else {
            praiseNum.text = context.getString(R.string.default_text_line)
        }

        // The same author image feeds both the avatar and the blurred header background.
        ImageLoader.loadWithOptions(context, userInfo.author,  avatarImage, ImageLoader.sizedRequestOptions(R.drawable.manager_default_icon))

        ImageLoader.loadWithOptions(context, userInfo.author, topBgImage, ImageLoader.baseRequestOptions()
                .transform(BlurTransformation(this, 23, 30)))

        // Tapping the avatar opens the author image scaled to 400x400.
        val imagePath = CollectionUtils.scaleImageUrl(userInfo.author, 400, 400, 1.0f)
        avatarImage.setOnClickListener { AppNavigator.openTordaNixWith(this, imagePath) }
        appBarLayout.viewTreeObserver.addOnGlobalLayoutListener(UserDetailLayoutListener(this))
    }

    final override fun onFollowSuccess(bean: UserInfoBean?) {
        userInfo = bean
        refreshUserInfo()
        // The success text is chosen from the button's checked state, read after the redraw.
        val focus = if (focusButton.isChecked) R.string.follow_on_success else R.string.follow_un_success
        ToastUtils.showRes(focus, context)
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
