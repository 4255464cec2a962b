/*
 * Applies a sort order picked from the hashtag page's popup and shows its title on the anchor.
 * When its type differs from the activity's current order, it stores the new order, empties the
 * adapter and reloads comments. The popup is closed if it is still showing.
 */
package app.comment.ui2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brilatia.aegon.cms.activity.HashtagDetailActivity;
import com.brilatia.aegon.cms.activity.MultiCallbackAdapter;

import comment.CommentHeaderInfo;
import comment.MenuPopupWindow;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public final class HashtagSortItemClickListener implements AdapterView.OnItemClickListener {
    public final HashtagSortMenuClickListener owner;
    public final List items;
    public final TextView anchorView;
    public final MenuPopupWindow popup;

    public HashtagSortItemClickListener(HashtagSortMenuClickListener owner, ArrayList arrayList, TextView textView, MenuPopupWindow menuPopupWindow) {
        this.owner = owner;
        this.items = arrayList;
        this.anchorView = textView;
        this.popup = menuPopupWindow;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        HashtagSortMenuClickListener owner = this.owner;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.onItemClickBefore(view);
        List items = this.items;
        // Out-of-range positions and a null hashtagHolder skip the update, but the popup is still
        // closed and the click still tracked.
        if (position < items.size() && owner.hashtagHolder != null) {
            CommentHeaderInfo selected = (CommentHeaderInfo) items.get(position);
            // The label is set even when the order is unchanged.
            this.anchorView.setText(selected.title);
            MultiCallbackAdapter holder = owner.hashtagHolder;
            HashtagDetailActivity activity = (HashtagDetailActivity) holder.target;
            // Reload only when the sort order actually changed
            if (selected.type != activity.sortOrder.type) {
                activity.sortOrder = selected;
                activity.cmsAdapter.replaceData(new ArrayList());
                activity.loadComments(true);
            }
        }
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
        tracker.onItemClick(parent, view, position);
    }
}
