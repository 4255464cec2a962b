/*
 * Shows a vote message as a horizontal row of vote buttons, one per vote item in the view model's
 * item. initView configures the list once; each onBindData installs a new adapter and reports the
 * card with the current vote. The adapter colors and enables each button from the stored vote,
 * loads its icon and registers it for exposure tracking; taps go to VoteClickListener, which sends
 * the vote and later triggers a rebind.
 */
package app.chat.message3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler2.SpaceItemDecoration
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.VoteItem
import tracking.ClickTracker
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import app.image.ImageLoader
import java.util.HashMap

class VoteMessageView(context: Context, attributeSet: AttributeSet?, i: Int) :
    MessageItemView<VoteViewModel>(context, attributeSet, i) {

    lateinit var recyclerView: RecyclerView

    override fun initView() {
        MessageVoteLogger.logger.d("initView")

        recyclerView = findViewById(R.id.chat_type_vote_layout)
        recyclerView.run {
            // Buttons lay out left to right with 8 dp spacing; clipToPadding false lets them draw
            // into the padding when scrolled.
            layoutManager = LinearLayoutManager(this@VoteMessageView.context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                SpaceItemDecoration(DimensionUtils.getDimensionPx(R.dimen.aegon_dp_8, this@VoteMessageView.context))
            )
            setHasFixedSize(true)
            clipToPadding = false
        }
    }

    override fun onBindData() {
        (viewModel.item.voteItems?.items ?: emptyArray<VoteItem>()).let {
            // A missing vote list falls back to an empty array, giving an adapter with no buttons.
            recyclerView.adapter = VoteAdapter(it)
        }
        val params = HashMap<String, Any>()
        // info_type carries the stored vote, or 0 when none is stored.
        params["info_type"] = viewModel.getVote()
        DatongTracker.reportElement(this, "card", params, false)
    }

    final override fun createMessageItemView() {
        MessageVoteLogger.logger.d("${viewModel.updateMethod} createMessageItemView2")
    }

    final override fun updateMessageItemView() {
        MessageVoteLogger.logger.d("${viewModel.updateMethod} updateMessageItemView2")
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_type_message_vote
    }

    inner class VoteAdapter(private val voteItems: Array<VoteItem>) :
        RecyclerView.Adapter<VoteAdapter.VoteViewHolder>() {

        /**
         * The click listener is attached once per holder; it reads voteItem, which each bind
         * overwrites, so a recycled holder votes for its current item.
         */
        inner class VoteViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

            var voteItem: VoteItem? = null

            val button = itemView.findViewById<RoundLinearLayout>(R.id.chat_vote_btn).apply {
                setOnClickListener(VoteClickListener(this@VoteViewHolder, this@VoteMessageView))
            }

            val icon = itemView.findViewById<AppCompatImageView>(R.id.chat_vote_icon)

            val text = itemView.findViewById<TextView>(R.id.chat_vote_text)
        }

        override fun getItemCount(): Int = voteItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteViewHolder {
            val view = LayoutInflater.from(this@VoteMessageView.context)
                .inflate(R.layout.chat_type_message_vote_btn, null)
            return VoteViewHolder(view)
        }

        override fun onBindViewHolder(holder: VoteViewHolder, position: Int) {
            val vote = voteItems[position].also { holder.voteItem = it }

            val outerView = this@VoteMessageView

            // Example: stored vote 1 colors button 1 with text_black_60 and button 2 with
            // text_black_40; stored vote 0 on a live message colors every button with the accent
            // color, while on a history message it falls to text_black_40.
            val themColor = when {
                outerView.viewModel.getVote() == vote.vote -> {
                    AttrUtils.getThemeColor(R.attr.text_black_60, context)
                }

                outerView.viewModel.getVote() <= 0L && outerView.viewModel.itemData?.historyMsg != true -> {
                    AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context)
                }
                else -> {
                    AttrUtils.getThemeColor(R.attr.text_black_40, context)
                }
            }

            // Buttons stay enabled only while no vote above 0 is stored and the message isn't from
            // history.
            val isEnable = outerView.viewModel.getVote() <= 0L && outerView.viewModel.itemData?.historyMsg != true

            holder.button.isEnabled = isEnable
            holder.text.text = vote.text
            holder.text.setTextColor(themColor)
            // Without an icon URL no load starts, so the holder's icon view keeps what it showed
            // before.
            if (!vote.icon.isNullOrEmpty()) {
                ImageLoader.loadWithListener(
                    context, vote.icon, holder.icon,
                    ImageLoader.baseRequestOptions(),
                    VoteIconLoadListener(holder, themColor)
                )
            }

            val itemView = holder.itemView
            // Falls back to the page's session id while no item is bound.
            val messageId = outerView.viewModel.itemData?.messageId
                ?: outerView.viewModel.chatPageModel.sessionId
            // The vote value keys the tracking params and the reuse identifier; for message m7 and
            // vote 2 that identifier is m7_2.
            val voteValue = vote.vote
            val params = HashMap<String, Any>()
            params["info_type"] = voteValue
            params["small_position"] = position
            // Vote value 1 maps to the positive button id and 2 to the minus button id; any other
            // value gets a blank id.
            val elementId = if (voteValue == 1L) {
                "positive_feedback_button"
            } else if (voteValue == 2L) {
                "minus_feedback_button"
            } else {
                ""
            }
            // Each button is keyed by its message and vote value
            VideoReportInner.getInstance().setElementReuseIdentifier(itemView, "${messageId}_$voteValue")
            DatongTracker.reportElement(itemView, elementId, params, false)
            // Lets the click tracker associate this holder with its position and adapter item id.
            ClickTracker.instance.onRecyclerBindViewHolder(holder, position, getItemId(position))
        }
    }

    companion object {
        const val defaultVote = 0
    }
}
