/*
 * Click listener holding two objects whose meaning depends on the type code: an adapter and a role
 * for a delete prompt, or an input field and a button for clearing text. Each branch casts both
 * objects and wraps the work in click tracking.
 */
package com.brilatia.aegon.aigc.pages.character.manage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role;

import tracking.ClickTracker;

public final class RoleClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public RoleClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        Object first = this.first;
        Object second = this.second;
        switch (this.type) {
            case 0:
                ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
                clickTracker.trackStart(view);

                ((AigcCharacterManageAdapter) first).showDeleteConfirmDialog((Role) second);
                clickTracker.trackEnd(view);
                return;
            // Any non-zero type clears the EditText, then hides the ImageButton with GONE so it
            // also gives up its layout space.
            default:
                ClickTracker clickTracker2 = ClickTracker.Holder.INSTANCE;
                clickTracker2.trackStart(view);

                ((EditText) first).setText("");
                ((ImageButton) second).setVisibility(View.GONE);
                clickTracker2.trackEnd(view);
                return;
        }
    }
}
