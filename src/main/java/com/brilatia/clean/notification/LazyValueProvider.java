/*
 * Function0 whose result depends on the type code fixed at construction. Type 0 gives a File named
 * notification_closed in the application's files directory, and any other value gives a new
 * ReminderFrequencyManager for ReminderType.PointTaskTip.
 */
package com.brilatia.clean.notification;

import com.community.application.CommunityApplicationLike;

import java.io.File;

import kotlin.jvm.functions.Function0;
import app.appcontext.ReminderFrequencyManager;
import app.appcontext.ReminderType;

public final class LazyValueProvider implements Function0 {

    public final int type;

    public LazyValueProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Each invoke builds a fresh object, and nothing is cached here.
        switch (this.type) {
            case 0:
                String absolutePath = CommunityApplicationLike.Companion.getApplication().getFilesDir().getAbsolutePath();
                return new File(absolutePath, "notification_closed");
            default:
                return new ReminderFrequencyManager(ReminderType.PointTaskTip);
        }
    }
}
