/*
 * Shows a floating ad card on the main tab screen. init fetches the ad from the server, loads its
 * icon into the card, wires the close and link views, preloads the ad page in a hidden web
 * container and then asks updateCardVisibility to show the card. Within this class only
 * updateCardVisibility changes the card's visibility; it keeps in shared preferences the day the
 * card was last shown and whether it was closed by hand. When the card is hidden it hands the slot
 * back to the activity's pendant view. The web client asks to show again three seconds after the
 * preloaded page finishes, and drops the web view on a main-frame error.
 */
package com.brilatia.aegon.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.edit
import com.synetix.components.clientupdatev2.DialogActionClickListener
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.cms.adapter.CommentOrMarketAdIconClickListener
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.just.agentweb.AgentWeb
import com.tencent.trpcprotocol.projecta.vl_recall_channel.vlrecallchannel.nano.GetMarketAdIconReq
import com.tencent.trpcprotocol.projecta.vl_recall_channel.vlrecallchannel.nano.GetMarketAdIconRsp
import app.image.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import logging.Logger2
import monitor.WebViewMonitor
import app.handler.MainHandler
import app.web.WebPageClient

class AdFloatingHelp {

    /**
     * Set by init and read by every other method, so calling them before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: MainTabActivity
    private lateinit var adFloatingCardView: ViewGroup
    private lateinit var adFloatingLinkView: ViewGroup
    private lateinit var adFloatingCloseView: View
    /**
     * Both flags gate updateCardVisibility: initStarted is set once the fetch begins, hasAdData
     * only after a non-null response.
     */
    private var hasAdData = false
    private var initStarted = false
    /**
     * Coroutines run on the main thread, so view work after withContext returns to it.
     */
    private val scope = MainScope()

    /**
     * Holds the preload web view; it is null before loadPage and after release.
     */
    private var agentWeb: AgentWeb? = null

