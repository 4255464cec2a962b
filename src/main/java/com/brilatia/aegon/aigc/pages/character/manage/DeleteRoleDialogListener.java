/*
 * Handles a confirm click on the delete-role dialog by sending a delete request for that one role;
 * success and failure go to separate callbacks built with the same adapter.
 */
package com.brilatia.aegon.aigc.pages.character.manage;

import android.content.DialogInterface;

import com.synetix.components.clientupdatev2.EventCardFactory;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelRoleReq;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelRoleRsp;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role;

import components.HttpClient2;

public final class DeleteRoleDialogListener implements DialogInterface.OnClickListener {
    public final Role role;
    public final AigcCharacterManageAdapter adapter;

    public DeleteRoleDialogListener(Role role, AigcCharacterManageAdapter aigcCharacterManageAdapter) {
        this.role = role;
        this.adapter = aigcCharacterManageAdapter;
    }

    @Override 
    public final void onClick(DialogInterface dialogInterface, int i) {
        HttpClient2.RequestBuilder newEventRequestBuilder = EventCardFactory.createEventBuilder("aigc_del_role", "command");
        newEventRequestBuilder.setTag("aigc_del_role");
        DelRoleReq delRoleReq = new DelRoleReq();
        Role role = this.role;
        // The request carries an array of role ids, and here it always holds exactly one.
        delRoleReq.roleId = new long[]{role.id};
        newEventRequestBuilder.setBody(delRoleReq);
        // Response and failure handlers are attached before execute is called.
        newEventRequestBuilder.onResponse(DelRoleRsp.class, new DeleteRoleCallback(role, this.adapter));
        newEventRequestBuilder.onFailure(new DeleteRoleErrorCallback(this.adapter));
        newEventRequestBuilder.execute();
    }
}
