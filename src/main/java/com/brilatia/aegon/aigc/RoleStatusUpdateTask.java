package com.brilatia.aegon.aigc;

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role;

import java.util.ArrayList;

/**
 * Posted to the main thread. position must still point at role in roles when it runs.
 */
public final class RoleStatusUpdateTask implements Runnable {
    public final int val$position;
    public final Role val$role;
    public final ArrayList val$roles;
    public final RoleAdapter val$adapter;

    public RoleStatusUpdateTask(Role role, ArrayList arrayList, int position, RoleAdapter roleAdapter) {
        this.val$role = role;
        this.val$roles = arrayList;
        this.val$position = position;
        this.val$adapter = roleAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Role role = this.val$role;
        boolean removed = role.status == 3;
        RoleAdapter roleAdapter = this.val$adapter;
        int position = this.val$position;
        // Status 3 removes the row, the same status that AIGCManager$8 filters out.
        if (removed) {
            this.val$roles.remove(position);
            roleAdapter.notifyItemRemoved(position);
        } else {
            roleAdapter.notifyItemChanged(position);
        }
    }
}
