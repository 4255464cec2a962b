/*
 * Common base for welfare list rows, where each subclass fills its views from one TaskInfo.
 */
package app.welfare

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.TaskInfo

abstract class BaseWelfareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindTask(task: TaskInfo)
}
