/*
 * Applies a comment filter chosen from a popup menu. It shows the picked title on the anchor text
 * view. When the picked type differs from the fragment's current filter, it clears the list and
 * reloads comments. The popup is then dismissed, and the click tracker is called before and after.
 */
package app.comment.ui2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brilatia.aegon.pages.AppDetailCommentFragment;

import comment.CommentHeaderInfo;
import comment.MenuPopupWindow;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public final class CommentFilterItemClickListener implements AdapterView.OnItemClickListener {
    public final CommentMenuClickListener owner;
    public final TextView anchorView;
    public final List items;
    public final MenuPopupWindow popup;

    public CommentFilterItemClickListener(CommentMenuClickListener owner, TextView textView, ArrayList arrayList, MenuPopupWindow menuPopupWindow) {
        this.owner = owner;
        this.anchorView = textView;
        this.items = arrayList;
        this.popup = menuPopupWindow;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        CommentMenuClickListener owner = this.owner;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.onItemClickBefore(view);
        // Without a fragment holder, only the popup dismissal and the tracking run.
        if (owner.fragmentHolder != null) {
            List items = this.items;
            // position indexes items directly, so items must be the same list the popup displays.
            String label = ((CommentHeaderInfo) items.get(position)).title;
            this.anchorView.setText(label);
            CommentFragmentHolder holder = owner.fragmentHolder;
            CommentHeaderInfo selected = (CommentHeaderInfo) items.get(position);
            // The holder must be an AppDetailCommentFragment, or this cast throws
            // ClassCastException.
            AppDetailCommentFragment fragment = (AppDetailCommentFragment) holder;
            int type = selected.type;
            // Reload only when the filter actually changed
            if (fragment.filterType != type) {
                fragment.filterType = type;
                // Footers and rows are cleared before loading, so nothing from the previous filter
                // remains in the adapter when loadComments starts.
                fragment.adapter.removeAllFooterView();
                fragment.adapter.replaceData(new ArrayList());
                fragment.loadComments(true);
            }
        }
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
        tracker.onItemClick(parent, view, position);
    }
}
