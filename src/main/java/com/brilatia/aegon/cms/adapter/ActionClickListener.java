/*
 * One click listener that handles two cases, chosen by type. Type 0 forwards the click to
 * MultipleItemCMSAdapter.onCmsItemClick, with payload as the adapter and target as the CMS item.
 * Any other type reads the recharge pay URL from the order held by the ConfirmOrderDialog in
 * payload. When that URL is non-empty, it opens it as a deep link from the WalletActivity in
 * target, inside a ClickTracker start/end pair.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;

import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.wallet.activity.WalletActivity;
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp;

import tracking.ClickTracker;
import app.recharge.model.SavingsOrderEntity;
import app.wallet.order.ConfirmOrderDialog;
import app.cms.CmsItemEntity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * payload and target must be of the types this value expects, because onClick casts them
     * without checking and a mismatch throws ClassCastException on the first tap.
     */
    public final int type;
    public final Object payload;
    public final Object target;

    public ActionClickListener(int type, Object obj, Object obj2) {
        this.type = type;
        this.payload = obj;
        this.target = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MultipleItemCMSAdapter.onCmsItemClick((MultipleItemCMSAdapter) this.payload, (CmsItemEntity) this.target, view);
                return;
            default:
                ClickTracker.ClickTrackerHolder.instance.trackStart(view);
                SavingsOrderEntity rechargeOrderEntity = ((ConfirmOrderDialog) this.payload).getOrderEntity();
                if (rechargeOrderEntity != null) {
                    SavingsOrderEntity orderEntity = rechargeOrderEntity;
                    RechargeRsp rechargeRsp = orderEntity.getRecharge();
                    String payUrl = rechargeRsp != null ? rechargeRsp.payUrl : null;
                    // A missing order, a missing recharge or a null or empty URL skips navigation,
                    // but trackEnd still runs so the tracking pair always closes.
                    if (payUrl != null && payUrl.length() > 0) {
                        DeepLinkHandler.jumpToPage(((WalletActivity) this.target).getContext(), new DeepLinkHandler.LinkRequest(payUrl), false);
                    }
                }
                ClickTracker.ClickTrackerHolder.instance.trackEnd(view);
                return;
        }
    }
}
