/*
 * Builds and shows three kinds of dialog: a black fullscreen dialog wrapping a supplied view, a
 * bottom sheet offering a Telegram install for a game, and a guide bottom sheet for the me tab.
 * State lives in object fields shared across calls. fullscreenDialog pairs showFullscreenDialog
 * with dismissFullscreenDialog, and meTabGuiderShown and meTabGuiderVisible track the guide;
 * DismissListener resets meTabGuiderVisible. Each dialog is filled from its arguments and gets
 * click listeners with numeric codes. Each also binds tracking elements and events through
 * DatongTracker.
 */
package app.ui.download2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.card.AppIconViewSupplier
import app.download.DownloadState
import app.image.ImageLoader
import com.bumptech.glide.load.engine.GlideException
import app.shell.ShellSettings
import com.brilatia.aegon.cms.activity.ClickDispatchListener
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.clean.activity.CleanActionClickListener
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.common.views.downloadbutton.CommunityJoinTelegramDownloadButton
import com.community.main.CommunityMainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter
import dialog.ActivityDialog
import app.cms.listener.ActionClickListener
import log.Logger2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ImageListener
import statusbar.StatusBarUtils
import kotlin.jvm.internal.Ref

object DialogUtils {
    private val logger = Logger2("DialogUtilsLog")
    /**
     * Set on the first guide show and never cleared here, so the guide appears at most once per
     * process.
     */
    private var meTabGuiderShown = false
    /**
     * True from the guide's show until DismissListener runs on its dismissal.
     */
    var meTabGuiderVisible = false;
    /**
     * Only one reference is kept. A second show replaces it, and dismissFullscreenDialog then
     * dismisses only the newer dialog.
     */
    private var fullscreenDialog: ActivityDialog? = null

