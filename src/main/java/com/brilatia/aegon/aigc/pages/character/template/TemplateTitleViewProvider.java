/*
 * Resolves a child of the stored view each time invoke is called, through a Kotlin Function0, so
 * callers can look it up on demand.
 */
package com.brilatia.aegon.aigc.pages.character.template;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendedex.community.R;

import kotlin.jvm.functions.Function0;

// Looks up a child of the given view; which one depends on mode.
public final class TemplateTitleViewProvider implements Function0 {
    /**
     * 0 gives the icon_main_title TextView, and any other value gives the m_item_input EditText.
     */
    public final int mode;
    public final View view;

    public TemplateTitleViewProvider(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        View view = this.view;
        switch (this.mode) {
            case 0:
                return (TextView) view.findViewById(R.id.icon_main_title);
            default:
                return (EditText) view.findViewById(R.id.m_item_input);
        }
    }
}
