/*
 * Sets the layout of the score, downloads and size containers in the horizontal extra-info view.
 * When the rank is valid, every container wraps its content. Otherwise it compares the content
 * width with a third of the parent minus margins. If the content is wider, downloads wraps and the
 * other two share the remaining space; if not, all three get equal weight. It reads measured
 * widths, so its results are meaningful only after layout.
 */
package app.detail2

import android.view.View
import android.widget.LinearLayout
import app.clean.DensityUtils
import com.brilatia.aegon.v2.app.detail.AppDetailHorizontalExtraInfoView

class ExtraInfoLayoutRunnable(private val extraInfoView: AppDetailHorizontalExtraInfoView,
                                      private val parentView: View,
                                      private val contentView: View): Runnable {
    override fun run() {
        extraInfoView.apply {
            if (!model.isRankInvalid) {
                val containers = arrayOf(
                    scoreContainer,
                    downloadsContainer,
                    sizeContainer
                )
                containers.forEach {
                    it.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                }
            } else {
                // Example: a parent 900 px wide with 8 dp = 24 px at 3x density gives 300 - 48 =
                // 252 px.
                val contentMaxWidth = parentView.width / 3 - DensityUtils.dpToPx(context, 8) * 2
                // Wider content means downloads takes its natural width, and score and size split
                // whatever remains equally.
                if (contentView.width > contentMaxWidth) {
                    downloadsContainer.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )

                    val containers = arrayOf(
                        scoreContainer,
                        sizeContainer
                    )
                    containers.forEach {
                        // Width 0 with weight 1 makes LinearLayout share the leftover space evenly
                        // among the weighted children.
                        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                        params.weight = 1F
                        it.layoutParams = params
                    }
                } else {
                    val containers = arrayOf(
                        scoreContainer,
                        downloadsContainer,
                        sizeContainer
                    )
                    containers.forEach {
                        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                        params.weight = 1F
                        it.layoutParams = params
                    }
                }
            }
        }
    }
}
