/*
 * Looks up one view of a task-card frame lazily. Each invoke repeats findViewById on the stored
 * root, and nothing is cached here.
 */
package com.community.card.PointChallengeCard;

import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Lazy view lookup shared by several views; the slot index picks which one.
public final class TaskProgressViewLookup implements Function0 {
    public final int index;
    public final View root;

    public TaskProgressViewLookup(View frameRoot, int slotIndex) {
        this.index = slotIndex;
        this.root = frameRoot;
    }

    @Override
    public final Object invoke() {
        Object instance;
        int slot = this.index;
        View element = this.root;
        // Slot 0 yields the plain task_progress_point View, and slot 1 yields the
        // discount_title_tv TextView. Any other value yields file_size_tv, so slot 2 or slot -1
        // both give file_size_tv. The result is null when the id is not under the root.
        switch (slot) {
            case 0:
                instance = element.findViewById(R.id.task_progress_point);
                return instance;
            case 1: {
                instance = (TextView) element.findViewById(R.id.discount_title_tv);
                return instance;
            }
            default: {
                instance = (TextView) element.findViewById(R.id.file_size_tv);
                return instance;
            }
        }
    }
}
