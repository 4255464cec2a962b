/*
 * Handles a click on the redeem button. It puts a loading icon on the button, sends an
 * acommunity_redeem_item request built from the dialog's redeem info, and reports the click. The
 * outcome goes to the response and failure handlers registered on the builder, both bound to the
 * same dialog.
 */
package com.community.common.views.dialog;

import android.view.View;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.zendedex.community.R;
import com.community.common.views.PointRedeemDialogInfo;
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.RedeemItemReq;
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.RedeemItemRsp;

import components.HttpClient2.RequestBuilder;

public final class RedeemClickListener implements View.OnClickListener {
    public final RedeemCodeDialog owner;

    public RedeemClickListener(RedeemCodeDialog redeemCodeDialog) {
        this.owner = redeemCodeDialog;
    }

    @Override
    public final void onClick(View v) {
        tracking.ClickTracker clickTracker = tracking.ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.trackStart(v);
        RedeemCodeDialog redeemCodeDialog = this.owner;
        // The loading icon takes the start position and clears the button's other compound
        // drawables.
        redeemCodeDialog.getRedeemButton().setCompoundDrawablesWithIntrinsicBounds(R.drawable.dialog_redeem_small_loading_icon, 0, 0, 0);
        RedeemItemReq redeemItemReq = new RedeemItemReq();
        PointRedeemDialogInfo pointRedeemDialogInfo = redeemCodeDialog.redeemInfo;
        redeemItemReq.itemId = pointRedeemDialogInfo.id;
        redeemItemReq.type = pointRedeemDialogInfo.type;
        RequestBuilder builder = new RequestBuilder();
        builder.setCommand("acommunity_redeem_item");
        builder.setTag("acommunity_redeem_item");
        builder.setBody(redeemItemReq);
        // Both handlers are set before execute(), so they are in place when it runs.
        builder.onResponse(RedeemItemRsp.class, new RedeemResponseHandler(redeemCodeDialog));
        builder.onFailure(new RedeemFailureHandler(redeemCodeDialog));
        builder.execute();
        // The click report is sent right after execute(), without waiting for the redeem result.
        DatongTracker.track("clck", redeemCodeDialog.reportParams);
        clickTracker.trackEnd(v);
    }
}
