/*
 * Binds AreaSelectView's continent list, one row per name, highlighting the row at continentIndex.
 * Each title is tagged with its position so ContinentClickListener can read it back. It reads
 * selection state straight from the view's public fields, so it has to be rebound after those
 * change.
 */
package com.brilatia.aegon.widgets;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.yalantis.ucrop.R;

import app.card.grid.ViewInflater;
import tracking.ClickTracker;

public final class ContinentAdapter extends RecyclerView.Adapter {

    /**
     * Labels from continent_list; the array's length sets the row count.
     */
    public final String[] names;
    public final AreaSelectView areaSelectView;

    public ContinentAdapter(AreaSelectView areaSelectView, String[] names) {
        this.areaSelectView = areaSelectView;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The selected row uses the primary color, or the black-title color in night mode. Other
        // rows use the black-title color.
        if (position == areaSelectView.continentIndex) {
            ((AreaSelectView.ItemViewHolder) holder).title.setSelected(true);
            ((AreaSelectView.ItemViewHolder) holder).title.setTextColor(AttrUtils.getThemeColor(R.attr.colorPrimary, areaSelectView.getContext()));
            if (ThemeUtils.isNightMode(areaSelectView.getContext())) {
                ((AreaSelectView.ItemViewHolder) holder).title.setTextColor(AttrUtils.getThemeColor(com.zendedex.community.R.attr.title_text_black_color, areaSelectView.getContext()));
            }
        } else {
            ((AreaSelectView.ItemViewHolder) holder).title.setSelected(false);
            ((AreaSelectView.ItemViewHolder) holder).title.setTextColor(AttrUtils.getThemeColor(com.zendedex.community.R.attr.title_text_black_color, areaSelectView.getContext()));
        }
        // While the global choice is active, the highlight color is removed from the selected
        // continent, although it still reports itself as selected.
        if ("GLOBAL" == areaSelectView.currentCountryCode) {
            ((AreaSelectView.ItemViewHolder) holder).title.setTextColor(AttrUtils.getThemeColor(com.zendedex.community.R.attr.title_text_black_color, areaSelectView.getContext()));
        }
        ((AreaSelectView.ItemViewHolder) holder).title.setText(names[position]);
        ((AreaSelectView.ItemViewHolder) holder).title.setTag(position);
        ((AreaSelectView.ItemViewHolder) holder).title.setOnClickListener(new ContinentClickListener(this));
        ClickTracker.ClickTrackerHolder.instance.onRecyclerBind(holder, position, getItemId(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses view_area_select_item. ItemViewHolder also looks up checkIcon and rootView, but
        // this adapter reads only the title.
        View root = ViewInflater.inflate(parent, com.zendedex.community.R.layout.view_area_select_item, parent, false);
        return new AreaSelectView.ItemViewHolder(root);
    }
}
