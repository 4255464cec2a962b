// Stand-in for the Tencent qqdownloader notification SDK, which no registry serves: a layout
// adapter whose subclasses make the content view; no animation is run.
package com.tencent.qqdownloader.notification;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public abstract class PopAnimationAdapter implements NotificationLayoutAdapter {

    /** The content view; the default asks createContentView, else an empty view. */
    public View onCreateView(Context context) {
        View view = createContentView(context);
        return view != null ? view : new View(context);
    }

    public View createContentView(Context context) {
        return null;
    }

    public void onBindView(View view, QDNotification notification) {
    }

    /** Called once the content view is bound. */
    public void onContentViewCreated(View view, QDNotification notification) {
    }

    /** Extra vertical offset in px. */
    public int getExtraOffset() {
        return 0;
    }

    @Override
    public View createView(Context context) {
        return onCreateView(context);
    }

    @Override
    public void bindView(View view, QDNotification notification) {
        onBindView(view, notification);
        onContentViewCreated(view, notification);
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getOffsetY() {
        return getExtraOffset();
    }

    /** Fades out when the pop-up closes. */
    @Override
    public int[] getExitAnimations() {
        return new int[]{android.R.anim.fade_in, android.R.anim.fade_out};
    }
}
