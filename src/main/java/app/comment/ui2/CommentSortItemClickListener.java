/*
 * Applies a sort order picked from a popup on the second-level comment screen. If the picked type
 * differs from the owner's current header, it stores the new header, shows its title, maps the
 * type to an order type on the host CommentSecondActivity and reloads comments. The popup is
 * dismissed on every pick.
 */
package app.comment.ui2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brilatia.aegon.cms.activity.CommentSecondActivity;
import com.brilatia.aegon.cms.activity.ResultConsumer;

import comment.CommentHeaderInfo;
import comment.MenuPopupWindow;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public final class CommentSortItemClickListener implements AdapterView.OnItemClickListener {
    public final SecondCommentBinder owner;
    public final List items;
    public final TextView anchorView;
    public final MenuPopupWindow popup;

    public CommentSortItemClickListener(SecondCommentBinder owner, ArrayList arrayList, TextView textView, MenuPopupWindow menuPopupWindow) {
        this.owner = owner;
        this.items = arrayList;
        this.anchorView = textView;
        this.popup = menuPopupWindow;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SecondCommentBinder owner = this.owner;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.onItemClickBefore(view);
        // Nothing changes without a host, and positions past the end of items are ignored.
        if (owner.host != null) {
            List items = this.items;
            if (position < items.size()) {
                CommentHeaderInfo selected = (CommentHeaderInfo) items.get(position);
                CommentHeaderInfo current = owner.headerInfo;
                // A null current header blocks any change, so owner.headerInfo must be set before
                // the first pick. Picking the current type again does nothing.
                if (current != null && current.type != selected.type) {
                    owner.headerInfo = selected;
                    this.anchorView.setText(selected.title);
                    ResultConsumer consumer = owner.host;
                    final int defaultPosition = CommentSecondActivity.DEFAULT_POSITION;
                    // target() must return a CommentSecondActivity, or the cast throws
                    // ClassCastException.
                    CommentSecondActivity activity = (CommentSecondActivity) consumer.target();
                    int type = selected.type;
                    // Map the menu item type to the activity's order type
                    int orderType = -1;
                    // Menu type 1 maps to order 3, type 2 stays 2, and type 3 maps to order 1. Any
                    // other type, for example 4, leaves orderType at -1.
                    switch (type) {
                        case 1: {
                            orderType = 3;
                            break;
                        }
                        case 2: {
                            orderType = 2;
                            break;
                        }
                        case 3: {
                            orderType = 1;
                            break;
                        }
                    }

                    activity.orderType = orderType;
                    activity.loadComments(true);
                }
            }
        }
        this.popup.dismiss();
        tracker.onItemClick(parent, view, position);
    }
}
