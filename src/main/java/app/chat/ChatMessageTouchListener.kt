/*
 * Handles touches only while load-more is off in the adapter. A downward drag of more than 50 px,
 * with less than 25 px of sideways drift, made while the list cannot scroll further up, switches
 * load-more on. It does this by installing a GrayLoadMoreView and a ChatMessageLoadMoreListener,
 * then refreshing the adapter.
 */
package app.chat

import android.view.MotionEvent
import android.view.View
import com.brilatia.aegon.chat.itemview.page.ChatMessageListView
import com.brilatia.aegon.utils.GrayLoadMoreView
import kotlin.math.abs

class ChatMessageTouchListener(private val messageListView: ChatMessageListView) :
    View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (!messageListView.messageListAdapter.isLoadMoreEnable && event != null) {
            // A stored coordinate of exactly zero is treated as having no start point, so the
            // current event becomes the start point instead of measuring from 0.
            if (downX == 0f || downY == 0f) {
                downX = event.rawX
                downY = event.rawY
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Raw coordinates are in screen pixels. A down at y=100 and a move at y=160
                    // give 60, which passes this check.
                    if (event.rawY - downY > 50) {
                        if (abs(event.rawX - downX) < 25) {
                            // canScrollVertically(-1) is false only when the list is already at
                            // its top.
                            if (!messageListView.messageListRv.canScrollVertically(-1)) {
                                messageListView.messageListAdapter.setLoadMoreView(GrayLoadMoreView())
                                messageListView.messageListAdapter.setOnLoadMoreListener(
                                    ChatMessageLoadMoreListener(messageListView),messageListView.messageListRv
                                )
                                messageListView.messageListAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
                else -> {
                    // Up, cancel and other actions reset the start point to the current position.
                    downX = event.rawX
                    downY = event.rawY
                }
            }
        }
        // The event is never consumed, so the view's normal scrolling still runs.
        return false
    }

}
