/*
 * Helpers for the app detail screen. One fills a TagFlowLayout with at most two labels, another
 * copies text to the system clipboard, and a third shows an alert with a single OK button. The
 * label binder collects candidates in a fixed order (title, XAPK, APKs, OBB, corner tags). It
 * hides the layout when there are none, trims the list to two, and installs an adapter that
 * renders the title in its own layout.
 */
package app.appdetail

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.tag.BaseItemBinder
import app.tag.FlowLayout
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R

object ClipboardHelper {

    @JvmStatic
    fun bindAppFlags(
        context: Context,
        appDetailInfo: AppDetailInfoProtos.AppDetailInfo,
        appFlagFl: TagFlowLayout,
        showTitle: Boolean
    ) {
        // The order of adds decides which labels survive the trim to two below; e.g. with the
        // title shown and an XAPK asset, the APKs and OBB flags and all corner tags are dropped.
        val labels = mutableListOf<String>()
        if (showTitle) {
            labels.add(appDetailInfo.title)
            appFlagFl.isCustomWidth = true
            appFlagFl.heightDiffer = 2
            appFlagFl.lineSpacingExtra = 0
            appFlagFl.lineSpacingMultiplier = 2
            appFlagFl.wightSpecificationMode = 0
        }

        if ("XAPK" == appDetailInfo.asset?.type) {
            labels.add(context.getString(R.string.app_xapk))
        }
        if (appDetailInfo.isAPKs) {
            labels.add(context.getString(R.string.app_apks))
        }
        if (appDetailInfo.isOBB) {
            labels.add(context.getString(R.string.app_obb))
        }
        // Only the first two corner tags are added; return@forEach just ends the current element's
        // lambda, so later tags are still visited but skipped.
        var index = 0
        appDetailInfo.cornerTag?.forEach {
            if (index <= 1) {
                index++
                labels.add(it)
            } else {
                return@forEach
            }
        }
        if (labels.isEmpty()) {
            appFlagFl.visibility = View.GONE
            return
        } else {
            appFlagFl.visibility = View.VISIBLE
        }

        // Keeps the first two labels, e.g. title, XAPK, OBB becomes title, XAPK.
        while (labels.size > 2) {
            labels.removeAt(labels.size - 1)
        }

        appFlagFl.getSelectedList()
        appFlagFl.adapter = object : BaseItemBinder<String>(labels) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                // The title layout is used only at position 0 when showTitle is true; it returns
                // the inner text view, while flag items return the inflated root.
                return if (showTitle && position == 0) {
                    val titleView = View.inflate(context, R.layout.app_title_view, null)
                    val titleText = titleView.findViewById<AppCompatTextView>(R.id.app_title_tv)
                    titleText.text = t
                    titleText
                } else {
                    val titleView = View.inflate(context, R.layout.app_flag_rtv, null)
                    val titleText = titleView.findViewById<RoundTextView>(R.id.xapk_flag_tv)
                    titleText.text = t
                    titleView
                }
            }
        }
    }

    @JvmStatic
    fun copyToClipboard(context: Context, content: String) {
        val cm = ContextCompat.getSystemService(
            context, ClipboardManager::class.java
        )
        // The clip label is empty, and a null clipboard service makes the call do nothing.
        cm?.setPrimaryClip(ClipData.newPlainText("", content))
    }

    @JvmStatic
    fun showAlert(activity: Activity, title: String?, message: String) {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        title?.let { alertDialogBuilder.setTitle(it) }
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setPositiveButton(android.R.string.ok) { _, _ ->
        }
        alertDialogBuilder.show()
    }
}
