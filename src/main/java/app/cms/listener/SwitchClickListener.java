/*
 * Shared click handler whose type field decides how target and extra are read. Type 0 treats
 * target as a third-level comment holder and extra as a CmsItemList array, and opens the
 * child-comment submission page for the first item. Any other type treats target as a PendantBody
 * and extra as a PendantFloatingView, and opens the pendant's jump URL as a deep link. Both paths
 * sit between ClickTracker's trackStart and trackEnd.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder;
import com.brilatia.aegon.main.base.BaseActivity;
import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.pendant.PendantFloatingView;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList;
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.PendantBody;

import tracking.ClickTracker;

public final class SwitchClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object extra;

    public SwitchClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // In this branch the cast comes before trackStart, so a target of another runtime
                // type throws before tracking begins.
                CmsThirdCommentViewHolder h = (CmsThirdCommentViewHolder) target;
                ClickTracker tracker = ClickTracker.Holder.instance;
                tracker.trackStart(view);
                // The array must hold at least one item; only the first is used.
                CmsItemList cmsItemList = ((CmsItemList[]) extra)[0];
                AppNavigator.openSubmitChildComment(h.context, cmsItemList, 0);
                tracker.trackEnd(view);
                break;
            }
            default: {
                ClickTracker tracker = ClickTracker.Holder.instance;
                tracker.trackStart(view);
                PendantBody pendantBody = (PendantBody) target;
                DeepLinkHandler.LinkRequest linkRequest = new DeepLinkHandler.LinkRequest(pendantBody.jumpUrl);
                PendantFloatingView pendantFloatingView = (PendantFloatingView) extra;
                BaseActivity baseActivity = pendantFloatingView.baseActivity;
                // When the pendant view has no activity, the request carries no source stats.
                linkRequest.sourceStats = baseActivity != null ? baseActivity.searchParams : null;
                DeepLinkHandler.jumpToPage(pendantFloatingView.getContext(), linkRequest, Boolean.FALSE);
                tracker.trackEnd(view);
                break;
            }
        }
    }
}
