/*
 * Opens the sort or filter popup for the comment header, depending on which of two text views was
 * clicked. Each click builds a fresh list of CommentHeaderInfo items, chosen by isLoggedIn, and
 * hands that same list to a new MenuPopupWindow and to the item listener that applies the choice.
 * The fields are public and have no constructor to set them, so context and the buttons must be
 * assigned before a click arrives.
 */
package app.comment.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import comment.CommentHeaderInfo;
import comment.MenuPopupWindow;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CommentMenuClickListener implements View.OnClickListener {
    public Context context;
    /**
     * Used as the title of the filter item with type 6 when logged in.
     */
    public String version;
    public TextView sortButton;
    public TextView filterButton;
    /**
     * Selects which item set each popup offers.
     */
    public boolean isLoggedIn;
    /**
     * Read by CommentFilterItemClickListener; when null, filter picks only update the label and
     * close the popup.
     */
    public CommentFragmentHolder fragmentHolder;
    public View view;

    @Override
    public void onClick(View v) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.onViewClickBefore(v);
        Context context = this.context;
        boolean isLoggedIn = this.isLoggedIn;
        TextView sortButton = this.sortButton;
        // The clicked view is compared by identity. A view that is neither button gets no popup
        // but is still tracked.
        if (sortButton == v) {
            ArrayList sortItems = new ArrayList();
            // Logged in, sort offers types 3, 2 and 4; logged out, it offers types 1, 2 and 3.
            // Type 2 uses the same label in both sets.
            if (isLoggedIn) {
                CommentHeaderInfo[] array = new CommentHeaderInfo[3];
                array[0] = new CommentHeaderInfo(3, 0, context.getString(R.string.app_detail_comment_order_array_best));
                array[1] = new CommentHeaderInfo(2, 0, context.getString(R.string.app_detail_comment_order_array_new));
                array[2] = new CommentHeaderInfo(4, 0, context.getString(R.string.app_detail_comment_filter_sort_score));
                List asList = Arrays.asList(array);
                sortItems.addAll(asList);
            } else {
                CommentHeaderInfo[] array2 = new CommentHeaderInfo[3];
                array2[0] = new CommentHeaderInfo(1, 0, context.getString(R.string.app_detail_comment_order_array_most_recent));
                array2[1] = new CommentHeaderInfo(2, 0, context.getString(R.string.app_detail_comment_order_array_new));
                array2[2] = new CommentHeaderInfo(3, 0, context.getString(R.string.app_detail_comment_order_array_best));
                List asList2 = Arrays.asList(array2);
                sortItems.addAll(asList2);
            }
            // A new popup is created on every click, anchored to the sort button.
            MenuPopupWindow sortPopup = new MenuPopupWindow(context, sortItems, sortButton);
            // Sort picks are handled by CommentOrderItemClickListener, and filter picks by
            // CommentFilterItemClickListener.
            sortPopup.setOnItemClickListener(new CommentOrderItemClickListener(this, sortButton, sortItems, sortPopup));
            sortPopup.show();
        } else {
            TextView filterButton = this.filterButton;
            if (filterButton == v) {
                ArrayList filterItems = new ArrayList();
                if (isLoggedIn) {
                    // Logged in, the filters are types 1, 4, 5, 6 and 7, with menu_icon on types 4
                    // and 5. Logged out, they are types 1, 2 and 3, and types 2 and 3 take their
                    // labels from the discuss filter strings.
                    CommentHeaderInfo[] array3 = new CommentHeaderInfo[5];
                    array3[0] = new CommentHeaderInfo(1, 0, context.getString(R.string.app_detail_comment_filter_all));
                    array3[1] = new CommentHeaderInfo(4, R.drawable.menu_icon, context.getString(R.string.app_detail_comment_order_array_good));
                    array3[2] = new CommentHeaderInfo(5, R.drawable.menu_icon, context.getString(R.string.app_detail_comment_order_array_bad));
                    array3[3] = new CommentHeaderInfo(6, 0, this.version);
                    array3[4] = new CommentHeaderInfo(7, 0, context.getString(R.string.app_detail_comment_filter_version));
                    List asList3 = Arrays.asList(array3);
                    filterItems.addAll(asList3);
                } else {
                    CommentHeaderInfo[] array4 = new CommentHeaderInfo[3];
                    array4[0] = new CommentHeaderInfo(1, 0, context.getString(R.string.app_detail_comment_filter_all));
                    array4[1] = new CommentHeaderInfo(2, 0, context.getString(R.string.app_detail_discuss_filter_featured));
                    array4[2] = new CommentHeaderInfo(3, 0, context.getString(R.string.app_detail_discuss_filter_folded));
                    List asList4 = Arrays.asList(array4);
                    filterItems.addAll(asList4);
                }
                MenuPopupWindow filterPopup = new MenuPopupWindow(context, filterItems, filterButton);
                // The same filterItems instance goes to the popup and the listener, so the clicked
                // position matches the item shown.
                filterPopup.setOnItemClickListener(new CommentFilterItemClickListener(this, filterButton, filterItems, filterPopup));
                filterPopup.show();
            }
        }
        tracker.onViewClicked(v);
    }
}
