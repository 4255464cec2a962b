/*
 * Click listener that opens InstallRemindActivity to explain an install failure, passing the
 * guide's texts and the package being viewed; the tracker's beforeClick and afterClick bracket the
 * whole click.
 */
package app.detail2;

import android.content.Intent;
import android.view.View;

import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.person.activity.InstallRemindActivity;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.InstallFailureGuideInfo;

import app.logging.Logger2;
import tracking.ClickTracker;

public final class InstallFailureClickListener implements View.OnClickListener {
    public final AppDetailV2Activity activity;
    public final InstallFailureGuideInfo failureGuideInfo;

    public InstallFailureClickListener(AppDetailV2Activity activity, InstallFailureGuideInfo failureGuideInfo) {
        this.activity = activity;
        this.failureGuideInfo = failureGuideInfo;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
        Intent intent = new Intent(this.activity, InstallRemindActivity.class);
        // All eight guide texts travel as one InstallRemindPageData extra under page_data, in the
        // order title, failure reason title and content, security title and content, button text,
        // then the two send texts.
        intent.putExtra("page_data", new InstallRemindActivity.InstallRemindPageData(this.failureGuideInfo.title, this.failureGuideInfo.failReasonTitle, this.failureGuideInfo.failReasonContent, this.failureGuideInfo.secureTitle, this.failureGuideInfo.secureContent, this.failureGuideInfo.buttonDesc, this.failureGuideInfo.sendContent, this.failureGuideInfo.disableSendContent));
        SimpleDisplayInfo displayInfo = this.activity.displayInfo;
        // package_name is put as null when the activity has no display info yet, so the receiving
        // screen must cope with a missing value.
        intent.putExtra("package_name", displayInfo != null ? displayInfo.getPackageName() : null);
        this.activity.startActivity(intent);
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
    }
}
