/*
 * A sort pick goes through the owning CommentMenuClickListener to the fragment it holds. The
 * fragment's orderType is updated, its list is emptied and its comments are loaded again. The
 * popup closes after every pick, and click tracking brackets the whole step.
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

/**
 * Handles a pick in the comment sort popup. It relabels the sort button and reloads the
 * fragment's comments only when the order type changed (the item types are the fragment's order
 * types: 1 most recent, 2 new, 3 best, 4 score).
 */
public final class CommentOrderItemClickListener implements AdapterView.OnItemClickListener {
    public final CommentMenuClickListener owner;
    public final TextView anchorView;
    /**
     * CommentHeaderInfo entries in popup order; position indexes them.
     */
    public final List items;
    public final MenuPopupWindow popup;

    public CommentOrderItemClickListener(CommentMenuClickListener owner, TextView textView, ArrayList arrayList, MenuPopupWindow menuPopupWindow) {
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
        // With no fragment, or a position past the list, nothing is relabeled or reloaded, but the
        // popup still closes.
        if (owner.fragmentHolder != null && position < this.items.size()) {
            CommentHeaderInfo selected = (CommentHeaderInfo) this.items.get(position);
            this.anchorView.setText(selected.title);
            AppDetailCommentFragment fragment = (AppDetailCommentFragment) owner.fragmentHolder;
            // Picking the current order again only relabels, so the loaded comments stay.
            if (fragment.orderType != selected.type) {
                fragment.orderType = selected.type;
                // Footers and old rows are cleared first, so the list is empty when loadComments
                // starts.
                fragment.adapter.removeAllFooterView();
                fragment.adapter.replaceData(new ArrayList());
                fragment.loadComments(true);
            }
        }
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
        // Closes the tracking opened by onItemClickBefore.
        tracker.onItemClick(parent, view, position);
    }
}
