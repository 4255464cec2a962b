/*
 * Holds a view and returns one of its children from invoke, through a Kotlin Function0, repeating
 * the findViewById search on every call.
 */
package com.brilatia.aegon.aigc.pages.character.template;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Looks up a child of the given view; which one depends on mode.
public final class TemplateStatusViewProvider implements Function0 {
    /**
     * 0 gives the ai_template_selete_status image view, 1 show_more_badge, and any other value the
     * m_item_tips_text TextView.
     */
    public final int mode;
    public final View view;

    public TemplateStatusViewProvider(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        View view = this.view;
        switch (this.mode) {
            case 0:
                return (AppCompatImageView) view.findViewById(R.id.ai_template_selete_status);
            case 1:
                // Unlike the other branches, there is no cast here, so the caller gets a plain
                // View.
                return view.findViewById(R.id.show_more_badge);
            default:
                return (TextView) view.findViewById(R.id.m_item_tips_text);
        }
    }
}
