package com.belrenor.expressad.foundation.webview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad SDK's browser tool bar, which no registry serves: one button per action,
 * each tagged with its action name ("backward", "forward", "refresh", "exits").
 */
public class ToolBar extends LinearLayout {
    public static final String[] ITEMS = {"backward", "forward", "refresh", "exits"};

    public ToolBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (String tag : ITEMS) {
            ImageView item = new ImageView(context);
            item.setTag(tag);
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The button tagged with that action name, or null. */
    public View getItem(String tag) {
        return findViewWithTag(tag);
    }

    /** Sets the same click listener on every button. */
    public void setOnItemClickListener(OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }
}
