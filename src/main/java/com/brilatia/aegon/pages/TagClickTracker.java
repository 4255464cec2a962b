/*
 * On a tag checkbox click, labels the checkbox for DatongTracker with element id "tag" and a
 * small_position parameter equal to the stored int txt, all inside click tracking.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.widgets.textview.CustomAppCompatCheckBox;

import tracking.ClickTracker;

import java.util.HashMap;

public final class TagClickTracker
        implements View.OnClickListener {
    public final AppDetailFFragment$8 uRL;
    public final CustomAppCompatCheckBox tagLayout;
    public final int txt;

    /**
     * txt is the value reported later as small_position.
     */
    public TagClickTracker(AppDetailFFragment$8 param, CustomAppCompatCheckBox paramTagFlowLayout, int paramInt) {
        uRL = param;
        txt = paramInt;
        tagLayout = paramTagFlowLayout;
    }

    @Override
    public final void onClick(View view) {
        final ClickTracker clickTracker;
        // Throws NullPointerException if uRL is null, before tracking starts.
        uRL.getClass();
        String tag = ClickTracker.TAG;
        clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.beforeClick(view);
        final CustomAppCompatCheckBox tagLayout = this.tagLayout;
        DatongTracker.setElementId(tagLayout, "tag", false);
        // Capacity 2 only sets the map's starting size; the map holds a single entry.
        final HashMap<String, Object> param = new HashMap<>(2);
        param.put("small_position", txt);
        DatongTracker.setElementParams(tagLayout, param);
        clickTracker.afterClick(view);
    }
}
