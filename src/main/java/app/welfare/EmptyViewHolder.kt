/*
 * Row holder for items that have nothing to show, so bindTask leaves the row untouched.
 */
package app.welfare

import android.view.View
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.TaskInfo

class EmptyViewHolder(itemView: View) : BaseWelfareViewHolder(itemView) {

    override fun bindTask(task: TaskInfo) {
        // 空实现
    }
}
