/*
 * Dispatches clicks for six unrelated targets, selected by the mode set at construction: tool
 * clicks, a smart card, an app detail fragment, a user list fragment, a profile screen and a debug
 * screen. The target is stored as Object and cast in each branch, so mode and target type must
 * agree. Modes 1 through 4 and the default branch bracket their work with trackStart and trackEnd
 * on the shared ClickTracker. Mode 0 hands the click to a static helper without tracking here.
 */
package com.brilatia.aegon.app.activity;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.app.newcard.impl.SmartCard;
import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.aegon.pages.AppDetailFFragment;
import com.brilatia.aegon.pages.UserInfoListFragment;
import com.brilatia.aegon.person.activity.MeInfoActivityV2;
import com.brilatia.aegon.person.activity.debug.BoosterDebugActivity;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.zendedex.community.R;
import tracking.ClickTracker;

public final class AppDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public AppDetailClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                // Mode 0 passes the activity and the view straight to the activity's static
                // handler.
                OperationToolsActivity.handleToolsClick((OperationToolsActivity) obj, view);
                break;
            case 1:
                String traceTag = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
                clickTracker.trackStart(view);
                SmartCard smartCard = (SmartCard) obj;
                smartCard.getClass();
                // The click is reported before navigation, so it is counted even when the card has
                // no data or no CMS item.
                DatongTracker.trackClick(smartCard, null);
                Context context = smartCard.getContext();
                AppCardData data = smartCard.getData();
                // Navigation happens only when both the card data and its CMS item are non-null.
                // Otherwise the click ends after the trace.
                if (data != null) {
                    CmsResponseProtos.CmsItemList cmsItem = data.getCmsItem();
                    if (cmsItem != null) {
                        AppNavigator.openCmsItem(context, cmsItem);
                    }
                }
                clickTracker.trackEnd(view);
                break;
            case 2:
                AppDetailFFragment appDetailFFragment = (AppDetailFFragment) obj;
                appDetailFFragment.getClass();
                String traceTag2 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker2 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker2.trackStart(view);
                // Opens the tag list for this fragment's app detail on its host activity, then
                // logs the click under the tag list screen name.
                AppNavigator.openAppTagList(appDetailFFragment.hostActivity, appDetailFFragment.appDetailInfo);
                appDetailFFragment.logClickEvent(R.string.prv_screen_tag_list_class);
                clickTracker2.trackEnd(view);
                break;
            case 3:
                UserInfoListFragment userInfoListFragment = (UserInfoListFragment) obj;
                userInfoListFragment.getClass();
                String traceTag3 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker3 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker3.trackStart(view);
                // Reloads the user list, passing null and true to loadData.
                userInfoListFragment.loadData(null, true);
                clickTracker3.trackEnd(view);
                break;
            case 4:
                // Mode 4 closes the profile screen between the trace calls.
                int i = MeInfoActivityV2.INITIAL_CODE;
                String traceTag4 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker4 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker4.trackStart(view);
                ((MeInfoActivityV2) obj).finish();
                clickTracker4.trackEnd(view);
                break;
            default:
                int defaultValue = BoosterDebugActivity.DEFAULT_VALUE;
                BoosterDebugActivity boosterDebugActivity = (BoosterDebugActivity) obj;
                boosterDebugActivity.getClass();
                String traceTag5 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker5 = ClickTracker.ClickTrackerHolder.instance;
                clickTracker5.trackStart(view);
                // The flow field is emptied before applyForceConfig runs.
                boosterDebugActivity.flowEditText.setText("");
                boosterDebugActivity.applyForceConfig();
                clickTracker5.trackEnd(view);
                break;
        }
    }
}
