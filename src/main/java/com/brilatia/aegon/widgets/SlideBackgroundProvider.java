/*
 * Supplies per-position divider styles for the panel's app list, picking between two layouts from
 * the adapter state, the item count and the bar padding.
 */
package com.brilatia.aegon.widgets;

import android.content.Context;

import com.google.android.gms.internal.ads.ItemDividers;

import decoration.DividerStyle;
import decoration.ItemDecorationBase;

public final class SlideBackgroundProvider extends ItemDecorationBase {
    public final SlideAppsListPanel panel;

    public SlideBackgroundProvider(SlideAppsListPanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final ItemDividers getDividers(int position) {
        // Reads the panel's live adapter and list on each call, so styles follow state and item
        // changes at the next decoration pass.
        SlideAppsListPanel.AppsAdapter adapter = panel.adapter;
        ItemDividers style;
        // Without a loading footer the last item is padded on two sides.
        if (adapter.state == 2 && position == panel.items.size() - 1) {
            int padding = panel.appsBarPadding;
            DividerStyle start = new DividerStyle(true, 0, padding, 0.0F);
            DividerStyle end = new DividerStyle(true, 0, padding, 0.0F);
            DividerStyle hidden = new DividerStyle(false, -10066330, 0.0F, 0.0F);
            style = new ItemDividers();
            style.a = start;
            style.b = hidden;
            style.c = end;
            style.d = hidden;
        } else {
            float padding = panel.appsBarPadding;
            DividerStyle start = new DividerStyle(true, 0, padding, 0.0F);
            DividerStyle hidden = new DividerStyle(false, -10066330, 0.0F, 0.0F);
            style = new ItemDividers();
            style.a = start;
            style.b = hidden;
            style.c = hidden;
            style.d = hidden;
        }
        return style;
    }
}
