/*
 * Binds the "what's new" card of an app detail view: it hides the card when the model's
 * hasNoAssetOrWhatsNew check holds, otherwise binds tracking parameters, builds a version line
 * from update date, file size and version name, and renders the HTML release notes. The segments
 * are joined with dot separators whose first and last dots are tinted with a theme color, and a
 * pre-draw listener is added after the notes text is set.
 */
package app.detail2

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.DownloadCountFormatter
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.v2.app.detail.AppDetailWhatsNewView
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.firebase.b_2

class WhatsNewBinder(
    private val receiver: Any?,
) : Function0<Unit> {
    override fun invoke() {
        val whatsNewView = receiver as AppDetailWhatsNewView
        if (whatsNewView.model.hasNoAssetOrWhatsNew()) {
            whatsNewView.visibility = View.GONE
            return
        }

        val params = HashMap<String, Any>()
        AigcEventReporter.putEntries(1220, "model_type", "module_name", "the_latest_version", params)
        DatongTracker.bindElementParams(whatsNewView, "card", params, false)
        DatongTracker.bindElementId(whatsNewView.historyTv, "history_version_button", false)

        whatsNewView.visibility = View.VISIBLE
        val segments = ArrayList<String>()

        // Each segment falls back to an empty string when there is no app detail, no info or an
        // unparsable date, and empty segments are skipped.
        val updateDateStr = if (whatsNewView.model.hasAppDetail) {
            val info = whatsNewView.model.appDetailInfo
            if (info != null && info.updateDate != null) {
                val date = DateUtils.parseDate(info.updateDate)
                if (date != null) {
                    b_2.d(CommunityApplicationLike.Companion.getContext(), date) ?: ""
                } else {
                    ""
                }
            } else {
                ""
            }
        } else {
            ""
        }
        if (updateDateStr.isNotEmpty()) segments.add(updateDateStr)

        val sizeStr = if (whatsNewView.model.hasAppDetail) {
            val info = whatsNewView.model.appDetailInfo
            // A missing asset or size is formatted as 0 bytes; the segment is dropped only if the
            // formatter returns empty text.
            val sizeBytes = info?.asset?.size ?: 0L
            DownloadCountFormatter.formatFileSize(sizeBytes)
        } else ""
        if (sizeStr.isNotEmpty()) segments.add(sizeStr)

        val versionStr = if (whatsNewView.model.hasAppDetail) {
            val info = whatsNewView.model.appDetailInfo
            if (info != null && !info.versionName.isNullOrEmpty()) {
                "Version ${info.versionName}"
            } else ""
        } else ""
        if (versionStr.isNotEmpty()) segments.add(versionStr)

        // With three segments, as in "date ・ size ・ Version 2.1", indexOf and lastIndexOf find two
        // different dots; with two segments both find the same dot, which is then spanned twice.
        val joined = segments.joinToString(" ・ ")
        AppDetailWhatsNewView.logger.info("assembleVersionInfo: ${joined}")
        if (joined.contains("・")) {
            val dotStart = joined.indexOf("・")
            val dotEnd = joined.lastIndexOf("・")
            val ssb = SpannableString(joined)
            val dotColor = AttrUtils.getThemeColor(R.attr.app_detail_whats_new_dot, whatsNewView.context)
            ssb.setSpan(ForegroundColorSpan(dotColor), dotStart, dotStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(ForegroundColorSpan(dotColor), dotEnd, dotEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            whatsNewView.versionInfoView.text = ssb
        } else {
            whatsNewView.versionInfoView.text = joined
        }

        AppDetailWhatsNewView.logger.info("内容: " + whatsNewView.model.whatsNew)
        // Empty notes hide the content container, yet the text is still set and the listener still
        // added below; this method never makes the container visible again.
        if (whatsNewView.model.whatsNew.isEmpty()) {
            whatsNewView.contentContainer.visibility = View.GONE
        }
        whatsNewView.whatsNewContentTv.text = Html.fromHtml(whatsNewView.model.whatsNew)
        whatsNewView.whatsNewContentTv.viewTreeObserver.addOnPreDrawListener(WhatsNewPreDrawListener(whatsNewView))
    }
}
