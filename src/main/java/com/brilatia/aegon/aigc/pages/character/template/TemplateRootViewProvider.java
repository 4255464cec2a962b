/*
 * Packages a findViewById search of the stored view as a Kotlin Function0, so the view can be
 * found on demand; nothing is cached between calls.
 */
package com.brilatia.aegon.aigc.pages.character.template;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Looks up a child of the given view; which one depends on mode.
public final class TemplateRootViewProvider implements Function0 {
    /**
     * 0 gives the aigc_main_root FrameLayout, 1 the duplicate_item_fold_status ImageView, and any
     * other value the clean_file_select_status ImageView.
     */
    public final int mode;
    public final View view;

    public TemplateRootViewProvider(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return (FrameLayout) this.view.findViewById(R.id.aigc_main_root);
            case 1:
                return (ImageView) this.view.findViewById(R.id.duplicate_item_fold_status);
            default:
                return (ImageView) this.view.findViewById(R.id.clean_file_select_status);
        }
    }
}
