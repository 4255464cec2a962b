/*
 * Builds the hashtag page's sort header. A click on its sort button opens a popup of three sort
 * choices, and HashtagSortItemClickListener applies the pick. That listener reads hashtagHolder,
 * so hashtagHolder must be assigned after construction for a pick to reach the activity.
 */
package app.comment.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;
import com.brilatia.aegon.cms.activity.MultiCallbackAdapter;

import comment.CommentHeaderInfo;
import comment.MenuPopupWindow;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HashtagSortMenuClickListener implements View.OnClickListener {
    public Context context;
    public TextView sortButton;
    public MultiCallbackAdapter hashtagHolder;
    public View view;

    /**
     * Builds the sort header of the hashtag page: a row whose sort button shows the current
     * order's title and opens the sort popup.
     */
    public HashtagSortMenuClickListener(Context context, CommentHeaderInfo sortOrder) {
        this.context = context;
        // The layout is inflated with a null root, so no parent is attached here.
        this.view = View.inflate(context, R.layout.hashtag_sort_header, null);
        this.sortButton = view.findViewById(R.id.hashtag_sort_tv);
        // sortOrder must be non-null, since its title becomes the initial button text.
        sortButton.setText(sortOrder.title);
        sortButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.onViewClickBefore(v);
        // Only the sort button opens a popup, but tracking runs for any view.
        if (this.sortButton == v) {
            Context context = this.context;
            String string = context.getString(R.string.app_detail_comment_order_array_best);
            CommentHeaderInfo bestItem = new CommentHeaderInfo(3, 0, string);
            String string2 = context.getString(R.string.app_detail_comment_order_array_new);
            CommentHeaderInfo newItem = new CommentHeaderInfo(2, 0, string2);
            String string3 = context.getString(R.string.app_detail_comment_order_array_most_recent);
            // The items are types 3, 2 and 4 in that order, none with an icon.
            CommentHeaderInfo mostRecentItem = new CommentHeaderInfo(4, 0, string3);
            List asList = Arrays.asList(new CommentHeaderInfo[]{bestItem, newItem, mostRecentItem});
            // The popup and the listener share this copy, so a clicked position indexes the
            // displayed item.
            ArrayList arrayList = new ArrayList(asList);
            MenuPopupWindow popup = new MenuPopupWindow(context, arrayList, this.sortButton);
            popup.setOnItemClickListener(new HashtagSortItemClickListener(this, arrayList, this.sortButton, popup));
            popup.show();
        }
        tracker.onViewClicked(v);
    }
}
