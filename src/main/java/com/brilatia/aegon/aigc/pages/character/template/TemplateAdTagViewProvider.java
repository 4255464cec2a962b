/*
 * Wraps a child-view lookup as a Kotlin Function0; each invoke runs findViewById on the stored
 * view again instead of caching the result.
 */
package com.brilatia.aegon.aigc.pages.character.template;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Looks up a child of the given view; which one depends on mode.
public final class TemplateAdTagViewProvider implements Function0 {
    /**
     * 0 selects the aigc_template_ad_tag text view, and any other value selects m_item_convert.
     */
    public final int mode;
    public final View view;

    public TemplateAdTagViewProvider(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        View view = this.view;
        switch (this.mode) {
            case 0:
                // The cast only narrows the type; if the id is absent, findViewById gives null and
                // invoke returns null.
                return (AppCompatTextView) view.findViewById(R.id.aigc_template_ad_tag);
            default:
                return (TextView) view.findViewById(R.id.m_item_convert);
        }
    }
}
