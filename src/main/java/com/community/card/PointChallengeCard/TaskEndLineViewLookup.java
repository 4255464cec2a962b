/*
 * Resolves one view of a task-card layout on demand. Each invoke runs findViewById on the stored
 * root again, and this class keeps no cached result.
 */
package com.community.card.PointChallengeCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Lazy view lookup shared by several views; the slot index picks which one.
public final class TaskEndLineViewLookup implements Function0 {
    public final int index;
    public final View root;

    public TaskEndLineViewLookup(View frameRoot, int slotIndex) {
        this.index = slotIndex;
        this.root = frameRoot;
    }

    @Override
    public final Object invoke() {
        Object instance;
        int slot = this.index;
        View element = this.root;
        // Slot 0 returns the plain task_progress_end_line View, and slot 1 returns the
        // discount_icon ImageView. Every other index, negative ones included, returns the time_tv
        // TextView, so slot 7 yields time_tv. findViewById returns null if the id is absent under
        // the root.
        switch (slot) {
            case 0:
                instance = element.findViewById(R.id.task_progress_end_line);
                return instance;
            case 1: {
                instance = (ImageView) element.findViewById(R.id.discount_icon);
                return instance;
            }
            default: {
                instance = (TextView) element.findViewById(R.id.time_tv);
                return instance;
            }
        }
    }
}
