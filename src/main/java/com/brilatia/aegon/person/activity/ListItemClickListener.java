/*
 * Click listener with two modes, and the meaning of both Object fields depends on the mode. Mode 0
 * forwards the click to a wrapped listener as if the row's radio button had been tapped, then
 * checks that button. Any other mode opens the child-comment submit screen for a CMS item. Every
 * path runs inside the tracker's begin and end calls.
 */
package com.brilatia.aegon.person.activity;

import android.view.View;
import android.widget.RadioButton;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import app.comment.ui2.SecondCommentBinder;
import tracking.ClickTracker;

public final class ListItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object listener;
    public final Object target;

    public ListItemClickListener(int mode, Object object, Object object2) {
        this.mode = mode;
        this.listener = object;
        this.target = object2;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object obj = this.listener;
        Object obj2 = this.target;
        switch (mode) {
            case 0:
                ClickTracker instance = ClickTracker.ClickTrackerHolder.TrackerInstance;
                instance.begin(view);
                SettingsOptionListActivity.SettingsOptionViewHolder viewHolder = (SettingsOptionListActivity.SettingsOptionViewHolder) obj2;
                View.OnClickListener onClickListener = (View.OnClickListener) obj;
                RadioButton radioButton = viewHolder.getRadioButton();
                // The wrapped listener receives the radio button rather than the clicked row, so
                // it sees the same view a direct tap on the button would give.
                onClickListener.onClick(radioButton);
                viewHolder.getRadioButton().setChecked(true);
                instance.end(view);
                return;
            default:
                SecondCommentBinder binder = (SecondCommentBinder) obj;
                CmsResponseProtos.CmsItemList it = (CmsResponseProtos.CmsItemList) obj2;
                ClickTracker instance2 = ClickTracker.ClickTrackerHolder.TrackerInstance;
                instance2.begin(view);
                AppNavigator.openSubmitChildComment(binder.context, it, 0);
                instance2.end(view);
                return;
        }
    }
}
