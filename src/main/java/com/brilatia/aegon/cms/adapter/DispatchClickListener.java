/*
 * Click listener whose type chooses the action. Type 0 treats the target as the CMS adapter and
 * opens the item with the user_comment_recommend label. Any other type treats the target as an app
 * reviews view and opens the reviews page for the app info. Both paths run between the click
 * tracker's before and after calls.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.v2.app.detail.AppDetailReviewsView;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;

import logging.Logger2;
import tracking.ClickTracker;

public final class DispatchClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final com.google.protobuf.nano.MessageNano item;

    public DispatchClickListener(Object target, com.google.protobuf.nano.MessageNano item, int type) {
        this.type = type;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        // The type must match what target and item really are, or the casts below throw
        // ClassCastException.
        switch (type) {
            case 0: {
                Logger2 logger = MultipleItemCMSAdapter.TAG;
                MultipleItemCMSAdapter adapter = (MultipleItemCMSAdapter) target;
                String trackerTag = ClickTracker.TAG;
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                adapter.openCmsItem((CmsResponseProtos.CmsItemList) item, "user_comment_recommend");
                tracker.afterClick(view);
                break;
            }
            default:
                AppDetailReviewsView appDetailReviewsView = (AppDetailReviewsView) target;
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                AppDetailV2Activity activity = appDetailReviewsView.getActivity();
                // With no host activity the reviews page is not opened, but afterClick still runs.
                if (activity != null) {
                    AppDetailV2Activity appDetailV2Activity2 = appDetailReviewsView.getActivity();
                    // The activity is fetched a second time here. The flag is true only when the
                    // activity is present and has finished loading its data.
                    boolean enable_reviews_streamline = appDetailV2Activity2 != null && appDetailV2Activity2.hasDataLoaded;
                    AppNavigator.openAppReviews(activity, (AppDetailInfoProtos.AppDetailInfo) item, enable_reviews_streamline);
                }
                tracker.afterClick(view);
                break;
        }
    }
}
