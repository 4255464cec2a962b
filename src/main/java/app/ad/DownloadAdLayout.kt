/*
 * An ad layout with two buttons looked up lazily by id: a plain TextView and a DownloadButton.
 * bindAppDetail hides the TextView, shows and sizes the DownloadButton, and binds the detail to
 * it. bindDtStatInfo gives the DownloadButton its tracking info. A pre-click that has an app
 * detail binds that detail and then clicks the DownloadButton. Touches that reach this layout's
 * onTouchEvent are forwarded to both buttons, and the layout's enabled state is mirrored onto
 * them.
 */
package app.ad

import android.content.Context
import android.widget.TextView
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.NewDownloadButton
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.PixelSizeUtils
import util.SizeUtils

class DownloadAdLayout(context: Context) : AdClickLayout(context) {

    // Dependencies
    private val apkpureDownloadBtn: DownloadButton by lazy { findViewById<DownloadButton>(R.id.apkpure_download_btn) }
    private val adDownloadBtn: TextView by lazy { findViewById<TextView>(R.id.ad_download_btn) }

    // Configuration
    var interceptEnabled: Boolean = true

    /**
     * Caps the DownloadButton width in the non-tight branch. Zero or a negative value means no
     * cap. For example, a measured width of 130 with a cap of 96 gives 96.
     */
    var buttonMaxWidth: Int = -1

    /**
     * Selects the tight branch of bindAppDetail, which applies only when the DownloadButton is a
     * NewDownloadButton.
     */
    var useTightButtonWidth: Boolean = false

    // Data
    var dtStatInfo: DTStatInfo? = null
        set(value) {
            // The value is pushed to the button at once, null included, and this resolves the lazy
            // lookup.
            field = value
            apkpureDownloadBtn.setDtStatInfo(value)
        }

    /**
     * Copied into a newly built DTStatInfo only when it is above zero. A value of zero leaves that
     * info's own scene unchanged.
     */
    var reportScene: Long = 0L

    /**
     * 当广告点击时预先执行绑定逻辑
     */
    override fun notifyPreClick() {
        super.notifyPreClick()
        val detail = getAppDetail()

        if (detail == null) {
            getAd()
        } else {
            // Binding first means the programmatic click acts on the freshly bound detail.
            bindAppDetail(detail)
            apkpureDownloadBtn.performClick()
        }
    }

    /**
     * 绑定数据埋点信息
     */
    fun bindDtStatInfo() {
        if (dtStatInfo != null) {
            apkpureDownloadBtn.setDtStatInfo(dtStatInfo)
        } else {
            // With no explicit dtStatInfo, the fields come from this view's tracker element
            // params. Missing keys give null, and a missing or non-numeric model_type gives 0: "7"
            // gives 7, "x" gives 0.
            val extendInfo = DatongTracker.getElementParams<String, Any?>(this)
            val position = extendInfo["position"]?.toString()

            val smallPosition = extendInfo["small_position"]?.toString()

            val modelType = extendInfo["model_type"]?.toString()?.toIntOrNull() ?: 0
            val moduleName = extendInfo["module_name"]?.toString()

            // A new info is built only when the button's scene is null or 0, so a non-zero scene
            // that is already set survives later attaches.
            if (apkpureDownloadBtn.dtStatInfo?.scene == null || apkpureDownloadBtn.dtStatInfo?.scene == 0L) {
                apkpureDownloadBtn.setDtStatInfo(
                    DTStatInfo(DatongTracker.getStatInfo(context)).apply {
                        this.position = position
                        this.smallPosition = smallPosition

                        this.moduleName = moduleName
                        this.modelType = modelType
                        this.adType = 3

                        if (reportScene > 0L) {
                            this.scene = reportScene
                        }
                    }
                )
            }
        }
        // Both paths end by setting these two flags.
        apkpureDownloadBtn.apply {
            isNewTask = true
            sourceType = 4
        }
    }

    /**
     * 绑定广告详情并刷新UI状态
     */
    fun bindAppDetail(appDetailInfo: AppDetailInfoProtos.AppDetailInfo) {
        val downloadButton = apkpureDownloadBtn
        adDownloadBtn.visibility = GONE
        apkpureDownloadBtn.visibility = VISIBLE

        // The tight branch binds first, then takes the fixed button width and a text size measured
        // from the text as it stands after bind. The other branch derives text size and width from
        // the current text, applies the cap, and only then binds, resolving tracking info through
        // bindDtStatInfo.
        if (downloadButton is NewDownloadButton && useTightButtonWidth) {
            DownloadButton.showInstallLabel(context, appDetailInfo)
            downloadButton.bind(
                context,
                DownloadButton.DownloadButtonState.NORMAL,
                appDetailInfo,
                null
            )
            downloadButton.setDtStatInfo(dtStatInfo)

            downloadButton.apply {
                isNewTask = true
                sourceType = 4
            }

            downloadButton.refreshTheme()

            downloadButton.layoutParams.width = DownloadButton.getButtonWidth().toInt()

            downloadButton.getTextView()?.let {
                val jPadding = (PixelSizeUtils.a(R.dimen.aegon_dp_4, context))
                it.setPadding(jPadding, 0, PixelSizeUtils.a(R.dimen.aegon_dp_4, context), 0)
            }

            downloadButton.setTextSize(
                DownloadButton.measureTextWidth(
                    context,
                    downloadButton.text.toString()
                )
            )
        } else {
            val text = downloadButton.text?.toString() ?: ""
            val textSize = DownloadButton.getTextWidth(context, downloadButton, text)
            downloadButton.setTextSize(textSize)

            val width = SizeUtils.roundToInt(DownloadButton.getViewWidth(downloadButton))

            downloadButton.layoutParams.width = if (buttonMaxWidth > 0) {
                minOf(width, buttonMaxWidth)
            } else {
                width
            }
            downloadButton.bind(
                context,
                DownloadButton.DownloadButtonState.NORMAL,
                appDetailInfo,
                null
            )
            bindDtStatInfo()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a button still without a scene picks up the element params
        // available at that time.
        bindDtStatInfo()
    }

    override fun onInterceptTouchEvent(ev: android.view.MotionEvent?): Boolean {
        // Returning true sends the rest of the gesture to onTouchEvent below, which still forwards
        // it to both buttons.
        if (interceptEnabled && getAd() != null) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: android.view.MotionEvent?): Boolean {
        // The layout handles the event first and returns its own result. Whatever the buttons
        // return is ignored.
        val result = super.onTouchEvent(event)
        adDownloadBtn.dispatchTouchEvent(event)
        apkpureDownloadBtn.dispatchTouchEvent(event)
        return result
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps both buttons' enabled state in step with the layout.
        apkpureDownloadBtn.isEnabled = enabled
        adDownloadBtn.isEnabled = enabled
    }
}
