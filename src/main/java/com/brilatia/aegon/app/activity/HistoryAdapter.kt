/*
 * Shows history entries as rows of time, link and formatted parameters, and sends the tapped entry
 * back through onItemClick. Each bind also reports the row to the click tracker.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import tracking.ClickTracker

/**
 * 历史记录列表适配器。
 *
 * @property items 历史记录项列表。
 * @property onItemClick Item 点击回调。
 * @see RecyclerView.Adapter
 * @see MultiActionHistoryItem
 */
class HistoryAdapter(
    val items: List<MultiActionHistoryItem>,
    val onItemClick: (MultiActionHistoryItem) -> Unit
) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(com.zendedex.community.R.layout.item_multi_action_history, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = items[position]
        val timeFormat = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault())

        // timestamp is in epoch milliseconds; only the time of day in the default zone is shown,
        // e.g. 13:05:09, so entries from different days can look alike.
        holder.timeText.text = timeFormat.format(java.util.Date(item.timestamp))
        holder.linkText.text = item.link

        val params = item.parsedParams ?: emptyMap()
        val paramsBuilder = java.lang.StringBuilder()
        if (params.isNotEmpty()) {
            // Each pair adds its key line, then the value indented two spaces, then a blank line,
            // e.g. {id=7} builds "id:\n  7\n\n"; trim then drops the trailing newlines, and an
            // empty map leaves the text empty.
            params.forEach { (key, value) ->
                paramsBuilder.append("$key:\n")
                paramsBuilder.append("  $value\n\n")
            }
        }
        holder.paramsText.text = paramsBuilder.toString().trim()

        // The copy button and the whole row call the same callback, so the handler cannot tell
        // them apart.
        holder.copyButton.setOnClickListener {
            onItemClick(item)
        }

        holder.itemView.setOnClickListener {
            onItemClick(item)
        }

        // 上报列表项曝光
        ClickTracker.TAG
        // getItemId is not overridden, so the tracker receives RecyclerView's default NO_ID for
        // every row.
        ClickTracker.Holder.instance.onBindItem(holder, position, getItemId(position))
    }

    override fun getItemCount(): Int = items.size

    /**
     * ViewHolder，缓存项视图控件。
     *
     * @property timeText 时间文本。
     * @property linkText 链接文本。
     * @property paramsText 参数摘要文本。
     * @property copyButton 复制按钮。
     */
    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A layout missing any of these ids fails when the holder is created, because each field
         * is non-null.
         */
        val timeText: TextView = itemView.findViewById(com.zendedex.community.R.id.history_item_time_tv)
        val linkText: TextView = itemView.findViewById(com.zendedex.community.R.id.history_item_link_tv)
        val paramsText: TextView = itemView.findViewById(com.zendedex.community.R.id.history_item_params_tv)
        val copyButton: Button = itemView.findViewById(com.zendedex.community.R.id.history_item_copy_btn)
    }
}
