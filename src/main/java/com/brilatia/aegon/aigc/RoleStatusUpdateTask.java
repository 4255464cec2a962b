/*
 * Main-thread task that applies one role's status change to a row of RoleAdapter. A role with
 * status 3 is removed from the captured list and its row removal is notified; any other status
 * notifies a change so the row is bound again.
 */
package com.brilatia.aegon.aigc;

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role;

import java.util.ArrayList;

public final class RoleStatusUpdateTask implements Runnable {
    public final int position;
    public final Role role;
    public final ArrayList roles;
    public final RoleAdapter adapter;

    public RoleStatusUpdateTask(Role role, ArrayList arrayList, int position, RoleAdapter roleAdapter) {
        this.role = role;
        this.roles = arrayList;
        this.position = position;
        this.adapter = roleAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Role role = this.role;
        boolean removed = role.status == 3;
        RoleAdapter roleAdapter = this.adapter;
        int position = this.position;
        // Status 3 removes the row, the same status that RoleListRefreshReceiver filters out.
        if (removed) {
            // The removal and the notification use the same position, so the list and the adapter
            // stay in step; the list must be the adapter's own list.
            this.roles.remove(position);
            roleAdapter.notifyItemRemoved(position);
        } else {
            // The rebind shows the progress text for status 1 and loads the logo for other
            // statuses.
            roleAdapter.notifyItemChanged(position);
        }
    }
}
