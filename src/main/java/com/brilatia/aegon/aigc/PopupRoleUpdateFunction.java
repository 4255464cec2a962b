/*
 * Kotlin two-argument callback for popups that carry a role's new status. For a "role" popup it
 * finds the role with the same id in the RecyclerView's RoleAdapter list, copies the status into
 * it, and posts a RoleStatusUpdateTask on MainHandler's handler so the row is refreshed or
 * removed. Popups of other types, or a RecyclerView with no adapter, change nothing, and it always
 * returns null.
 */
package com.brilatia.aegon.aigc;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup;
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role;

import java.util.Objects;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import app.handler.MainHandler;

public final class PopupRoleUpdateFunction implements Function2 {
    public final RecyclerView recyclerView;

    public PopupRoleUpdateFunction(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Popup popup = (Popup) obj;
        Boolean value = (Boolean) obj2;
        if (Objects.equals(popup.type, "role")) {
            RoleAdapter adapter = (RoleAdapter) this.recyclerView.getAdapter();
            if (adapter != null) {
                ArrayList<Role> roles = adapter.roles;
                // Find the role named by the popup and copy its new status
                int index = 0;
                // Linear search by id, which stops at the first match; for example, with role ids
                // 5, 7 and 9 and popup id 7, index ends at 1 and that role's status is updated in
                // place. If no id matches, index becomes -1 and no task is posted.
                while (true) {
                    if (index >= roles.size()) {
                        index = -1;
                        break;
                    }
                    Role role = roles.get(index);
                    if (role.id == popup.id) {
                        role.status = popup.status;
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    Role role = roles.get(index);
                    // The task captures the list and the index found here, and it uses them later
                    // when it runs on the handler.
                    MainHandler.getHandler().post(new RoleStatusUpdateTask(role, roles, index, adapter));
                }
                return null;
            }
        }
        return null;
    }
}
