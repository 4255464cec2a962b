/*
 * When the community type popup closes, this dims the owner's type label to 40 percent alpha and
 * puts the down-arrow drawable back at the label's end.
 */
package com.brilatia.aegon.main.mainfragment;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.zendedex.community.R;

public final class CommunityMenuDismissListener implements PopupWindow.OnDismissListener {

    public final CommunityFragment owner;


    public CommunityMenuDismissListener(CommunityFragment communityFragment) {

        this.owner = communityFragment;
    }

    @Override
    public final void onDismiss() {

        CommunityFragment fragment = this.owner;
        fragment.typeView.setAlpha(0.4f);
        Drawable drawable = ContextCompat.getDrawable(fragment.hostActivity, R.drawable.ic_community_menu_down);
        fragment.typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
