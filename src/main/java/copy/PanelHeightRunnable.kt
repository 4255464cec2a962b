package copy

import android.view.View
import android.widget.FrameLayout
import com.brilatia.aegon.statistics.inspector.ReportInspectActivity
import com.google.android.gms.internal.measurement.PixelSizeUtils
import kotlin.math.min

/**
 * Posted to run after layout, once the panel's real height is known.
 */
class PanelHeightRunnable(val view: View, val target: ReportInspectActivity.ReportInspectState, val activity: ReportInspectActivity) : Runnable {
        override fun run() {
            val lp = view.layoutParams as FrameLayout.LayoutParams
            // Uses the smaller of the measured height and PixelSizeUtils.b(480, activity).
            lp.height = min(view.height, PixelSizeUtils.b(480, activity))
            // This step always ends in a NullPointerException
            throw NullPointerException()
        }
    }
