/*
 * Shows a bottom sheet of share targets and carries out the one the user picks. loadShareItems
 * builds shareItems once from the ShareManager text or image targets for shareConfig.type and
 * drops those the listener excludes. If no targets remain it dismisses the sheet, and if one
 * remains it selects that target at once. bindViews logs a pop event and fills a four-column grid,
 * and getDialogHeight sizes the sheet from the same list. onShareItemSelected starts the share,
 * logs it, reports success or dismissal to resultCallback and records selectedItem, so the later
 * onDismiss does not report the choice as a cancel.
 */
package app.share

import android.content.DialogInterface
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.comment.GuideAndBannerListener
import app.analytics.AnalyticsLogger
import app.booster.task.AppUtils
import app.dialog.BottomSheetDialogFragment
import app.share2.ShareData
import app.share2.ShareType

import com.brilatia.aegon.cms.activity.TordaNixActivity
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.logevent.model.Event
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.person.activity.ItemClickListener2
import com.brilatia.aegon.person.share.RoundShareBottomDialogAdapter
import com.brilatia.aegon.person.share.ShareBottomDialogAdapter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ClipboardHelper
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R

import app.util.CommonUtils

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlin.math.ceil
import kotlin.math.min

class ShareBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Share request: type picks text or image targets, path is the text, file the image, name the
     * title, callback the panel style and listener the exclusion filter. It must be set before
     * showing; while it is null, loadShareItems and bindViews do nothing and getLayoutId uses the
     * default layout.
     */
    @JvmField
    var shareConfig: ShareItem? = null

    /**
     * Null until loadShareItems fills it. Once it is non-null it is never rebuilt, so a list set
     * before showing is used as it is.
     */
    var shareItems: ArrayList<ShareData>? = null

    private var activity: FragmentActivity? = null

    /**
     * Gets onSuccess when the selection set an event name and onDismiss otherwise, including a
     * plain close with nothing selected.
     */
    var resultCallback: ShareManager.ShareCallback? = null

    /**
     * Set by onShareItemSelected just before dismissing; onDismiss uses it to tell a selection
     * from a cancel.
     */
    var selectedItem: ShareData? = null

    /**
     * Raw share JSON, handed unchanged to AppNavigator.openTrendsPost when the chosen target is
     * this app's own package.
     */
    @JvmField
    var sourceJson: String = ""

    /**
     * Example: three text targets with one excluded package leave two, and the grid shows them; if
     * only one is left, it is selected and the sheet is dismissed; if none is left, the sheet is
     * dismissed.
     */
    fun loadShareItems() {
        // Both onBeforeShow and onViewInflated call this, and the early return makes the second
        // call do nothing.
        if (shareItems != null) {
            return
        }
        shareConfig?.let {
            val shareManager = ShareManager.getInstance(requireContext())
            val target: List<ShareData>? = when (it.type) {
                ShareType.Text -> {
                    shareManager.textTargets
                }
                ShareType.Image -> {
                    shareManager.imageTargets
                }
                else -> {
                    null
                }
            }

            if (shareItems == null) {
                shareItems = ArrayList()
            } else {
                shareItems?.clear()
            }

            it.listener?.let { itemClickListener ->
                // Drops targets the listener excludes by package name or by other-type id.
                val filterItem = ArrayList<ShareData>()
                target!!.forEach { data ->
                    val matched = when (data.itemType) {
                        1 -> {
                            (itemClickListener as ItemClickListener2).excludedPackageNames.contains(data.packageName)
                        }
                        2 -> {
                            (itemClickListener as ItemClickListener2).excludedOtherTypes.contains(data.otherType)
                        }
                        else -> {
                            false
                        }
                    }
                    if (!matched) {
                        filterItem.add(data)
                    }
                }
                shareItems?.addAll(filterItem)
            } ?: run {
                // With no listener, every target is kept.
                shareItems?.addAll(target!!)
            }

            if (shareItems.isNullOrEmpty()) {
                dismiss()
            } else {
                // A single target is launched without asking the user; onShareItemSelected sets
                // selectedItem, so the dismissal is not reported as a cancel.
                if (shareItems?.size == 1) {
                    onShareItemSelected(shareItems?.get(0) as ShareData)
                    dismiss()
                }
            }
        }
    }

    /**
     * Only TYPE_TOP_ROUND gets the round layout; getDialogHeight inflates whatever this returns to
     * measure it.
     */
    override fun getLayoutId(): Int {
        return if (shareConfig == null) {
            R.layout.dialog_share_bottom
        } else {
            if (shareConfig?.callback == SharePanelType.TYPE_TOP_ROUND) {
                R.layout.dialog_share_bottom_round
            } else {
                R.layout.dialog_share_bottom
            }
        }
    }

    override fun onBeforeShow() {
        loadShareItems()
    }

    override fun bindViews(view: View) {
        // Does nothing unless both shareConfig and shareItems are present.
        shareConfig?.let { shareConfig ->
            val shareItems = shareItems ?: return@let

            // Kept for onShareItemSelected, which opens a post with it and finishes a
            // TordaNixActivity host.
            this.activity = getActivity()
            val viewContext = view.context
            DatongTracker.setElementParams(view, "share_pop", "share_pop", null)

            val logMap = mutableMapOf<String, Any?>()
            // scene is logged only when the dialog's themed context wraps a BaseActivity.
            if (viewContext is ContextThemeWrapper) {
                if (viewContext.baseContext is BaseActivity) {
                    logMap["scene"] = (viewContext.baseContext as BaseActivity).getScene()
                }
            }
            logMap["pop_type"] = "share_pop"
            logMap["share_item_size"] = shareItems.size
            // Titles are sorted before joining so the logged value does not depend on target
            // order, e.g. titles B, A log as "A,B".
            logMap["share_items"] = shareItems.map { it.title }.sorted().joinToString(",")

            logMap["panel_type"] = shareConfig.callback.value
            // The path is URL-encoded as UTF-8, so "a b" logs as "a+b"; a null path logs as an
            // empty string.
            logMap["share_content"] = URLEncoder.encode(
                (shareConfig.path ?: ""),
                StandardCharsets.UTF_8.name(),
            )

            DatongTracker.reportEvent(view, "pop", logMap, false)

            val shareTitleTv: TextView = view.findViewById(R.id.share_title_tv)
            val shareRecyclerView: RecyclerView = view.findViewById(R.id.share_recycler_view)

            // A null or empty name falls back to the share string.
            shareTitleTv.text =
                if (!TextUtils.isEmpty(shareConfig.name)) {
                    shareConfig.name
                } else {
                    requireContext().getString(R.string.share)
                }
            shareRecyclerView.setHasFixedSize(true)
            // Four columns; getDialogHeight counts rows of the same four.
            shareRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
            // The adapter follows the same TYPE_TOP_ROUND test that getLayoutId and
            // getDialogHeight use, so the item layout matches the measured row height.
            val shareItemListener: ShareItemListener = if (shareConfig.callback == SharePanelType.TYPE_TOP_ROUND) {
                RoundShareBottomDialogAdapter(R.layout.item_dialog_share_bottom_round, shareItems).also {
                    shareRecyclerView.adapter = it
                }
            } else {
                ShareBottomDialogAdapter(R.layout.item_dialog_share_bottom, shareItems).also {
                    shareRecyclerView.adapter = it
                }
            }
            shareItemListener.setItemListener(
                GuideAndBannerListener(
                    this@ShareBottomSheetDialog,
                ),
            )
        }
    }

    /**
     * itemType 1 needs both launcherClassName and packageName. For this app's own package it opens
     * the post from sourceJson when there is a path; any other app gets the text path or the image
     * file sent to its named activity. itemType 2 copies the text (otherType 1) or opens the
     * system chooser (otherType 2). The event is uploaded only when logEventName and logEventUrl
     * are both non-empty, and logEventName alone decides between onSuccess and onDismiss.
     */
    fun onShareItemSelected(shareData: ShareData) {
        var logEventUrl: String? = null
        var logEventName: String? = null

        when (shareData.itemType) {
            1 -> {
                if (!TextUtils.isEmpty(shareData.launcherClassName) &&
                    !TextUtils.isEmpty(shareData.packageName)
                ) {
                    // For this app's own package no intent is sent. logEventName stays null, so
                    // this reports onDismiss and logs nothing.
                    if (AppUtils.isSelfPackage(shareData.packageName) && !TextUtils.isEmpty(shareConfig?.path)) {
                        this@ShareBottomSheetDialog.activity?.let {
                            AppNavigator.openTrendsPost(it, sourceJson)
                        }
                    } else {
                        when {
                            shareConfig?.type === ShareType.Text && !TextUtils.isEmpty(shareConfig?.path) -> {
                                val pathText = shareConfig?.path
                                logEventUrl = pathText
                                val packageName = shareData.packageName
                                val className = shareData.launcherClassName
                                logEventName = packageName
                                ShareUtils.shareText(requireContext(), packageName, className, pathText)
                            }
                            // The name and the fixed "image" URL are set whether or not a file is
                            // present.
                            shareConfig?.type === ShareType.Image -> {
                                logEventName = shareData.packageName
                                shareConfig?.file?.let {
                                    ShareUtils.shareImage(
                                        requireContext(),
                                        shareData.packageName,
                                        shareData.launcherClassName,
                                        it,
                                    )
                                }
                                logEventUrl = "image"
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            2 -> {
                when (shareData.otherType) {
                    // For an image share or an empty path nothing is copied and logEventUrl is
                    // cleared, so no event is uploaded, but the "copy" name still makes the result
                    // onSuccess.
                    1 -> {
                        logEventName = "copy"
                        val pathText = shareConfig?.path
                        logEventUrl = pathText
                        when {
                            shareConfig?.type === ShareType.Text && !TextUtils.isEmpty(pathText) -> {
                                context?.let {
                                    ClipboardHelper.getInstance(it).let { ClipboardHelper.copyText(pathText) }
                                    ToastUtils.showToast(R.string.scan_qr_code_copy_success, it)
                                }
                            }
                            else -> {
                                logEventUrl = null
                            }
                        }
                    }
                    // Passing a null title gives the chooser the default share string as its
                    // heading.
                    2 -> {
                        logEventName = "More"
                        when {
                            shareConfig?.type === ShareType.Text && !TextUtils.isEmpty(shareConfig?.path) -> {
                                logEventUrl = shareConfig?.path
                                ShareUtils.shareText(
                                    requireActivity(),
                                    shareConfig?.path,
                                    null,
                                )
                            }
                            shareConfig?.type === ShareType.Image -> {
                                shareConfig?.file?.let {
                                    ShareUtils.shareImage(
                                        requireActivity(),
                                        it,
                                        null,
                                    )
                                }
                                logEventUrl = "image"
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }

        // The event has type log_event_share and is stored as JSON under log_event_click, only
        // while upload logging is enabled.
        if (!TextUtils.isEmpty(logEventUrl) && !TextUtils.isEmpty(logEventName)) {
            requireContext().let {
                if (AnalyticsLogger.isUploadLogEnabled(it)) {
                    val logEventData = AnalyticsLogger.createLogEventData()
                    val event = Event()
                    event.setType(it.getString(R.string.log_event_share))
                    event.setName(logEventName)
                    event.setUrl(logEventUrl)
                    logEventData.setEvent(event)
                    CommonUtils.addUploadRecord(
                        it,
                        it.getString(R.string.log_event_click),
                        JsonUtils.toJsonWithExpose(logEventData),
                    )
                }
            }
        }
        // logEventName stays null when no branch acted, e.g. an itemType 1 target with no
        // launcherClassName.
        if (logEventName == null) {
            resultCallback?.onDismiss()
        } else {
            resultCallback?.onSuccess()
        }
        // Set before dismissing so that onDismiss sees a selection and does not call the callback
        // again.
        selectedItem = shareData
        dialog?.dismiss()
        // A TordaNixActivity host is closed together with the sheet.
        activity.let {
            if (it is TordaNixActivity && !it.isFinishing) {
                it.finish()
            }
        }
    }

    /**
     * The height is the measured sheet layout plus one measured item row per four items, capped at
     * three rows. For example, 3 items give 1 row, 6 give ceil(6/4.0) = 2, and 20 give min(12, 20)
     * / 4 = 3. An empty list still adds one row, and with no list it returns -2.
     */
    override fun getDialogHeight(): Int {
        shareItems?.let {
            val count = it.size
            val view = View.inflate(requireContext(), this.getLayoutId(), null)
            val childView = if (shareConfig?.callback == SharePanelType.TYPE_TOP_ROUND) {
                View.inflate(requireContext(), R.layout.item_dialog_share_bottom_round, null)
            } else {
                View.inflate(requireContext(), R.layout.item_dialog_share_bottom, null)
            }
            val viewHeight: Int = ViewUtils.measureView(view)[1]
            val childViewHeight: Int = ViewUtils.measureView(childView)[1]
            return if (count <= 4) {
                viewHeight + childViewHeight
            } else {
                viewHeight + (
                    ceil(
                        (
                            min(
                                12,
                                count,
                            ) / 4.0
                            ),
                    ).toInt() * childViewHeight
                    )
            }
        }
        return -2
    }

    /**
     * Second caller of loadShareItems; whichever of this and onBeforeShow runs first builds the
     * list.
     */
    override fun onViewInflated() {
        loadShareItems()
    }

    /**
     * Reports a cancel only when nothing was selected; a selection has already reported its own
     * result.
     */
    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        if (selectedItem == null) {
            resultCallback?.onDismiss()
        }
    }

    override fun getDimAmount(): Float = 0.7f
}
