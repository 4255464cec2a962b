/*
 * Shows a dialog that lists tasks, one row per TaskInfo with its icon, name and description. The
 * constructor sets the content view, lays out the list vertically, and makes the close icon and
 * the dismiss view close the dialog. The adapter fills each row as it is bound. It then passes
 * that row's holder and description view to an ExpandToggleClickListener, shared by the
 * description text and the expand button.
 */
package com.community.card.PointChallengeCard

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import dialog.ActivityDialog
import app.image.ImageLoader

class PointTaskRuleDialog(
    context: Context,
    taskInfos: List<TaskInfo>
) : ActivityDialog(context, R.style.DialogTranslucentNoTitleFill) {

    /**
     * Resolved on first use inside init, which happens after setContentView, so these must not be
     * read earlier.
     */
    private val dismissView: View by lazy { findViewById<View>(R.id.dismiss_view) }
    private val closeIv: ImageView by lazy { findViewById<ImageView>(R.id.close_iv) }
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    init {
        // The content view has to be set before the lazy views below are touched, or their
        // findViewById lookups would fail.
        setContentView(R.layout.dialog_point_task_rule)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // Rows appear in the order of the list given to the constructor.
        recyclerView.adapter = TaskRuleAdapter(context, taskInfos)

        closeIv.setOnClickListener {
            dismiss()
        }

        // The close icon and the dismiss view both close the dialog.
        dismissView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * A nested, not inner, class, so it has no reference to the dialog and takes the context it
     * needs for image loading explicitly.
     */
    class TaskRuleAdapter(private val context: Context, data: List<TaskInfo>)
        : BaseQuickAdapter<TaskInfo, BaseViewHolder>(R.layout.item_task_description, data) {

        override fun convert(helper: BaseViewHolder, item: TaskInfo) {

            val iconImageView: ImageView = helper.getView(R.id.rewards_icon)
            val nameTextView : TextView  = helper.getView(R.id.sub_title)
            val descriptionTextView : TextView  = helper.getView(R.id.sub_message)
            val expandView : View = helper.getView(R.id.expand_button)

            // Loads the row icon from item.icon with the loader's base request options.
            ImageLoader.loadWithOptions(context, item.icon, iconImageView, ImageLoader.baseRequestOptions())
            descriptionTextView.text = item.desc
            nameTextView.text = item.name

            // A new listener per bind ties the toggle to this holder's description view. The
            // description text and the expand button get it.
            val listener = ExpandToggleClickListener(helper, descriptionTextView)
            descriptionTextView.setOnClickListener(listener)
            expandView.setOnClickListener(listener)
        }
    }

}
