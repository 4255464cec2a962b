package com.belrenor.expressad.video.bt.module;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the ad SDK's native end card, which no registry serves: an ad view is not rebuilt.
 * It holds the icon and the page of the end card and the ids its page events carry; a click
 * (its type set first) is handed on to the view's own click listener, while clicks are enabled.
 */
public class AnythinkBTNativeEC extends FrameLayout {
    public final Context context;
    public final ImageView iconView;
    public WebView webView;
    public String instanceId;
    public String unitId;
    public boolean clickEnabled = true;
    public int clickType;
    public float clickX;
    public float clickY;

    public AnythinkBTNativeEC(Context context) {
        super(context);
        this.context = context;
        iconView = new ImageView(context);
        addView(iconView);
    }

    public static void setClickType(AnythinkBTNativeEC ec, int type) {
        ec.clickType = type;
    }

    public static void handleClick(AnythinkBTNativeEC ec, float x, float y) {
        if (!ec.clickEnabled) {
            return;
        }
        ec.clickX = x;
        ec.clickY = y;
        ec.performClick();
    }
}
