/*
 * Drag listener for the comment screen's media list. While a drag moves, it records the item at
 * the dragged position; at drag end it uses that item together with the end position in
 * activity.mediaList.
 */
package app.submit.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.post.activity.SubmitCommentV2Activity;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class MediaDragListener implements OnItemDragListener {
    public final SubmitCommentV2Activity activity;
    /**
     * Never reset in this class, so it keeps the last item recorded by onItemDragMoving from one
     * drag to the next.
     */
    public LocalMedia pendingMedia;

    public MediaDragListener(SubmitCommentV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
        LocalMedia temp = pendingMedia;

        if (temp != null) {
            activity.mediaList.add(i, temp);
            activity.mediaList.remove(i);

        }
    }

    @Override
    public final void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder target, int targetPosition) {
        SubmitCommentV2Activity activity = this.activity;
        List list = activity.mediaList;
        // Positions at or beyond the list size are skipped, leaving pendingMedia as it was.
        if (list != null && list.size() > 0 && i < activity.mediaList.size()) {
            pendingMedia = (LocalMedia) activity.mediaList.get(i);
        }
    }

    @Override
    public final void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
    }
}
