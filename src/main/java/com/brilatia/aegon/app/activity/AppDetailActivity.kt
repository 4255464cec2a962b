package com.brilatia.aegon.app.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.bumptech.glide.Glide
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.floating.FloatingActionsMenu
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.google.gson.GsonBuilder
import com.zendedex.community.R

/**
 * The older app detail screen. It is opened with the app's SimpleDisplayInfo (JSON under
 * "simple_display_info"), an optional OpenConfig ("open_config_info") and an optional full
 * AppDetailInfo ("app_detail_info"), and shows the app's icon, name and developer; the detail
 * helpers of this package act on its fields.
 */
open class AppDetailActivity : BaseActivity() {

    @JvmField
    var simpleDisplayInfo: SimpleDisplayInfo = SimpleDisplayInfo()

    @JvmField
    var openConfig: OpenConfigProtos.OpenConfig? = null

    @JvmField
    var appDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null

    /** The detail info shown last; kept when a reload fails. */
    @JvmField
    var cachedAppDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null

    @JvmField
    var pageTitle: String? = null

    @JvmField
    var referrer: String? = null

    /** The last detail response, its ad source, online ad and CMS lists. */
    @JvmField
    var appDetailRsp: com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp? = null

    @JvmField
    var onlineAdInfo: com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.OnlineAdInfo? = null

    @JvmField
    var cmsLists: Array<com.brilatia.proto.nano.CmsResponseProtos.CmsList> = emptyArray()

    @JvmField
    var isDetailUpdated: Boolean = false

    lateinit var toolbar: Toolbar

    /** The share icon shown in the toolbar (set by ShareIconAddRunnable), or null. */
    @JvmField
    var bannerDividerView: View? = null

    lateinit var toolbarTitleTv: TextView
    lateinit var iconImageView: ImageView
    lateinit var developerNameTextView: TextView
    lateinit var loadingProgressBar: ProgressBar
    lateinit var loadFailedTextView: TextView

    /** The header: the app bar, its background image and the summary (icon, name, developer). */
    @JvmField
    var appBarLayout: AppBarLayout? = null
    @JvmField
    var topBgImageView: ImageView? = null
    @JvmField
    var summaryView: View? = null

    /** The pages under the header (the comment page among them) and their pager. */
    @JvmField
    var fragments: List<Fragment>? = null
    lateinit var fragmentViewPager: ViewPager

    /** The page of the pager that shows the reviews, once it is the current one. */
    @JvmField
    var commentFragment: Fragment? = null

    /** The floating review button and the floating actions menu over the pages. */
    lateinit var evaluationFab: View
    lateinit var floatingActionsMenu: FloatingActionsMenu

    /** The welfare guide shown over this page, while it shows (GuideDispatchRunnable sets it). */
    @JvmField
    var guideView: com.brilatia.components.guide.GuideController? = null

    override fun getLayoutId(): Int = R.layout.activity_app_detail

    override fun getPageId(): Long = PAGE_ID

    override fun initView() {
        toolbar = findViewById(R.id.toolbar)
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv)
        iconImageView = findViewById(R.id.icon_image_view)
        developerNameTextView = findViewById(R.id.developer_name_text_view)
        loadingProgressBar = findViewById(R.id.loading_progress_bar)
        loadFailedTextView = findViewById(R.id.load_failed_text_view)
        appBarLayout = findViewById(R.id.app_bar_layout)
        topBgImageView = findViewById(R.id.top_bg_image_view)
        summaryView = findViewById(R.id.summary_view)
        fragmentViewPager = findViewById(R.id.fragment_view_pager)
        evaluationFab = findViewById(R.id.evaluation_fab)
        floatingActionsMenu = findViewById(R.id.floating_actions_menu)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The background image takes the summary's height on the first layout.
        appBarLayout?.viewTreeObserver?.addOnGlobalLayoutListener(AppDetailLayoutListener(this))
    }

    override fun initData() {
        readIntent(intent?.extras)
        bindDisplayInfo()
        val detail = appDetailInfo
        if (detail != null) {
            bindAppDetail(detail)
        }
    }

    private fun readIntent(extras: Bundle?) {
        if (extras == null) {
            return
        }
        val json = extras.getString("simple_display_info")
        if (!TextUtils.isEmpty(json)) {
            try {
                val info = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(json, SimpleDisplayInfo::class.java)
                if (info != null) {
                    simpleDisplayInfo = info
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        extras.getByteArray("open_config_info")?.let {
            try {
                openConfig = OpenConfigProtos.OpenConfig.parseFrom(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        extras.getByteArray("app_detail_info")?.let {
            try {
                appDetailInfo = AppDetailInfoProtos.AppDetailInfo.parseFrom(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        referrer = extras.getString("referrer")
    }

    /** Shows what the SimpleDisplayInfo knows before the details are there. */
    fun bindDisplayInfo() {
        pageTitle = simpleDisplayInfo.getTitle()
        toolbarTitleTv.text = pageTitle
        if (!TextUtils.isEmpty(simpleDisplayInfo.getIconUrl())) {
            Glide.with(this).load(simpleDisplayInfo.getIconUrl()).into(iconImageView)
        }
    }

    /** Shows the app's details and keeps them as the cached ones. */
    fun bindAppDetail(detail: AppDetailInfoProtos.AppDetailInfo) {
        appDetailInfo = detail
        cachedAppDetailInfo = detail
        isDetailUpdated = true
        loadingProgressBar.visibility = View.GONE
        loadFailedTextView.visibility = View.GONE
        if (!TextUtils.isEmpty(detail.title)) {
            pageTitle = detail.title
            toolbarTitleTv.text = detail.title
        }
        developerNameTextView.text = detail.developer
    }

    /**
     * Loads the details again (the load-failed text's retry): the spinner shows and the details
     * that the screen was opened with are bound again.
     */
    fun loadAppDetail() {
        loadingProgressBar.visibility = View.VISIBLE
        loadFailedTextView.visibility = View.GONE
        initData()
        if (appDetailInfo == null) {
            showLoadFailed(loadFailedTextView.text?.toString())
        }
    }

    fun setEvaluationFabVisible(visible: Boolean) {
        evaluationFab.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFloatingMenuVisible(visible: Boolean) {
        floatingActionsMenu.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the load error; the cached details stay. */
    fun showLoadFailed(message: String?) {
        loadingProgressBar.visibility = View.GONE
        loadFailedTextView.visibility = View.VISIBLE
        loadFailedTextView.text = message
    }

    companion object {
        /** Scene id of the app detail page in reports. */
        const val PAGE_ID = 6008L

        @JvmField
        val DEFAULT_VALUE: Int = 0

        /** Old-style click event: the screen class and click position names, and the package. */
        @JvmStatic
        fun reportEventOld(context: Context, screenClassRes: Int, positionRes: Int, packageName: String?) {
            val params = HashMap<String, Any?>()
            params["screen_class"] = context.getString(screenClassRes)
            params["position"] = context.getString(positionRes)
            params["package_name"] = packageName
            DatongTracker.reportEvent("app_detail_click", params)
        }
    }
}