    fun showFullscreenDialog(
        activity: Activity,
        commListener: ImageListener?,
        fullscreenView: View,
        exitFullscreen: () -> Unit
    ) {
        // Only a BaseActivity gets its status bar turned black; dismissFullscreenDialog later sets
        // the themed colour.
        if (activity is BaseActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.statusBarColor = Color.BLACK
            } else {
                activity.window.statusBarColor = Color.BLACK
            }
        }
        val dialog = ActivityDialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // Android requires feature requests before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val frameLayout = FrameLayout(dialog.context)
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        frameLayout.setBackgroundColor(Color.BLACK)
        // A view can have only one parent, so fullscreenView must not already be attached
        // elsewhere, or addView throws.
        frameLayout.addView(fullscreenView)
        dialog.setContentView(frameLayout)
        // Back presses and outside taps do not close the dialog; dismissFullscreenDialog does.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Playback is started before the dialog is shown; a null listener skips it.
        commListener?.play()
        fullscreenDialog = dialog
        dialog.show()
    }

    fun dismissFullscreenDialog(activity: Activity) {
        val dialog = fullscreenDialog
        // The status bar colour is restored only while the dialog is showing. On M and later the
        // light-status-bar flag is also ORed in, so status bar icons turn dark over the light
        // theme colour.
        if (dialog != null && dialog.isShowing) {
            val themeColor = AttrUtils.getThemeColor(R.attr.window_light_background, activity)
            StatusBarUtils.setStatusBarColor(activity, themeColor)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val window = activity.window
                if (window != null) {
                    val decorView = window.decorView
                    if (decorView != null) {
                        decorView.systemUiVisibility =
                            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        }
        // Dismissing and clearing run either way, so a call with no stored dialog only leaves the
        // field null.
        fullscreenDialog?.dismiss()
        fullscreenDialog = null
    }

    /**
     * Inflates the Telegram install layout and binds page and element tracking. It then fills
     * texts from telegramEnter and gameInfo, wires the download and close buttons, and shows
     * everything in a BottomSheetDialog.
     */
    fun showTelegramDialog(
        context: Context,
        gameInfo: AppDetailInfoProtos.AppDetailInfo,
        telegramEnter: TelegramEnter,
        scene: Long,
        relatedPackageName: String,
        onInstall: (() -> Unit)?
    ) {
        // This holder is handed to the close listener before any dialog exists. Its element is set
        // only after show, at the end of this method.
        val bottomSheet = Ref.ObjectRef<BottomSheetDialog?>()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.telegram_install_dialog, null, false)

        val activeInfo = HashMap<String, Any>()
        if (context is BaseActivity) {
            activeInfo.putAll(context.searchParams.toMap())
            activeInfo["scene"] = context.getScene()
        }

        // Overwrites the activity's scene put just above, so the tracked page scene is always the
        // argument.
        activeInfo["scene"] = scene
        logger.d("datong, scene:" + activeInfo.toString())

        val exp = "pop_telegram"
        DatongTracker.bindPage(dialogView, exp, exp, activeInfo)

        var guideView = dialogView.findViewById<View>(R.id.telegram_guide_container)
        var dtStatInfo = LinkedHashMap<String, Any>()
        dtStatInfo["model_type"] = 1324
        dtStatInfo["module_name"] = "pop_telegram"
        dtStatInfo["position"] = 0
        dtStatInfo["scene"] = scene
        dtStatInfo["related_package_name"] = relatedPackageName
        DatongTracker.bindElement(guideView, "card", dtStatInfo, false)

        dialogView.findViewById<TextView>(R.id.telegram_guide_title).text = telegramEnter.installTitle
        dialogView.findViewById<TextView>(R.id.telegram_guide_desc).text = telegramEnter.installDesc
        val noticeTextView = dialogView.findViewById<TextView>(R.id.telegram_guide_noitce)
        val installNotice = telegramEnter.installNotice
        // The notice row appears only for a non-null, non-empty notice; otherwise it is removed
        // from layout.
        if (installNotice != null && installNotice.isNotEmpty()) {
            noticeTextView.visibility = View.VISIBLE
            noticeTextView.text = telegramEnter.installNotice
        } else {
            noticeTextView.visibility = View.GONE
        }

        val downloadBtn = dialogView.findViewById<CommunityJoinTelegramDownloadButton>(R.id.telegram_guide_download_btn)
        downloadBtn.bindDownloadTask(null, gameInfo)
        if (context is BaseActivity) {
            val pageInfo = context.searchParams
            val dtStatInfo = DTStatInfo(pageInfo)
            // The activity's scene wins unless it is 0. For example, getScene() 0 with scene 5
            // gives 5.
            dtStatInfo.scene = if (context.getScene() == 0L) scene else context.getScene()
            dtStatInfo.position = "1"
            dtStatInfo.modelType = 1324
            dtStatInfo.moduleName = "pop_telegram"
            dtStatInfo.activeType = dtStatInfo.activeType
            dtStatInfo.adType = pageInfo.sourceAdType
            dtStatInfo.recommendId = pageInfo.sourceRecommendId
            downloadBtn.setDtStatInfo(dtStatInfo)
        }
        // The three status titles set for DownloadState.Open all use btnContent.
        downloadBtn.titles.setStatusTitles(DownloadState.Open, telegramEnter.btnContent, telegramEnter.btnContent, telegramEnter.btnContent)
        downloadBtn.openClickListener =
            com.community.common.views.ActionClickListener(
                context, telegramEnter, onInstall, 1
            )

        val icView = dialogView.findViewById<AppIconView>(R.id.telegram_guide_icon)
        icView.loadIcon(gameInfo.icon.original.url)
        dialogView.findViewById<TextView>(R.id.telegram_guide_app_title).text = gameInfo.title
        dialogView.findViewById<TextView>(R.id.telegram_guide_app_desc).text =
            gameInfo.commentScore.toString() + "  " +
                    com.google.firebase.b_2.h(gameInfo.asset.size, "%.2f")
        val tvTags = dialogView.findViewById<TextView>(R.id.telegram_guide_app_type)
        var strTags = ""
        val gameTags = gameInfo.tags
        // Null or zero tags leave the text empty, and one tag shows its name. Two or more show
        // only the first two joined by " • ", for example "Action • RPG".
        if (gameTags != null && gameTags.size != 0) {
            if (gameTags.size == 1) {
                strTags = gameTags.first().name
            } else {
                strTags = gameTags[0].name + " • " + gameTags[1].name
            }
        }
        // An empty tag text, including one from empty names, hides the row. Otherwise the row
        // keeps its layout visibility.
        if (strTags.length == 0) {
            tvTags.visibility = View.GONE
        } else {
            tvTags.text = strTags
        }
        val close = dialogView.findViewById<View>(R.id.telegram_enter_close_btn)
        close.setOnClickListener(
            CleanActionClickListener(
                bottomSheet,
                3
            )
        )
        DatongTracker.bindSimpleElement(close, "close_button", false)
        // Outside taps do not dismiss the sheet. The close button's listener already holds the
        // holder, which is filled right after show.
        val dialog = BottomSheetDialog(context)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(dialogView)
        dialog.show()
        bottomSheet.element = dialog
    }

    /**
     * Loader listener for the guide's header image. Failures are logged with the error wrapped as
     * cause, and a non-null drawable is set on imageView.
     */
    class DownloadImageCallback(private val imageView: ImageView) : ImageLoader.LoadListener {
        override fun onLoadFailed(error: GlideException?) {
            logger.e(
                error?.message ?: "",
                Exception("download pic cause exp", error)
            )
        }

        override fun onResourceReady(drawable: Drawable?) {
            if (drawable != null) {
                imageView.setImageDrawable(drawable)
            }
        }
    }

    /**
     * Texts for the me tab guide's views, plus topImage, the image source preloaded into its
     * header image view.
     */
    data class CoinDialogData (
        val topTitle: String,
        val topDesc: String,
        val midTitle: String,
        val midDesc: String,
        val cardText: String,
        val buttonText: String,
        val topImage: String
    )

    /**
     * Shows the guide sheet at most once per process, and only while fewer than two earlier shows
     * are recorded in a stored counter. callBack runs when the sheet is dismissed.
     */
    fun showMeTabGuider(activity: CommunityMainActivity, data: CoinDialogData, callBack: () -> Unit) {
        val hadShowedTimes = ShellSettings.getDataLong(activity, "MeTabGuiderShowedTime", 0L)
        /**
         * Counter example: stored 0 shows and stores 1, stored 1 shows and stores 2, and stored 2
         * returns early since 2 > 1.
         */
        if (meTabGuiderShown || hadShowedTimes > 1L) {
            return
        }
        meTabGuiderShown = true
        ShellSettings.putData(activity, "MeTabGuiderShowedTime", hadShowedTimes + 1);
        val bottomSheet = BottomSheetDialog(activity)
        /**
         * Back presses and outside taps do not close the sheet.
         */
        bottomSheet.setCancelable(false)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.show_me_tab_guider, null, false)
        bottomSheet.setContentView(dialogView)
        val titleBg = dialogView.findViewById<View>(R.id.title_bg)
        titleBg.layoutParams.also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Integer math: a 1080-pixel-wide screen gives 1080 * 2 / 9 = 240 pixels.
            it.height = ScreenUtils.getScreenWidth(activity) * 2 / 9; // 0.22222f
        }

        bottomSheet.show()
        meTabGuiderVisible = true

        // datong
        val map = LinkedHashMap<String, Any?>()
        map["dt_pgid"] = "mvp_version_page_home_more2"
        /**
         * The current time in milliseconds makes a new pop id for each show.
         */
        map["pop_id"] = System.currentTimeMillis().toString()
        map["pop_type"] = "my_game_points_pop"
        map["pop_first_type"] = "1"
        /**
         * The !! throws if the layout lacks message_1.
         */
        map["pop_content"] = bottomSheet.findViewById<TextView>(R.id.message_1)!!.text

        /**
         * Stretches the sheet's window to fill the screen in both directions; the !! throws if the
         * window is null.
         */
        val bottomSheetWindow = bottomSheet.window!!
        val layoutParams = bottomSheetWindow.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val attrs = bottomSheet.window!!
        attrs.attributes = layoutParams

        val close = bottomSheet.findViewById<View>(R.id.close_button)
        if(close != null) {
            close.setOnClickListener(ClickDispatchListener(bottomSheet, 1))
        }

        /**
         * The listener receives the same map, so the page-out event it reports carries the same
         * values as the page-in event reported below.
         */
        bottomSheet.setOnDismissListener(DismissListener(activity, bottomSheet, map, callBack))

        /**
         * message_7 is both this click target, with code 2, and the button whose text is set from
         * buttonText below.
         */
        val getNewsBtn = bottomSheet.findViewById<View>(R.id.message_7)
        if(getNewsBtn != null) {
            getNewsBtn.setOnClickListener(ActionClickListener(2, bottomSheet, activity))
        }

        /**
         * Each text is set only when its view exists in the inflated layout.
         */
        val topTitle = bottomSheet.findViewById<TextView>(R.id.message_1)
        if (topTitle != null) {
            topTitle.text = data.topTitle
        }
        val topDesc = bottomSheet.findViewById<TextView>(R.id.message_2)
        if (topDesc != null) {
            topDesc.text = data.topDesc
        }
        val midTitle = bottomSheet.findViewById<TextView>(R.id.message_3)
        if (midTitle != null) {
            midTitle.text = data.midTitle
        }
        val midDesc = bottomSheet.findViewById<TextView>(R.id.message_4)
        if (midDesc != null) {
            midDesc.text = data.midDesc
        }
        val cardText = bottomSheet.findViewById<TextView>(R.id.message_5)
        if (cardText != null) {
            cardText.text = data.cardText
        }
        val buttonText = bottomSheet.findViewById<TextView>(R.id.message_7)
        if (buttonText != null) {
            buttonText.text = data.buttonText
        }
        val imageView = bottomSheet.findViewById<ImageView>(R.id.title_bg_image)
        if (imageView == null) {
            logger.d("error bg image")
        } else {
            // The image arrives asynchronously, and DownloadImageCallback sets it on the view when
            // ready.
            val options = ImageLoader.baseRequestOptions()
            val imageCallback: ImageLoader.LoadListener? = DownloadImageCallback(imageView)
            ImageLoader.preloadWithListener(activity, data.topImage, options, imageCallback)
        }

        /**
         * Binds tracking for the pop, the page root, the get-new button and the close button, each
         * with the same map. It also reports impression and page-in events for them.
         */
        DatongTracker.bindElement(bottomSheet.findViewById<View>(com.yalantis.ucrop.R.id.content), "pop", map, false)
        DatongTracker.reportEvent("imp", bottomSheet.findViewById<View>(com.yalantis.ucrop.R.id.content), map, null)
        DatongTracker.bindPage(
            bottomSheet.findViewById<View>(R.id.dialog_root),
            "mvp_version_page_home_more2", "mvp_version_page_home_more2", HashMap<String, Any?>()
        )
        DatongTracker.reportEvent("pgin", bottomSheet.findViewById<View>(R.id.dialog_root), map, null)
        DatongTracker.bindElement(bottomSheet.findViewById<View>(R.id.message_7), "get_new_button", map, false)
        DatongTracker.reportEvent("imp", bottomSheet.findViewById<View>(R.id.message_7), map, null)
        DatongTracker.bindElement(bottomSheet.findViewById<View>(R.id.close_button), "close_button", map, false)
        DatongTracker.reportEvent("imp", bottomSheet.findViewById<View>(R.id.close_button), map, null)
    }

}
