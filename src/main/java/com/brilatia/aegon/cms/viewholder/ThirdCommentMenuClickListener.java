/*
 * Opens the options popup for a tapped third-level comment: it builds a CommentMenu for the first
 * item, makes that menu the popup's item-click handler, gives it a ThirdCommentCallback tied to
 * this holder and item, and shows the popup between ClickTracker's start and end calls.
 */
package com.brilatia.aegon.cms.viewholder;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.cms.listener.ThirdCommentCallback;
import app.headline.CommentMenu;
import tracking.ClickTracker;
import com.brilatia.proto.nano.CmsResponseProtos;

/**
 * Shows the options menu of a third-level comment (the twin of the second level's
 * SecondCommentMenuClickListener).
 */
public final class ThirdCommentMenuClickListener implements View.OnClickListener {

    public final CmsThirdCommentViewHolder holder;
    public final CmsResponseProtos.CmsItemList[] items;

    public ThirdCommentMenuClickListener(CmsThirdCommentViewHolder holder, CmsResponseProtos.CmsItemList[] items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.Holder.INSTANCE.onClickStart(v);
        // Only the first item is read, so the array must hold at least one.
        CmsResponseProtos.CmsItemList item = items[0];

        CommentMenu commentMenu = new CommentMenu(holder.context, item);
        commentMenu.activity = holder.activity;
        PopupMenu popupMenu = commentMenu.createMenu(v);
        popupMenu.setOnMenuItemClickListener(commentMenu);
        commentMenu.listener = new ThirdCommentCallback(holder, item);

        // A failed show is logged and swallowed, so ClickTracker's end still runs for this click.
        try {
            popupMenu.show();
        } catch (Exception e) {
            CmsThirdCommentViewHolder.LOG.error("popupMenu.show exception {}", e.getMessage(), e);
        }
        ClickTracker.Holder.INSTANCE.end(v);
    }
}
