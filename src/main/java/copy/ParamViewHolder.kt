/*
 * A plain holder. ParamListAdapter looks up the row's views by id on each bind.
 */
package copy

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ParamViewHolder(view: View) : RecyclerView.ViewHolder(view)
