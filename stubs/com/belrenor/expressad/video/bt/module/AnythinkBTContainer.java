package com.belrenor.expressad.video.bt.module;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's big-template ad container, which no registry serves: closing the ad
 * removes the container from its parent.
 */
public class AnythinkBTContainer extends FrameLayout {
    public static int LOG_CODE = 0;
    public boolean closed;

    public AnythinkBTContainer(Context context) {
        super(context);
    }

    public void onAdClose() {
        closed = true;
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
