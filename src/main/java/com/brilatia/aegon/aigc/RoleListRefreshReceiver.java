/*
 * Broadcast receiver that rebuilds the RoleAdapter's list from AIGCManager.instance.roles, leaving
 * out roles with status 3, and then rebinds all rows. It ignores the intent's action and extras.
 */
package com.brilatia.aegon.aigc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role;

import java.util.ArrayList;

class RoleListRefreshReceiver extends BroadcastReceiver {
    public final RoleAdapter adapter;

    public RoleListRefreshReceiver(RoleAdapter roleAdapter) {
        this.adapter = roleAdapter;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        AIGCManager manager = AIGCManager.instance;
        ArrayList<Role> roles = manager.roles;
        RoleAdapter roleAdapter = this.adapter;
        roleAdapter.getClass();
        // A new list is assigned instead of clearing the old one, so code that still holds the
        // previous list keeps its contents.
        roleAdapter.roles = new ArrayList<>();
        ArrayList<Role> currentRoles = manager.roles;
        // A null manager list leaves the adapter with an empty list and no rows.
        if (currentRoles == null) {
            roleAdapter.notifyDataSetChanged();
        } else {
            // Roles with status 3 are not shown
            for (Role role : currentRoles) {
                if (role.status == 3) {
                    continue;
                }
                // For example, roles with statuses 1, 3 and 2 give two rows, in their original
                // order.
                roleAdapter.roles.add(role);
            }
            roleAdapter.notifyDataSetChanged();
        }
    }
}
