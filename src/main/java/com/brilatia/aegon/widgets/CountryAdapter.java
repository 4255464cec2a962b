/*
 * Binds one continent's country rows. Row 0 shows a fixed all-countries label and later rows show
 * localized names. The row whose code matches currentCountryCode gets the primary color and a
 * check icon. Each row root is tagged with its position for CountryClickListener.
 */
package com.brilatia.aegon.widgets;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.AttrUtils;
import com.zendedex.community.R;

import app.card.grid.ViewInflater;
import tracking.ClickTracker;

public final class CountryAdapter extends RecyclerView.Adapter {

    /**
     * A parallel array to countryCodes: index i in both describes the same row, and codes must be
     * at least as long as names.
     */
    public final String[] countryNames;
    public final String[] countryCodes;
    public final AreaSelectView areaSelectView;

    public CountryAdapter(AreaSelectView areaSelectView, String[] names, String[] countryCodes) {
        this.areaSelectView = areaSelectView;
        this.countryNames = names;
        this.countryCodes = countryCodes;
    }

    @Override
    public int getItemCount() {
        return countryNames.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Row 0 skips countryNames[0], which is the continent label, but its code still comes from
        // countryCodes[0].
        if (position == 0) {
            ((AreaSelectView.ItemViewHolder) holder).title.setText(areaSelectView.getContext().getString(R.string.all_country));
        } else {
            ((AreaSelectView.ItemViewHolder) holder).title.setText(countryNames[position]);
        }
        // The matching row gets the primary color and check icon. In night mode the title falls
        // back to the black-title color and the icon switches to its night drawable.
        if (areaSelectView.currentCountryCode == countryCodes[position]) {
            ((AreaSelectView.ItemViewHolder) holder).title.setTextColor(AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorPrimary, areaSelectView.getContext()));
            ((AreaSelectView.ItemViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
            ((AreaSelectView.ItemViewHolder) holder).checkIcon.setImageResource(R.drawable.ic_right_icon);
            if (ThemeUtils.isNightMode(areaSelectView.getContext())) {
                ((AreaSelectView.ItemViewHolder) holder).title.setTextColor(AttrUtils.getThemeColor(R.attr.title_text_black_color, areaSelectView.getContext()));
                ((AreaSelectView.ItemViewHolder) holder).checkIcon.setImageResource(R.drawable.ic_right_icon_night);
            }
        } else {
            ((AreaSelectView.ItemViewHolder) holder).title.setTextColor(AttrUtils.getThemeColor(R.attr.title_text_black_color, areaSelectView.getContext()));
            ((AreaSelectView.ItemViewHolder) holder).checkIcon.setVisibility(View.GONE);
        }
        ((AreaSelectView.ItemViewHolder) holder).rootView.setTag(position);
        ((AreaSelectView.ItemViewHolder) holder).rootView.setOnClickListener(new CountryClickListener(this));
        ClickTracker.ClickTrackerHolder.instance.onRecyclerBind(holder, position, getItemId(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses its own row layout, which supplies the title, check icon and root ids that
        // ItemViewHolder reads.
        View root = ViewInflater.inflate(parent, R.layout.view_area_select_contry_item, parent, false);
        return new AreaSelectView.ItemViewHolder(root);
    }
}
