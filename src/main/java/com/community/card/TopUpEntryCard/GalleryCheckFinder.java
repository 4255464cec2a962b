/*
 * Looks up one child of the held view by kind on each invoke: kind 0 returns the auto-scroll
 * gallery list, and any other kind returns the indeterminate check box. Nothing is cached, so
 * every call searches the view tree again.
 */
package com.community.card.TopUpEntryCard;

import android.view.View;

import com.brilatia.aegon.widgets.checkbox.IndeterminateCheckBox;
import com.zendedex.community.R;
import com.community.common.views.CmtyAutoScrollRv;

import kotlin.jvm.functions.Function0;

public final class GalleryCheckFinder implements Function0 {
    public final int kind;
    public final View view;

    public GalleryCheckFinder(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (CmtyAutoScrollRv) this.view.findViewById(R.id.auto_gallery);
            default:
                return (IndeterminateCheckBox) this.view.findViewById(R.id.check_box);
        }
    }
}
