/*
 * Refreshes the tag list screen when a tag status event arrives for the same app.
 */
package com.brilatia.aegon.app.activity;

import android.text.TextUtils;

import com.brilatia.aegon.app.event.AppTagStatusEvent;
import com.brilatia.proto.nano.AppDetailInfoProtos;

public final class AppTagStatusHandler implements AppTagStatusEvent.TagStatusListener {
    public final AppTagListActivity activity;

    public AppTagStatusHandler(AppTagListActivity appTagListActivity) {
        this.activity = appTagListActivity;
    }

    @Override // com.brilatia.aegon.app.event.AppTagStatusEvent.TagStatusListener
    public final void onTagStatus(AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        AppTagListActivity appTagListActivity = this.activity;
        AppDetailInfoProtos.AppDetailInfo currentInfo = appTagListActivity.appDetailInfo;
        // The update applies only when both infos are non-null and their package names match under
        // TextUtils.equals, so an event for another package is ignored. On a match, the new info
        // replaces the stored one before loadTags(false), so the reload sees it.
        if (currentInfo != null && appDetailInfo != null && TextUtils.equals(currentInfo.packageName, appDetailInfo.packageName)) {
            appTagListActivity.appDetailInfo = appDetailInfo;
            appTagListActivity.loadTags(false);
        }
    }
}
