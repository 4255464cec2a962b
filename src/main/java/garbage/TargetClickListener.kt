/*
 * Opens filePath from the layout's context, which must be an Activity, when clicked; ClickTracker
 * start and end calls bracket the open for the clicked view.
 */
package garbage

import android.app.Activity
import android.view.View
import app.filetools.FileUtils2
import tracking.ClickTracker

class TargetClickListener(
    val instance: TaggedFrameLayout,
    val filePath: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val tracker = ClickTracker.getInstance()
        tracker.startTracking(view)

        FileUtils2.openFile(instance.context as Activity, filePath)

        tracker.endTracking(view)
    }
}