    private fun loadPage(url: String){
        // The page loads into this container from the activity layout; -1, -1 is MATCH_PARENT, so
        // the web view fills it.
        val flContainer = activity.findViewById<RelativeLayout>(R.id.ad_floating_cache_webview)
        agentWeb =
            AgentWeb.with(activity)
                .setAgentWebParent(flContainer, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(webListener)
                .createAgentWeb()
                .ready()
                .go(url)
        agentWeb?.agentWebSettings?.webSettings?.let {
            // -1 is WebSettings.LOAD_DEFAULT; DOM storage is turned on for the page's scripts.
            it.cacheMode = -1
            it.domStorageEnabled = true
        }
    }

    private fun release(){
        // Destroys the web view; a later loadPage would build a new one.
        agentWeb?.webLifeCycle?.onDestroy()
        agentWeb = null
    }

    fun init(activity: MainTabActivity) {
        this.activity = activity
        adFloatingCardView = activity.findViewById(R.id.ad_floating_card)

        // initStarted is set before the request, so calls arriving meanwhile pass the first check
        // but still return at the hasAdData check.
        scope.launch {
            initStarted = true
            // Bridges the callback request to a suspension; the isActive checks stop a late or
            // second callback from resuming twice.
            val rsp = suspendCancellableCoroutine<GetMarketAdIconRsp?> {
                val req = GetMarketAdIconReq()
                EventCardFactory.createEventBuilder("get_market_ad_icon", "command").apply {
                    command = "get_market_ad_icon"
                    body = req
                    onResponse(GetMarketAdIconRsp::class.java) { r -> if (it.isActive) it.resume(r.body as GetMarketAdIconRsp?) }
                    onFailure { _, _ -> if (it.isActive) it.resume(null) }
                }.execute()
            }

            // No response or a failure leaves the card hidden and lets the pendant view take the
            // slot.
            if (rsp == null) {
                hasAdData = false
                this@AdFloatingHelp.activity.updatePendantView()
                return@launch
            }

            hasAdData = true

            // The gaid substitution runs off the main thread; the coroutine resumes on the main
            // thread for the view work below.
            withContext(Dispatchers.IO){
                rsp.jumpUrl = GaidUrlUtils.replaceGaid(rsp.jumpUrl)
                LOG.info("adFloatingRsp: $rsp")
            }

            adFloatingCardView = this@AdFloatingHelp.activity.findViewById(R.id.ad_floating_card)
            adFloatingLinkView = this@AdFloatingHelp.activity.findViewById(R.id.ad_floating_link)
            val adFloatingView: ImageView = this@AdFloatingHelp.activity.findViewById(R.id.ad_floating)
            adFloatingCloseView = this@AdFloatingHelp.activity.findViewById(R.id.ad_floating_close)
            // DiskCacheStrategy.ALL caches both the source and the transformed icon on disk.
            ImageLoader.getRequestManager(this@AdFloatingHelp.activity).load(rsp.iconUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(adFloatingView)

            adFloatingCloseView.setOnClickListener(DialogActionClickListener(this@AdFloatingHelp, type = 1))
            adFloatingLinkView.setOnClickListener(CommentOrMarketAdIconClickListener(1, rsp, this@AdFloatingHelp))

            try {
                // preloadUrl is preferred, falling back to jumpUrl; if both are null, the !!
                // throws, the catch swallows it and the card is still shown without a preload.
                val url = if(rsp.preloadUrl.isNullOrEmpty()) rsp.jumpUrl else rsp.preloadUrl
                loadPage(url!!)
            }catch (e: Exception){
            }
            // Shown right away with the response, so the report carries jumpUrl and recommendId.
            updateCardVisibility(true, true, rsp)
        }
    }

    /**
     * rsp is used only for the log line and the report values; a null gives empty strings.
     */
    fun updateCardVisibility(show: Boolean, track: Boolean, rsp: GetMarketAdIconRsp?){
        if(!initStarted){
            return
        }
        if(!hasAdData){
            return
        }
        val today = DateUtils.getCurrentDate()
        // A manual close suppresses the card only while today equals the stored show date. If it
        // was shown and closed today, it stays hidden; on a later date the dates differ and
        // showing goes ahead, which also clears the flag.
        if(show && activity.getSharedPreferences(AD_FLOATING, Context.MODE_PRIVATE)
                .getBoolean(MANUAL_CLOSE, false)
            && today == (activity.getSharedPreferences(AD_FLOATING, Context.MODE_PRIVATE)
                .getString(AD_FLOATING_SHOW_TIME, "") ?: "")
        ){
            LOG.info("updateVisibility: no show because: manual close")
            activity.updatePendantView()
            return
        }
        LOG.info("updateVisibility: show: $show, track: $track, ${rsp?.iconUrl ?: ""}")

        if(show){
            // Only the GONE to VISIBLE step resets the flag, stamps today and reports. A show
            // request on an already visible card changes nothing, so the delayed call after page
            // load reports nothing if init already showed the card.
            if(adFloatingCardView.visibility == View.GONE){
                setManualClose(false)
                activity.getSharedPreferences(AD_FLOATING, Context.MODE_PRIVATE).edit {
                    putString(AD_FLOATING_SHOW_TIME, DateUtils.getCurrentDate())
                }

                adFloatingCardView.visibility = View.VISIBLE

                if(track){
                    DatongTracker.reportPage(adFloatingCardView, "page_store", "page_store", hashMapOf<String, Any>(
                        "scene" to 6004L,
                    ))
                    DatongTracker.reportElement(adFloatingCardView, "card", hashMapOf<String, Any>(
                        "scene" to 6004L,
                        "model_type" to 1188,
                        "module_name" to "store_pendant",
                        "position" to "1"
                        ), false)
                    DatongTracker.reportElement(adFloatingLinkView, "link", hashMapOf<String, Any>(
                        "link_url" to (rsp?.jumpUrl ?: ""),
                        "recommend_id" to (rsp?.recommendId ?: "")
                        ), false)
                    DatongTracker.reportElement(adFloatingCloseView, "close_button", hashMapOf<String, Any>(
                        ), false)
                }
            }
        }else{
            if(adFloatingCardView.visibility == View.VISIBLE){
                adFloatingCardView.visibility = View.GONE
            }
        }

        // The card and the pendant view never stay visible together: a hidden card gives the slot
        // back, and a visible one clears and hides the pendant.
        if(adFloatingCardView.visibility == View.GONE){
            activity.updatePendantView()
        }else{
            activity.pendantView.currentPage = ""
            activity.pendantView.visibility = View.GONE
        }
    }

    /**
     * Persists the flag that the check in updateCardVisibility pairs with AD_FLOATING_SHOW_TIME.
     */
    fun setManualClose(manualClose: Boolean){
        activity.getSharedPreferences(AD_FLOATING, Context.MODE_PRIVATE).edit {
            putBoolean(MANUAL_CLOSE, manualClose)
        }
    }

    private val webListener = AdFloatingWebListener()
    inner class AdFloatingWebListener: WebPageClient(){
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            WebViewMonitor.monitor(view)
            super.onPageStarted(view, url, favicon)
            LOG.info("Ad page started: ${System.currentTimeMillis()}")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            LOG.info("Ad page finished: ${System.currentTimeMillis()}")
            // Three seconds after the page finishes, showing is requested again with no response,
            // so any report then has empty link_url and recommend_id.
            MainHandler.get().postDelayed({
                updateCardVisibility(true, true, null)
            }, 3000)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Only a main-frame failure drops the web view; errors on subresources keep the page.
            if (request?.isForMainFrame == true) {
                release()
            }
            LOG.info("Ad page onReceivedError: ${System.currentTimeMillis()}")
        }
    }

    companion object{
        /**
         * One preferences file holds the manual-close flag and the last show date.
         */
        private const val AD_FLOATING = "ad_floating"
        private const val MANUAL_CLOSE = "MANUAL_CLOSE"
        private const val AD_FLOATING_SHOW_TIME = "AD_FLOATING_SHOW_TIME"
        private val LOG = Logger2("AdFloatingHelp")
    }

}
