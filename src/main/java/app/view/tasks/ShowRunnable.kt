/*
 * Sends one exposure report for the coupon popup through DatongTracker, tagged to the dialog's
 * root layout, but only if the dialog is still showing when the runnable runs.
 */
package app.view.tasks

import app.coupon.pop.CouponPopReport
import app.text.transform.StringUtils
import com.brilatia.aegon.statistics.datong.DatongTracker

class ShowRunnable(
    private val dialog: CouponPopDialog,
    private val popType: CouponPopReport.PopType,
    private val popContent: String?,
    private val scene: Long
) : Runnable {
    override fun run() {
        if (!dialog.isShowing) {
            return
        }

        val layout = dialog.rootLayout
        val reporter = CouponPopReport.reporter
        try {
            // pop_id is the current time in milliseconds as a string, so two reports made in the
            // same millisecond share an id.
            val reportMap: MutableMap<String, Any> = mutableMapOf(
                "report_element" to "pop",
                "pop_id" to System.currentTimeMillis().toString(),
                "pop_type" to popType.value,
                "pop_first_type" to "1"
            )

            // Content is added only when it is non-blank, while scene is always added.
            popContent?.let { content ->
                if (!StringUtils.isBlank(content)) {
                    reportMap["pop_content"] = content
                }
            }

            reportMap["scene"] = scene

            DatongTracker.reportElement(
                layout,
                "pop",
                reportMap,
                false
            )

            reporter.info("优惠券弹窗曝光上报: pop_type=${popType.value}, pop_content=$popContent, scene=$scene")
        } catch (e: Exception) {
            reporter.error("上报弹窗曝光失败", e)
        }
    }
}
