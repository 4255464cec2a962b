/*
 * Adapter-bound click listener whose type code selects one of three actions: asking to delete a
 * role, opening comment details for a CMS item, or passing a share choice to the share sheet. The
 * adapter and data are cast to the types each branch needs, so a mismatched pair fails with
 * ClassCastException on click. Each branch is wrapped in trackStart and trackEnd.
 */
package com.brilatia.aegon.aigc.pages.character.manage;

import android.view.View;

import app.comment.GuideAndBannerListener;

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.person.share.ShareBottomDialogAdapter;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role;

import app.share.ShareBottomSheetDialog;

import app.share2.ShareData;

import tracking.ClickTracker;

import logging.Logger;

import commentmodel.CommentType;

public final class AdapterClickListener implements View.OnClickListener {
    public final int type;
    public final BaseQuickAdapter adapter;
    public final Object data;

    public AdapterClickListener(BaseQuickAdapter adapter, Object data, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Object data = this.data;
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        switch (this.type) {
            case 0:
                ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
                clickTracker.trackStart(view);

                ((AigcCharacterManageAdapter) baseQuickAdapter).showDeleteConfirmDialog((Role) data);
                clickTracker.trackEnd(view);
                return;
            case 1:
                MultipleItemCMSAdapter multipleItemCMSAdapter = (MultipleItemCMSAdapter) baseQuickAdapter;
                Logger logger = MultipleItemCMSAdapter.LOG;
                // getClass acts as a null check on the adapter and throws before tracking starts
                // if it is null.
                multipleItemCMSAdapter.getClass();
                ClickTracker clickTracker2 = ClickTracker.Holder.INSTANCE;
                clickTracker2.trackStart(view);

                // Only the first CmsItemList in the array is opened; an empty array throws
                // ArrayIndexOutOfBoundsException after trackStart, so trackEnd is skipped.
                AppNavigator.openCommentDetail(multipleItemCMSAdapter.context, ((CmsResponseProtos.CmsItemList[]) data)[0], CommentType.NORMAL, "", "", false, multipleItemCMSAdapter.pageTag);
                clickTracker2.trackEnd(view);
                return;
            default:
                ShareBottomDialogAdapter shareBottomDialogAdapter = (ShareBottomDialogAdapter) baseQuickAdapter;
                shareBottomDialogAdapter.getClass();
                ClickTracker clickTracker3 = ClickTracker.Holder.INSTANCE;
                clickTracker3.trackStart(view);

                GuideAndBannerListener guideAndBannerListener = shareBottomDialogAdapter.clickListener;
                // The share sheet is reached through the listener's target field, which must hold
                // a ShareBottomSheetDialog; a null listener throws here.
                guideAndBannerListener.getClass();
                ((ShareBottomSheetDialog) guideAndBannerListener.target).onShareItemSelected((ShareData) data);
                clickTracker3.trackEnd(view);
                return;
        }
    }
}
