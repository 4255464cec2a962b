package com.brilatia.aegon.aigc.pages.character.manage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role;

import tracking.ClickTracker;

/**
 * With type 0, first is the adapter and second the Role to delete. With any other type, first is
 * an EditText to clear and second the button to hide.
 */
public final class RoleClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public RoleClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.first;
        Object obj2 = this.second;
        switch (this.type) {
            case 0:
                ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
                clickTracker.trackStart(view);

                ((AigcCharacterManageAdapter) obj).showDeleteConfirmDialog((Role) obj2);
                clickTracker.trackEnd(view);
                return;
            default:
                ClickTracker clickTracker2 = ClickTracker.Holder.INSTANCE;
                clickTracker2.trackStart(view);

                ((EditText) obj).setText("");
                ((ImageButton) obj2).setVisibility(View.GONE);
                clickTracker2.trackEnd(view);
                return;
        }
    }
}
