/*
 * A floating banner view that asks the server for banner data per page name, caches each answer by
 * page, and shows the cached entry for currentPage. The init block reads a page list and the
 * current page from XML attributes, hides the view and sends one request for all of them.
 * onPendantResponse merges a successful reply into bodyCache and re-binds currentPage; showPage
 * switches pages, using the cache or requesting only the missing page. setData binds text,
 * colours, images, click and close handlers and logs exposure, with shouldDisplay gating it by a
 * display flag and a stored close time. The settings receiver is registered only while the view is
 * attached to a window.
 */
package com.brilatia.aegon.pendant

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.cms.listener.SwitchClickListener
import app.comment.SearchResultHandler
import app.image.ImageLoader
import logging.Logger2
import app.main.MainTab
import app.main.PendantShowFailCallback
import styles.StyleableAttrs
import app.shell.ShellSettings
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.app.activity.MultiActionClickListener2
import com.brilatia.aegon.app.event.SettingEvent
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.PendantBody
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.PendantReq
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.PendantRsp
import components.NetResponse

class PendantFloatingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Key into bodyCache for the page being shown; set from attribute index 1 in init and replaced
     * by showPage.
     */
    var currentPage: String = ""
    private var pendantBody: PendantBody? = null
    /**
     * Pages with a request in flight; requestPages drops these from new requests so the same page
     * is not asked for twice.
     */
    internal val requestedPages = mutableListOf<String>()
    /**
     * Bodies received so far, keyed by page name; the shown code only adds or overwrites entries.
     */
    private val bodyCache = mutableMapOf<String, PendantBody>()
    /**
     * Settings key holding the time the banner was closed; setData rewrites it with the body's
     * type, so each type keeps its own close time, and a null body yields
     * "pendant_close_time_null".
     */
    internal var closeTimeKey = "pendant_close_time_type"
    private val settingReceiver: SettingEvent.Receiver
    @JvmField var baseActivity: BaseActivity? = null

    companion object {
        internal val log = Logger2("PendantFloatingView")

        @JvmStatic
        fun onPendantResponse(floatingView: PendantFloatingView, pages: List<String>, response: NetResponse<Any>) {
            // Cleared before the result is checked, so these pages can be requested again whether
            // or not the reply succeeded.
            floatingView.requestedPages.removeAll(pages)
            val body = response.body
            if (response.isSuccessful && body != null) {
                // Throws ClassCastException if the body is any other type.
                val pendantRsp = body as PendantRsp
                if (pendantRsp.body != null) {
                    // Pages in the reply overwrite cached entries, then currentPage is re-bound;
                    // if the reply lacked that page the lookup gives null and setData hides the
                    // view.
                    floatingView.bodyCache.putAll(pendantRsp.body)
                    floatingView.setData(floatingView.bodyCache[floatingView.currentPage])
                    return
                }
            }
            // Reached when the call failed, had no body, or its page map was null.
            log.info("Request show fail.")
        }
    }

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.pendant_floating_view, this)
    private val bgIconView = findViewById<AppCompatImageView>(R.id.pendant_bg_icon)
    private val iconView = findViewById<AppCompatImageView>(R.id.pendant_icon)
    private val titleView = findViewById<TextView>(R.id.pendant_title)
    private val contentView = findViewById<TextView>(R.id.pendant_content)
    private val closeView = findViewById<AppCompatImageView>(R.id.pendant_close)

    /**
     * Only FrameLayout and CoordinatorLayout params are changed; any other layout params are left
     * as they are.
     */
    private fun setBottomMargin(bottomMargin: Int) {
        val layoutParams = layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.bottomMargin = bottomMargin
        } else if (layoutParams is CoordinatorLayout.LayoutParams) {
            layoutParams.bottomMargin = bottomMargin
        }
    }

    /**
     * Stores the body, then either hides the whole view or fills each child from the body's
     * fields.
     */
    private fun setData(pendantBody: PendantBody?) {
        this.pendantBody = pendantBody
        // Must run before shouldDisplay, which reads closeTimeKey to find this type's close time.
        this.closeTimeKey = "pendant_close_time_" + pendantBody?.type
        if (pendantBody == null || !shouldDisplay()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            if (TextUtils.isEmpty(pendantBody.title)) {
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
                titleView.text = pendantBody.title
                if (!TextUtils.isEmpty(pendantBody.titleColor)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    ViewSetters.m(titleView, Color.parseColor(pendantBody.titleColor.toString()))
                }
            }
            if (TextUtils.isEmpty(pendantBody.content)) {
                contentView.visibility = View.GONE
            } else {
                contentView.visibility = View.VISIBLE
                contentView.text = pendantBody.content
                if (!TextUtils.isEmpty(pendantBody.contentColor)) {
                    ViewSetters.m(contentView, Color.parseColor(pendantBody.contentColor.toString()))
                }
            }
            // With an empty URL no load is started, so the image view keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(pendantBody.backgroundPicUrl)) {
                ImageLoader.loadWithOptions(context, pendantBody.backgroundPicUrl, bgIconView, ImageLoader.baseRequestOptions())
            }
            if (!TextUtils.isEmpty(pendantBody.iconUrl)) {
                ImageLoader.loadWithOptions(context, pendantBody.iconUrl, iconView, ImageLoader.baseRequestOptions())
            }
            if (!TextUtils.isEmpty(pendantBody.jumpUrl)) {
                setOnClickListener(SwitchClickListener(1, pendantBody, this))
            }
            if (pendantBody.closeInfo?.closeAble == true) {
                closeView.visibility = View.VISIBLE
                closeView.setOnClickListener(MultiActionClickListener2(this, 10))
                if (!TextUtils.isEmpty(pendantBody.closeInfo.closeUrl)) {
                    ImageLoader.loadWithOptions(context, pendantBody.closeInfo.closeUrl, closeView, ImageLoader.baseRequestOptions())
                }
                // The same parameter map is built for the close-button exposure here and for the
                // card exposure below.
                val searchParams = baseActivity?.pageInfo
                val modelName = pendantBody.modelName
                val params = mapOf(
                    "model_type" to 1295,
                    "module_name" to (modelName ?: ""),
                    "position" to 0,
                    "scene" to (searchParams?.scene ?: "")
                )
                DatongTracker.trackView(closeView, "close_button", params, false)
            } else {
                closeView.visibility = View.GONE
            }
            val searchParams = baseActivity?.pageInfo
            val modelName = pendantBody.modelName
            val params = mapOf(
                "model_type" to 1295,
                "module_name" to (modelName ?: ""),
                "position" to 0,
                "scene" to (searchParams?.scene ?: "")
            )
            DatongTracker.trackView(rootView, "card", params, false)
        }
    }

    fun requestPages(pages: MutableList<String>) {
        // Mutates the caller's list. Example: requestedPages ["home"] and pages ["home", "game"]
        // leave pages as ["game"], and only that is sent.
        pages.removeAll(requestedPages)
        if (pages.isEmpty()) return

        requestedPages.addAll(pages)
        val pendantReq = PendantReq().apply {
            // All remaining pages go out in one request.
            this.page = pages.toTypedArray()
        }
        EventCardFactory.createEventBuilder("projecta_pendant", "command").run {
            this.command = "projecta_pendant"
            this.body = pendantReq
            // The response and failure handlers are each given this view and the same pages list.
            this.onResponse(PendantRsp::class.java) { SearchResultHandler(1, this@PendantFloatingView, pages).invoke(it) }
            this.onFailure { code, msg -> PendantShowFailCallback(this@PendantFloatingView, pages).invoke(code, msg) }
            execute()
        }
    }

    /**
     * A cache hit binds at once; a miss sends a request for just this page and leaves the view as
     * it is meanwhile.
     */
    fun showPage(page: MainTab) {
        currentPage = page.value
        if (bodyCache.containsKey(currentPage)) {
            setData(bodyCache[currentPage])
        } else {
            requestPages(mutableListOf(currentPage))
        }
    }

    fun shouldDisplay(): Boolean {
        val body = pendantBody
        if (body == null || !body.display) return false

        // Once closed, the pendant stays hidden until the close interval has passed
        val intervalMs = (pendantBody?.closeInfo?.intervalTs ?: 0) * 1000L
        // Zero or negative interval means closing never hides it. Example: intervalTs 3600 gives
        // 3,600,000 ms.
        if (intervalMs <= 0) return true

        // The default 0 means no close time is stored, which counts as never closed.
        val closeTime = ShellSettings.getDataLong(context, closeTimeKey, 0L)
        if (closeTime <= 0) {
            return true
        }

        // Shown again only once strictly more than the interval has passed, e.g. closed 3,600,001
        // ms ago with a 3,600,000 ms interval.
        return System.currentTimeMillis() - closeTime > intervalMs
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        settingReceiver.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        settingReceiver.unregister()
    }

    /**
     * Runs after the property initializers above it, so the child views are already found when
     * requestPages runs.
     */
    init {
        val pages = mutableListOf<String>()
        if (context is BaseActivity) {
            this.baseActivity = context
        } else if (context is ContextWrapper && (context as ContextWrapper).baseContext is BaseActivity) {
            this.baseActivity = (context as ContextWrapper).baseContext as BaseActivity
        }

        // Attribute 0 is a "|"-separated page list and attribute 1 the current page. Example:
        // "home|game" with current "me" gives pages ["home", "game", "me"].
        context.obtainStyledAttributes(attrs, StyleableAttrs.pendantFloatingViewAttrs).apply {
            currentPage = getString(1) ?: ""
            val pagesAttr = getString(0) ?: ""
            if (pagesAttr.isNotEmpty()) {
                pages.addAll(pagesAttr.split("|"))
            }
            // The typed array must be recycled after its values are read.
            recycle()
        }

        // Hidden until a body arrives and passes shouldDisplay.
        visibility = View.GONE
        if (!pages.contains(currentPage)) {
            // With no current-page attribute the empty string is added and requested too.
            pages.add(currentPage)
        }
        requestPages(pages)

        // A val, so it has to be assigned here; nothing registers it before onAttachedToWindow.
        settingReceiver = SettingEvent.Receiver(context, PendantSettingListener(this))
    }
}
