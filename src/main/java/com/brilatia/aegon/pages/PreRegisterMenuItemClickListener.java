/*
 * Changes the pre-register fragment's sort order from its popup menu: choosing hot or newest sets
 * orderType and then calls showOrderContent.
 */
package com.brilatia.aegon.pages;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.zendedex.community.R;

public final class PreRegisterMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final PreRegisterFragment fragment;

    public PreRegisterMenuItemClickListener(PreRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PreRegisterFragment fragment = this.fragment;
        // Choosing the entry whose id equals the current order's menuId does nothing, so content
        // is reshown only on an actual change; any other id is ignored.
        if (fragment.orderType.menuId != menuItem.getItemId()) {
            int itemId = menuItem.getItemId();
            if (itemId != R.id.action_hot) {
                if (itemId == R.id.action_newest) {
                    fragment.orderType = PreRegisterFragment.OrderType.News;
                    fragment.showOrderContent();
                }
            } else {
                fragment.orderType = PreRegisterFragment.OrderType.Hot;
                fragment.showOrderContent();
            }
        }
        // Returns false for every item, so the click is never reported as consumed.
        return false;
    }
}
