/*
 * Defers a findViewById call on the stored view behind a Kotlin Function0, repeating the search on
 * every invoke.
 */
package com.brilatia.aegon.aigc.pages.character.template;

import android.view.View;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Looks up a child of the given view; which one depends on mode.
public final class TemplateMessageViewProvider implements Function0 {
    /**
     * 0 returns the icon_main_message text view, and any other value returns m_item_input_hint.
     */
    public final int mode;
    public final View view;

    public TemplateMessageViewProvider(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        View view = this.view;
        switch (this.mode) {
            case 0:
                return (TextView) view.findViewById(R.id.icon_main_message);
            default:
                return (TextView) view.findViewById(R.id.m_item_input_hint);
        }
    }
}
