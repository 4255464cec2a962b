/*
 * List popup that sizes itself to its widest entry and shows each entry's title and icon through
 * an adapter. The constructor fills one scratch row with every item in turn to find the largest
 * width, then hands the same list to MenuAdapter. The adapter's rows inflate the same layout, so
 * the measured width fits every row. The popup is modal and anchored to the given view.
 */
package comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.brilatia.aegon.utils.ViewUtils;
import com.zendedex.community.R;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public final class MenuPopupWindow extends ListPopupWindow {
    public final List<CommentHeaderInfo> items;
    public final View anchorView;

    public MenuPopupWindow(Context context, List<CommentHeaderInfo> list, View view) {
        super(context);
        // A null list becomes an empty one, which leaves maxWidth at 0 and gives the adapter no
        // rows.
        items = list == null
                ? new ArrayList<>()
                : list;
        anchorView = view;
        View menuOptionView = View.inflate(context, R.layout.menu_app_detail_left, null);
        TextView menuOptionText =
                (TextView) menuOptionView.findViewById(R.id.option_menu_tv);
        // The same scratch view is refilled for each item, and the first entry of measureView's
        // result is compared. For rows measuring 120, 180 and 150, maxWidth ends at 180.
        int maxWidth = 0;
        for (CommentHeaderInfo item : items) {
            menuOptionText.setText(item.title);
            ViewUtils.setCompoundDrawables(context, menuOptionText, 0, item.iconResId);
            int[] viewSize = ViewUtils.measureView(menuOptionView);
            if (viewSize[0] > maxWidth) {
                maxWidth = viewSize[0];
            }
        }
        setWidth(maxWidth);
        setContentWidth(maxWidth);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the rows.
        setHeight(-2);
        MenuAdapter menuAdapter = new MenuAdapter();
        menuAdapter.items = items;
        menuAdapter.context = context;
        setAdapter(menuAdapter);
        setAnchorView(anchorView);
        setModal(true);
    }

    /**
     * The enclosing constructor sets items and context right after creating the adapter. Both must
     * be set before the list asks for rows.
     */
    public static final class MenuAdapter extends BaseAdapter {
        public List<CommentHeaderInfo> items;
        public Context context;

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The position doubles as the id, so ids change whenever the list contents shift.
            return i;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // New rows get a ViewHolder stored in the view tag. Recycled rows reuse their tag and
            // skip inflate and findViewById.
            if (convertView == null) {
                holder = new MenuAdapter.ViewHolder(context);
                view = holder.root;
                view.setTag(holder);
            } else {
                holder = (MenuAdapter.ViewHolder) convertView.getTag();
                view = convertView;
            }
            String title = items.get(position).title;
            int iconResId = items.get(position).iconResId;
            holder.titleView.setText(title);
            ViewUtils.setCompoundDrawables(holder.context, holder.titleView, 0, iconResId);
            // Reports each bound row to the shared click tracker, passing the position twice.
            ClickTracker.ClickTrackerHolder.INSTANCE
                    .trackGetView(position, view, parent, position);
            return view;
        }

        public final static class ViewHolder {
            public final Context context;
            public final View root;
            public final TextView titleView;

            public ViewHolder(Context context) {
                this.context = context;
                root = View.inflate(context, R.layout.menu_app_detail_left, null);
                titleView = (TextView) root.findViewById(R.id.option_menu_tv);
            }
        }
    }
}
