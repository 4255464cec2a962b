/*
 * Turns a child-view lookup into a Kotlin Function0 that can be run later; each call searches the
 * stored view anew and returns the match as an Object.
 */
package com.brilatia.aegon.aigc.pages.character.template;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Looks up a child of the given view; which one depends on mode.
public final class TemplateImageViewProvider implements Function0 {
    /**
     * 0 gives the icon_main ImageView, 1 the duplicate_item_list RecyclerView, and any other value
     * the clean_file_image ImageView.
     */
    public final int mode;
    public final View view;

    public TemplateImageViewProvider(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return (ImageView) this.view.findViewById(R.id.icon_main);
            case 1:
                // invoke is declared to return Object, so callers must cast back to the type of
                // the branch they asked for.
                return (RecyclerView) this.view.findViewById(R.id.duplicate_item_list);
            default:
                return (ImageView) this.view.findViewById(R.id.clean_file_image);
        }
    }
}
