// Stand-in for the Tencent qqdownloader notification SDK, which no registry serves: the view of a
// pop-up notification and where it sits on screen.
package com.tencent.qqdownloader.notification;

import android.content.Context;
import android.view.View;

public interface NotificationLayoutAdapter {
    View createView(Context context);

    void bindView(View view, QDNotification notification);

    /** Gravity of the pop-up window. */
    int getGravity();

    /** Vertical offset of the pop-up window in px. */
    int getOffsetY();

    /** Enter and exit animation resources for closing the pop-up; any other length means none. */
    int[] getExitAnimations();
}
