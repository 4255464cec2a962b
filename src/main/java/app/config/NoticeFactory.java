/*
 * Returns a new object on each invoke: kind 0 an AppContextHolder, and any other kind a
 * PointsNoticeTracker.
 */
package app.config;

import app.globals.AppContextHolder;
import com.community.notice.PointsNoticeActivity;
import com.community.notice.PointsNoticeTracker;

import kotlin.jvm.functions.Function0;

public final class NoticeFactory implements Function0 {
    public final int kind;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new AppContextHolder();
            default:
                {
                    // Reading Companion runs PointsNoticeActivity's static initialization, if it
                    // has not run yet, before the tracker is built.
                    PointsNoticeActivity.Companion companion = PointsNoticeActivity.Companion;
                    return new PointsNoticeTracker();
                }
        }
    }

    public NoticeFactory(int i) {
        this.kind = i;
    }
}
