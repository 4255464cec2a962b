/*
 * Feeds a RecyclerView with one header row followed by one row per template. The header summarizes
 * AIGCManager.instance.taskInfos as a generating or failed message. Template rows load the logo
 * with Glide, show the name, description and a free or ad tag, mark the selected row, and bind
 * click and exposure tracking. Templates whose id does not parse to a positive int use the random
 * layout, and resolveTemplate swaps such a template for a randomly chosen usable one. inflater,
 * fragment and templates must be set before the adapter is used.
 */
package com.brilatia.aegon.aigc

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ads3.RewardAdHelper
import app.settings.SettingsManager
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Template
import tracking.ClickTracker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

class AIGCTemplateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var inflater: LayoutInflater

    lateinit var fragment: AIGCMainFragment

    lateinit var templates: Array<Template>

    /**
     * Compared with the adapter position, where the header is 0, so the first template is position
     * 1.
     */
    var selectedPosition: Int = 0

    /**
     * One extra row for the header; an empty array shows nothing, including no header. Example: 4
     * templates give 5 rows, and row i shows templates[i - 1].
     */
    override fun getItemCount(): Int = if (templates.isEmpty()) 0 else templates.size + 1

    // 0: header, 1: template with a positive id, 2: random template
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        // An id that cannot be parsed counts as 0, so that template falls into the random type 2.
        val id = try {
            Integer.parseInt(templates[position - 1].id)
        } catch (e: Throwable) {
            e.printStackTrace()
            0
        }
        return if (id > 0) 1 else 2
    }

    /**
     * Returns a template with a positive id as it is. Otherwise it picks uniformly among templates
     * with a positive id that are type 1 or have free uses left, and returns null when there is
     * none. The recursive call returns at once, because the pick already has a positive id.
     */
    fun resolveTemplate(template: Template?): Template? {
        if (template == null) {
            return null
        }
        return if (AIGCManager.isPositiveId(template.id)) {
            template
        } else {
            val validTemplate = templates.find { AIGCManager.isPositiveId(it.id) }
            if (validTemplate != null) {
                val usableTemplateList = templates
                    .filter {
                        AIGCManager.isPositiveId(it.id) && (it.type == 1 || it.freeCount > 0)
                    }
                if (usableTemplateList.isEmpty()) {
                    null
                } else {
                    val index = Random().nextInt(usableTemplateList.size)
                    AppLogger.log()
                    resolveTemplate(usableTemplateList[index])
                }
            } else {
                AppLogger.log()
                null
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AigcViewHolder
        if (holder is AigcHeaderViewHolder) {
            holder.statusBarContainer.setOnClickListener(MyArtworkClickListener(this))
            AIGCManager.instance.run {
                val messageView = holder.taskMessageView
                val infos = taskInfos
                // Statuses 0 and 1 count as generating and status 3 as failed; every other status
                // is left out of both counts.
                if (infos != null && infos.size != 0) {
                    messageView.visibility = View.VISIBLE
                    holder.statusBarContainer.visibility = View.VISIBLE
                    val generatingTasks = ArrayList<TaskInfo>()
                    val failedTasks = ArrayList<TaskInfo>()
                    taskInfos?.forEach {
                        when (it.status) {
                            1,
                            0,
                            -> generatingTasks.add(it)
                            3 -> failedTasks.add(it)
                        }
                    }
                    // Only the first task after this sort supplies the completion time shown.
                    generatingTasks.sortWith(TaskEstimateTimeComparator())
                    if (generatingTasks.isEmpty() && failedTasks.isEmpty()) {
                        messageView.visibility = View.GONE
                    } else {
                        val text = if (generatingTasks.isNotEmpty()) {
                            // estimateTime is in seconds, so it is multiplied by 1000 for Date and
                            // shown as hours and minutes in the app's locale.
                            val sdf = SimpleDateFormat(
                                "HH:mm",
                                SettingsManager.getAppLocale(),
                            )
                            val estimateTime = sdf.format(
                                Date(generatingTasks[0].estimateTime * 1000L),
                            )
                            if (generatingTasks.size == 1) {
                                messageView.resources.getString(
                                    R.string.aigc_one_task_generating_x_complete,
                                    estimateTime,
                                )
                            } else {
                                messageView.resources.getString(
                                    R.string.aigc_x_task_generating_x_complete,
                                    generatingTasks.size.toString(),
                                    estimateTime,
                                )
                            }
                        } else {
                            if (failedTasks.size == 1) {
                                messageView.resources.getString(
                                    R.string.aigc_one_task_generate_failed,
                                )
                            } else {
                                messageView.resources.getString(
                                    R.string.aigc_x_tasks_generate_failed,
                                    failedTasks.size.toString(),
                                )
                            }
                        }
                        // Generating tasks keep the plain green background; when only failures
                        // remain, the same drawable is tinted with the failed colour using SRC_IN.
                        if (generatingTasks.isNotEmpty()) {
                            holder.headerTextArea.setBackgroundResource(
                                R.drawable.light_green_button_bg,
                            )
                        } else {
                            val newBackground = fragment.resources.getDrawable(
                                R.drawable.light_green_button_bg,
                            )
                            newBackground.setColorFilter(
                                fragment.resources.getColor(
                                    R.color.bg_aigc_status_bar_generate_failed,
                                ),
                                PorterDuff.Mode.SRC_IN,
                            )
                            holder.headerTextArea.background = newBackground
                        }
                        messageView.text = text
                    }
                } else {
                    messageView.text = ""
                    messageView.visibility = View.GONE
                }
            }
        } else {
            if (holder is AigcViewHolder) {
                val lp = holder.iconView.layoutParams as FrameLayout.LayoutParams
                // A negative width is MATCH_PARENT or WRAP_CONTENT, so sizing happens once per
                // view. Example: a 1080 px screen with 44 dp equal to 121 px gives width (1080 -
                // 121) / 2 = 479 and height 479 / 0.6666667 = 718, a 2:3 tile.
                if (lp.width < 0) {
                    val totalWidth = ScreenUtils.getScreenWidth(fragment.activity)
                    val padding = AttrUtils.dpToPx(fragment.activity, 32.0f + 12.0f)
                    lp.width = (totalWidth - padding) / 2
                    lp.height = (lp.width / 0.6666667f).toInt()
                    holder.rootLayout.updateViewLayout(holder.iconView, lp)
                    AppLogger.log()
                }
            }

            if (selectedPosition == position) {
                holder.iconView.isSelected = true
            } else {
                holder.iconView.isSelected = false
            }
            // The position is shifted by one past the header to index the template array.
            val template = templates[position - 1]
            if (template != null) {
                // An 8 dp radius is used for the logo's rounded corners, applied after the center
                // crop.
                val padding = AttrUtils.dpToPx(fragment.activity, 8.0f)
                Glide.with(fragment)
                    .load(template.logo)
                    .transform(
                        com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        RoundedCorners(padding),
                    )
                    .into(holder.iconView)
                holder.titleView.text = template.name
                holder.messageView.text = template.desc
                // The click listener receives this adapter, the row position and its template.
                holder.iconView.setOnClickListener(
                    OwnFaceDialogClickListener(
                        this,
                        position,
                        template,
                    ),
                )
                updateTagView(holder.adTagView, template)
                val exposureParams = HashMap<String, Any>().apply {
                    AigcReportHelper.putModel(1287, "model_type", "module_name", "template_notarize", this)
                    this["scene"] = 6166L
                    // small_position is the adapter position, so the first template reports 1.
                    this["small_position"] = position
                    this["position"] = 1
                }
                holder.iconView.run {
                    DatongTracker.bindElement(this, "template_type", exposureParams, false)
                }
            }
        }
        // Runs for every row, header included.
        ClickTracker.Holder.instance.onRecyclerBindViewHolder(holder, position, getItemId(position))
    }

    /**
     * View type 0 uses the header layout and 2 uses the random-template layout; 1 and any other
     * value use the plain item layout.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder = when (i) {
        0 -> AigcHeaderViewHolder(
            inflater.inflate(R.layout.ai_mode_header_view, group, false),
        )
        2 -> AigcTemplateViewHolder(
            inflater.inflate(R.layout.ai_mode_item_random, group, false),
        )
        else -> AigcViewHolder(
            inflater.inflate(R.layout.ai_mode_item, group, false),
        )
    }

    companion object {
        @JvmStatic
        fun updateTagView(view: AppCompatTextView?, template: Template) {
            if (view == null) {
                return
            }

            RewardAdHelper.getConfigForScene("aigcGenPhoto")

            when {
                template.type == 1 -> {
                    view.visibility = View.GONE
                }
                template.freeCount > 0 || (template.type == 2 && template.adCount <= 0) -> {
                    view.visibility = View.VISIBLE
                    view.setText(R.string.aigc_template_tag_temp_free)
                    view.background.setColorFilter(
                        PorterDuffColorFilter(
                            view.resources.getColor(R.color.bg_aigc_tag_free),
                            PorterDuff.Mode.SRC_IN,
                        ),
                    )
                }
                template.adCount > 0 -> {
                    view.visibility = View.VISIBLE
                    view.setText(R.string.aigc_template_tag_ad)
                    view.background.setColorFilter(
                        PorterDuffColorFilter(
                            view.resources.getColor(R.color.bg_aigc_tag_ad),
                            PorterDuff.Mode.SRC_IN,
                        ),
                    )
                }
                else -> {
                    view.visibility = View.GONE
                }
            }
        }
    }
}
