/*
 * Shows a full-width, dimmed popup with a content image and a button image. Each image comes from
 * the preloaded drawable when one is set, or else is loaded from the path that getCachedImagePath
 * derives from its URL. onCreate tags the regions and views with tracking parameters, sizes the
 * images and wires the listeners. Either image click ends in handleContentClick, which jumps
 * through navigateToPage, dismisses the dialog and fires onClickCallback. The close view fires
 * onCloseCallback instead.
 */
package com.brilatia.aegon.popups.dynamic

import android.net.Uri
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.community.ui.ViewLookup3
import app.image.ImageLoader
import app.listeners.ThrottledClickListener
import app.minigame.CustomTabPrefs
import app.minigame.MiniGameUriChecker
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.HashUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.m0_2
import dialog.ActivityDialog
import com.bumptech.glide.request.RequestOptions
import logging.Logger2
import params.SearchParams

class DynamicPopUp(context: Context, popupDataModel: PopupDataModel) :
    ActivityDialog(context, R.style.DialogTranslucentNoTitle) {

    /**
     * Written by ImageLoadTarget during preloading. It is read only in onCreate, so it must be set
     * before the dialog is created; null falls back to a path load.
     */
    var contentImage:Drawable? = null
    /**
     * Like contentImage, for the button; written by ButtonImageLoadTarget.
     */
    var buttonImage:Drawable? = null
    var onClickCallback:(() -> Unit)? = null
    var onCloseCallback:(() -> Unit)? = null
    @JvmField
    val logger = Logger2("PopUps|DynamicPopUp")
    val popupData:PopupDataModel
    private var isMiniGame = false


    private val popView by lazy(ViewLookup3(this, 2))

    init {
        // The layout is inflated here at construction, so the views already exist when onCreate
        // looks them up.
        this.popupData = popupDataModel
        setContentView(R.layout.dynamic_popups)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the width to the screen width in pixels; assigning attributes back is what applies
        // the changed params to the window.
        window?.apply {
            window?.attributes?.apply {
                width = context.getResources().displayMetrics.widthPixels
            }.let {
                attributes = it
            }
        }
        window?.setDimAmount(0.5f)
        val contentImageView: ImageView = findViewById(R.id.dynamic_popup_content_image)
        val buttonImageView: ImageView = findViewById(R.id.dynamic_popup_button_image)
        val closeView: LinearLayout = findViewById(R.id.dynamic_popup_close)

        // 区分落地内容
        val cardRegion: LinearLayout = findViewById(R.id.dynamic_popup_card);
        val appRegion: LinearLayout = findViewById(R.id.dynamic_popup_app);
        val popRegion: LinearLayout = findViewById(R.id.dynamic_popup_pop);

        // The result decides how appRegion is tagged and which view a content click reports on.
        isMiniGame = MiniGameUriChecker.isMiniGamePage(popupData.jumpLink ?: "")
        DatongTracker.setPageInfo(popView, "page_pop", "page_pop_content", null);
        DatongTracker.setElementParams(popView, "scene", mapOf(
            "scene" to 6130L,
            "pv_id" to "page_pop"
        ), false);
        // 给定默认值，防止 null
        val linkUrl = popupData.jumpLink ?: "";
        DatongTracker.setElementParams(cardRegion, "card", mapOf(
            "model_type" to 1129L,
            "module_name" to "dynamic_popup_card",
            "link_url" to linkUrl
        ), false);
        if (isMiniGame) {
            // 给定默认值，防止 null
            val recommendId = popupData.recommendId ?: "";
            val linkUrl = popupData.jumpLink ?: "";
            val jumpWay = if (CustomTabPrefs.isCustomTabOpen(CommunityApplicationLike.Companion.getContext())) {
                "custom_tab";
            } else {
                "webview";
            }
            DatongTracker.setElementId(appRegion, "mini_game_app", false);
            DatongTracker.setExtraParams(appRegion, hashMapOf<String, Any>(
                "technical_framework" to jumpWay
            ).apply {
                // The page query parameter picks the source code and whether game_id is read:
                // page=mini-game-play-game&gameid=42 gives game_id 42 and source 2, page=mini-game
                // gives an empty game_id and source 1, and any other page gives 0.
                val page = Uri.parse(linkUrl).getQueryParameter("page");
                // A mini-game-play-game link without gameid sends an empty id.
                val gameId = if (TextUtils.equals(page, "mini-game-play-game")) Uri.parse(linkUrl).getQueryParameter("gameid") ?: "" else "";
                put("game_id", gameId)
                // Gets the chosen source code, the recommend id and, as its last argument, the map
                // being built.
                AigcEventReporter.putEntries(
                    when {
                        TextUtils.equals(page, "mini-game") -> 1
                        TextUtils.equals(page, "mini-game-play-game") -> 2
                        else -> 0
                    },
                    "minigame_jump_source",
                    "recommend_id",
                    recommendId,
                    this
                )
            }
            )
        } else {
            // 给定默认值，防止 null
            val packageName = popupData.relatedPackageName ?: "";
            // Links that are not mini-games tag appRegion as an app element, with empty ids when
            // the values are absent.
            val recommendId = popupData.recommendId ?: "";
            DatongTracker.setElementParams(appRegion, "app", mapOf(
                "package_name" to packageName,
                "recommend_id" to recommendId
            ), false);
        }
        // 给定默认值，防止 null
        val popupType = popupData.popupType ?: "-1";
        val relatedPackageName = popupData.relatedPackageName ?: "";
        // 给定默认值，防止 null
        val linkUrl2 = popupData.jumpLink ?: "";
        DatongTracker.setElementParams(popRegion, "pop", hashMapOf<String, Any>(
            "pop_type" to popupType,
            "related_package_name" to relatedPackageName,
            "link_url" to linkUrl2
        ), false);
        DatongTracker.setElementId(buttonImageView, "participate_button", false)
        DatongTracker.setElementId(closeView, "close_button", false)

        // Loads from the file path derived from imageUrl when no preloaded drawable exists.
        if (contentImage != null) {
            Glide.with(context).load(contentImage).into(contentImageView)
        }else{
            ImageLoader.loadWithOptions(this,getCachedImagePath(context,popupData.imageUrl),contentImageView, RequestOptions())
        }

        contentImageView.setOnClickListener(object : ThrottledClickListener() {
            override fun onViewClicked(view: View) {
                contentImageView.setEnabled(false);

                // Mini-game clicks report on appRegion with reportStat true; other clicks pass
                // buttonImageView and send no explicit click report.
                if (isMiniGame) {
                    handleContentClick(appRegion, createClickEvent(), true);
                } else {
                    handleContentClick(buttonImageView, createClickEvent(), false);
                }

                buttonImageView.setEnabled(true);
                logger.info("content click");
            }
            // Both listeners build identical params from popRegion, using the same scene, model
            // type and module name tagged on the popup and card above.
            override fun createClickEvent(): SearchParams {
                val searchParams = SearchParams.create(false, popRegion)
                searchParams.scene = 6130L
                searchParams.modelType = 1129
                searchParams.moduleName = "dynamic_popup_card"
                return searchParams
            }
        });

        if (buttonImage != null) {
            Glide.with(context).load(buttonImage).into(buttonImageView)
        }else{
            ImageLoader.loadWithOptions(this,getCachedImagePath(context,popupData.buttonImageUrl),buttonImageView, RequestOptions())
        }

        buttonImageView.setOnClickListener(object : ThrottledClickListener() {
            override fun onViewClicked(view: View) {
                buttonImageView.setEnabled(false);
                handleContentClick(buttonImageView, createClickEvent(), false);
                buttonImageView.setEnabled(true);
                logger.info("button image click");
            }
            override fun createClickEvent(): SearchParams {
                val searchParams = SearchParams.create(false, popRegion)
                searchParams.scene = 6130L
                searchParams.modelType = 1129
                searchParams.moduleName = "dynamic_popup_card"
                return searchParams
            }
        });

        var screenWidth = context.getResources().displayMetrics.widthPixels;
        var screenHeight = context.getResources().displayMetrics.heightPixels;
        // A wider aspect switches to fixed dp sizes. For example, 1080x1920 gives 0.5625 and keeps
        // the layout sizes, while 1200x1600 gives 0.75 and sets 268x357 dp content and 176x44 dp
        // button.
        if (screenWidth.toFloat() / screenHeight > 0.6293706f) {
            contentImageView.layoutParams.width = AttrUtils.contextDpToPx(context, 268.0f)
            contentImageView.layoutParams.height = AttrUtils.contextDpToPx(context, 357.0f)

            buttonImageView.layoutParams.width = AttrUtils.contextDpToPx(context, 176.0f)
            buttonImageView.layoutParams.height = AttrUtils.contextDpToPx(context, 44.0f)
        }

        // The block disables the close view before dismissing, then fires onCloseCallback;
        // onClickCallback is not called on this path.
        m0_2.j(closeView) {
            closeView.setEnabled(false);
            dismiss();
            onCloseCallback?.invoke()
            logger.info("close image click")
        }
        setCanceledOnTouchOutside(false)
        // Outside touches do nothing; any cancel goes to this listener, not to the close block.
        setOnCancelListener(DynamicPopupCancelListener(this))
    }

    /**
     * Navigation runs before dismiss, and the dismiss and callback run even when jumpLink is
     * empty. The view is reported only when reportStat is true.
     */
    fun handleContentClick(view: View, clickParams: SearchParams,reportStat:Boolean) {
        navigateToPage(clickParams);
        dismiss();
        onClickCallback?.invoke();
        if (reportStat) {
            DatongTracker.reportClick(view,null)
        }
    }

    /**
     * Skips the jump on a null or empty link; otherwise attaches the click params as the request's
     * source stats.
     */
    private fun navigateToPage(clickParams: SearchParams) {
        var jumpLink = popupData.jumpLink;
        if (jumpLink == null || TextUtils.isEmpty(jumpLink)) {
            return
        }
        var request = DeepLinkHandler.LinkRequest(jumpLink)
        request.sourceStats = clickParams
        DeepLinkHandler.jumpToPage(context, request, false);
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Names the file under the cache directory's popups folder by the URL's MD5 hex, so the
         * preloader and onCreate resolve the same URL to the same path.
         */
        @JvmStatic
        fun getCachedImagePath(context: Context, imageUrl: String?): String {
            return "${context.getCacheDir().path}/popups/${HashUtils.md5Hex(imageUrl)}"
        }
    }
}
