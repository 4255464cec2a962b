/*
 * RecyclerView that attaches a center-snapping helper each time it is attached to a window, but
 * only when the app locale lays text out left to right; one helper instance is created lazily and
 * reused for later attachments.
 */
package com.brilatia.aegon.widgets.recycleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler2.CenterSnapHelper;
import app.settings.SettingsManager;

public class MultiSnapRecyclerView extends RecyclerView {
    public CenterSnapHelper snapHelper;

    public MultiSnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // View.LAYOUT_DIRECTION_LTR is 0, so right-to-left locales skip snapping entirely.
        boolean isLtr = TextUtils.getLayoutDirectionFromLocale(SettingsManager.getAppLocale()) == 0;
        if (isLtr) {
           if (snapHelper == null){
               snapHelper = new CenterSnapHelper();
           }
            snapHelper.attachToRecyclerView(this);
        }
    }

}
