package app.playinggames

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.bumptech.glide.Glide
import com.zendedex.community.R

/**
 * The playing-games strip of the My Game header: one icon and label per game, the selected one
 * marked. A tap on an item calls [onItemClick] with its position.
 */
open class PlayingGamesEntryAdapter(
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<PlayingGamesEntryAdapter.GameViewHolder>() {

    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.playing_game_icon)
        val label: TextView? = itemView.findViewById(R.id.playing_game_label)
    }

    val items = ArrayList<ImageData>()

    /** Position of the marked item, -1 for none. */
    var selectedPosition = -1
        private set

    open val itemLayoutRes: Int get() = R.layout.item_playing_games_entry

    /** Replaces the games by the given apps, in their order. */
    fun setApps(apps: List<AppDetailInfoProtos.AppDetailInfo>) {
        val oldSize = items.size
        items.clear()
        notifyItemRangeRemoved(0, oldSize)
        apps.forEach { addApp(it) }
    }

    /** Appends one app; null package name, icon url or label become empty strings. */
    fun addApp(app: AppDetailInfoProtos.AppDetailInfo) {
        items.add(ImageData(app.packageName ?: "", app.icon?.original?.url ?: "", app.label ?: "", app))
        notifyItemInserted(items.size - 1)
    }

    /** Marks the item at [position]; a position outside the list clears the mark. */
    fun select(position: Int) {
        val old = selectedPosition
        selectedPosition = if (position in items.indices) position else -1
        if (old in items.indices) notifyItemChanged(old)
        if (selectedPosition >= 0) notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder =
        GameViewHolder(LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false))

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val item = items[position]
        holder.label?.text = item.label
        holder.itemView.isSelected = position == selectedPosition
        if (item.iconUrl.isNotEmpty()) {
            Glide.with(holder.icon).load(item.iconUrl).into(holder.icon)
        } else {
            holder.icon.setImageDrawable(null)
        }
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick(pos)
        }
    }

    override fun getItemCount(): Int = items.size
}
