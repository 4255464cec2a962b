package com.community.common.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.ViewActionClickListener
import com.bumptech.glide.Glide
import com.brilatia.aegon.app.activity.ButtonClickListener2
import com.brilatia.aegon.utils.AppLogger
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import com.community.main.me.MeDetailRepository
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import com.zendedex.community.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import message.MessageUtils

/**
 * Rows of the time-limited task card. Folded, each task is one row (icon, name, reward, progress,
 * countdown and button; the button is handled by ActionClickListener, a tap on the row expands
 * the list). Expanded, each task is followed by a detail row with its description and the fold
 * label, so task i sits at position 2 * i.
 */
class TaskAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ExpandState { FOLD, EXPAND }

    val logTag = "TaskAdapter"

    val items = ArrayList<TaskInfo>()

    var state = ExpandState.FOLD
        private set

    /** Told of every change of [state]. */
    var listener: ((ExpandState) -> Unit)? = null

    fun setData(list: List<TaskInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setExpandState(newState: ExpandState) {
        if (state == newState) return
        state = newState
        listener?.invoke(newState)
        notifyDataSetChanged()
    }

    /** Drops the task at [index] (a task index, not a position), e.g. when its time is up. */
    fun removeTask(index: Int) {
        if (index !in items.indices) return
        items.removeAt(index)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (state == ExpandState.EXPAND) items.size * 2 else items.size

    override fun getItemViewType(position: Int): Int =
        if (state == ExpandState.EXPAND && position % 2 != 0) TYPE_DETAIL else TYPE_TASK

    private fun taskAt(position: Int): TaskInfo =
        items[if (state == ExpandState.EXPAND) position / 2 else position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_DETAIL) {
            ViewHolder(inflater.inflate(R.layout.item_time_limit_task_detail, parent, false))
        } else {
            CountdownViewHolder(inflater.inflate(R.layout.item_time_limit_task, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val task = taskAt(position)
        when (holder) {
            is ViewHolder -> holder.bind(task)
            is CountdownViewHolder -> holder.bind(task)
        }
    }

    inner class CountdownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.task_icon)
        private val name: TextView = itemView.findViewById(R.id.task_name_tv)
        private val reward: TextView = itemView.findViewById(R.id.task_reward_tv)
        private val progress: TextView = itemView.findViewById(R.id.task_progress_tv)
        private val coin: ImageView = itemView.findViewById(R.id.coin_iv)
        private val button: TextView = itemView.findViewById(R.id.task_btn_tv)
        private val countDown: CmtyCountDownTextView = itemView.findViewById(R.id.count_down_text)

        /** The button's track, along which the shine sweeps. */
        fun trackView(): View = button

        fun shineView(): View = itemView.findViewById(R.id.swipe_light)

        fun bind(task: TaskInfo) {
            Glide.with(icon).load(task.icon).into(icon)
            name.text = task.name
            reward.text = task.rewardValue
            if (task.rewardIcon.isNullOrEmpty()) {
                coin.visibility = View.GONE
            } else {
                coin.visibility = View.VISIBLE
                Glide.with(coin).load(task.rewardIcon).into(coin)
            }
            // A zero target shows no progress text.
            progress.text = if (task.completeCount == 0) "" else "(${task.progressCount}/${task.completeCount})"
            button.setOnClickListener(ActionClickListener(task, this, button, 0))
            itemView.setOnClickListener(ViewActionClickListener(this, 5))
        }

        /** Opens the task's link inside the app; [taskId] is added to an in-app link when given. */
        fun openUrl(context: Context, url: String, taskId: String) {
            val target = if (taskId.isEmpty()) url else Uri.parse(url).buildUpon().appendQueryParameter("task_id", taskId).toString()
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(target))
                        .setPackage(context.packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: Exception) {
                AppLogger.log("$logTag: cannot open $target: $e")
            }
        }

        /**
         * Claims the task's reward. On success the task leaves the list; on failure the server's
         * message (or the request's) is shown, and an expired login (10001) logs the user out.
         */
        fun claimRewards(task: TaskInfo) {
            CoroutineScope(Dispatchers.Main).launch {
                val result = MeDetailRepository().receiveReward(task.id)
                val rsp = result.data
                if (rsp?.retcode != 0) {
                    AppLogger.log("$logTag: claim ${task.id} failed, code=${result.code}, msg=${result.message}")
                    if (rsp?.retcode == 10001) {
                        LoginManager.logout(CommunityApplicationLike.getContext())
                    }
                    MessageUtils.showMessage(
                        CommunityApplicationLike.getContext(),
                        rsp?.errmsg ?: result.message,
                        MessageUtils.MessageType.Failed
                    )
                } else {
                    removeTask(items.indexOf(task))
                }
            }
        }

        /** Counts down to [endTime] (ms); [callback] hears when it is reached. */
        fun startCountdown(endTime: Long, callback: CmtyCountDownTextView.TimeUpListener) {
            countDown.setTimeUpListener(callback)
            countDown.startCountDown(true, endTime, logTag)
        }
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val desc: TextView = view.findViewById(R.id.task_desc_tv)
        private val foldLabel: TextView = view.findViewById(R.id.fold_label)

        fun bind(task: TaskInfo) {
            desc.text = task.desc
            foldLabel.setOnClickListener(ButtonClickListener2(this, 6))
        }
    }

    companion object {
        private const val TYPE_TASK = 0
        private const val TYPE_DETAIL = 1
    }
}
