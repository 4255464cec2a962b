/*
 * Click handler that opens a permissions page showing a fixed text. On click it builds a frame
 * configuration titled with the permissions string, adds one page with the "Text" tag that carries
 * the text under the "text" argument, commits that page and starts the frame activity with the
 * result. The click tracker is notified before and after this work.
 */
package com.brilatia.aegon.pages.other;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brilatia.aegon.main.launcher.FrameConfig;
import com.brilatia.aegon.utils.AppNavigator;
import com.zendedex.community.R;

import tracking.ClickTracker.ClickTrackerHolder;

public final class TextClickListener implements android.view.View.OnClickListener {

    /**
     * Supplies the context for both the page builder and the navigation call.
     */
    public final TextView textView;
    public final String text;

    public TextClickListener(TextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        ClickTrackerHolder.instance.beforeClick(view);
        Context context = textView.getContext();
        FrameConfig.FrameConfigBuilder builder = new FrameConfig.FrameConfigBuilder(textView.getContext());
        builder.setTitleFromRes(R.string.permissions);
        builder.addPageFromTitleRes(R.string.permissions, "Text");
        builder.putArgument("text", text);
        builder.commitPage();
        AppNavigator.startFrameActivity(context, builder.frameConfig);
        ClickTrackerHolder.instance.afterClick(view);
    }
}
