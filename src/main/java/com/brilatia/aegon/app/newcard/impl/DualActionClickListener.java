/*
 * Dispatches clicks by classId using two bound objects, first and second, whose types depend on
 * the case. Case 0 passes card data and a GameModCard2 to the open-config handler. Case 1 opens
 * the first element of a CmsItemList array from a comment view holder's context. Any other value
 * opens an OpenConfig through a TopUpCenterViewHolder's context. Cases 1 and default are wrapped
 * in ClickTracker trackStart and trackEnd.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;

import com.brilatia.aegon.app.newcard.model.AppCardData;
import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.OpenConfigProtos;
import commentmodel.CommentType;
import tracking.ClickTracker;
import logging.Logger2;
import sf.TopUpCenterViewHolder;

public final class DualActionClickListener implements View.OnClickListener {
    public final int classId;

    public final Object second;

    public final Object first;

    /**
     * The argument order is classId, first, second. Swapping first and second makes the click
     * throw a ClassCastException.
     */
    public DualActionClickListener(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                GameModCard2.onOpenConfigClick((AppCardData) this.first, (GameModCard2) this.second, view);
                return;
            case 1: {
                CmsSecondCommentViewHolder holder = (CmsSecondCommentViewHolder) this.first;
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                // Only element 0 is used, and it is read at click time, so the array's contents
                // can change after the listener is built. An empty array throws
                // ArrayIndexOutOfBoundsException.
                CmsResponseProtos.CmsItemList cmsItemList = ((CmsResponseProtos.CmsItemList[]) this.second)[0];
                AppNavigator.openCmsItemByType(holder.context, cmsItemList, CommentType.NORMAL);
                clickTracker.trackEnd(view);
                return;
            }
            default: {
                ClickTracker clickTracker = ClickTracker.TrackerHolder.instance;
                clickTracker.trackStart(view);
                OpenConfigProtos.OpenConfig openConfig = (OpenConfigProtos.OpenConfig) this.first;
                String url = openConfig.url;
                Logger2 logger = ToastUtils.logger;
                // Each click builds a new CmsItemList that carries only the open config and no
                // category info.
                CmsResponseProtos.CmsItemList cmsItemList = new CmsResponseProtos.CmsItemList();
                cmsItemList.openConfig = openConfig;
                AppNavigator.openCmsItem(((TopUpCenterViewHolder) this.second).itemView.getContext(), cmsItemList, null);
                clickTracker.trackEnd(view);
                return;
            }
        }
    }
}
