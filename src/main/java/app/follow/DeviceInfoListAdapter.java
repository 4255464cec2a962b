/*
 * Feeds a list widget from DeviceInfoEntry rows, each shown as a label and value pair in an
 * inflated row layout. Callers set context and items before use, and getView recycles rows through
 * a ViewHolder kept in the view tag, reporting each bound row to ClickTracker.
 */
package app.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.device.DeviceInfoEntry;
import tracking.ClickTracker;

import com.zendedex.community.R;

import java.util.List;

public final class DeviceInfoListAdapter extends BaseAdapter {
    public Context context;
    public List<DeviceInfoEntry> items;

    @Override
    public final int getCount() {
        // items must be set before the widget asks for a count.
        return this.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.items != null ? this.items.get(position) : 0;
    }

    @Override
    public final long getItemId(final int position) {
        // Ids are plain positions, so an entry's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row layout's root layout parameters from a
            // parent are not applied.
            itemView = LayoutInflater.from(this.context).inflate(R.layout.activity_device_info_adapter, null);
            holder.titleView = (TextView) itemView.findViewById(sg.bigo.ads.R.id.title);
            holder.valueView = (TextView) itemView.findViewById(R.id.value);
            itemView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // are skipped.
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        holder.titleView.setText(this.items.get(position).label);
        holder.valueView.setText(this.items.get(position).value);
        // Reported after binding, with position passed as both the first and last argument.
        ClickTracker.TrackerInstance.INSTANCE.trackGetView(position, itemView, parent, position);
        return itemView;
    }

    public static final class ViewHolder {
        public TextView titleView;
        public TextView valueView;
    }
}
