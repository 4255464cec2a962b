/*
 * Long-click listener for a comment draft. When the adapter has a draft callback, it shows a
 * dialog listing the draft_options string array and passes the chosen option, together with this
 * draft, to a dialog click listener of type 0.
 */
package com.brilatia.aegon.cms.adapter;

import android.view.View;


import com.brilatia.aegon.cms.activity.CommentDraftActivity;
import com.brilatia.aegon.cms.activity.CommentDraftDialogClickListener;
import com.brilatia.aegon.person.model.CommentPostParams;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.zendedex.community.R;

public final class DraftLongClickListener implements View.OnLongClickListener {

    public final CommentDraftAdapter adapter;
    public final CommentPostParams draft;

    public DraftLongClickListener(CommentDraftAdapter adapter, CommentPostParams draft) {
        this.adapter = adapter;
        this.draft = draft;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentDraftAdapter.DraftCallback draftCallback = adapter.draftCallback;

        if (draftCallback != null) {
            // The callback must be the draft activity's action callback; any other DraftCallback
            // type throws ClassCastException here.
            CommentDraftActivity.DraftActionCallback callback = (CommentDraftActivity.DraftActionCallback) draftCallback;
            CommentPostParams draft = this.draft;
            final String[] stringArray = HtmlStringUtils.getStringArray2(R.array.draft_options, callback.activity.context);
            // The dialog is built on the draft activity's context, not the view's.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(callback.activity.context);
            CommentDraftDialogClickListener clickListener = new CommentDraftDialogClickListener(0, callback, draft);
            builder.setItems(stringArray, clickListener);
            builder.create().show();
        }
        // Returns false even after the dialog is shown, so the long click is not marked as
        // consumed.
        return false;
    }
}
