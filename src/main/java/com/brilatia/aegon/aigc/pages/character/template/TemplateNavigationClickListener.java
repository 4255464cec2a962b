/*
 * Handles two clicks raised from fragment hosts. Mode 0 passes a NewTemplateFragment's activity to
 * ErrorHandler.handle, and any other mode starts AppManagerActivity from a MyFragment. Both
 * branches call ClickTracker's beforeClick before the action and afterClick after it.
 */
package com.brilatia.aegon.aigc.pages.character.template;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brilatia.aegon.main.activity.AppManagerActivity;
import androidx.fragment.app.Fragment;

import com.brilatia.aegon.main.mainfragment.MyFragment;
import com.brilatia.aegon.utils.AppUtils;

import errors.ErrorHandler;
import tracking.ClickTracker;

/**
 * The host must be a NewTemplateFragment for mode 0 and a MyFragment for any other mode;
 * otherwise the cast throws ClassCastException.
 */
public final class TemplateNavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final Fragment host;

    public TemplateNavigationClickListener(Fragment pageOneFragment, int mode) {
        this.mode = mode;
        this.host = pageOneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment pageOneFragment = this.host;
        switch (this.mode) {
            case 0: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                // getActivity is passed on as it is, so it is null if the fragment is no longer
                // attached to an activity.
                ErrorHandler.handle(((NewTemplateFragment) pageOneFragment).getActivity());
                tracker.afterClick(view);
                return;
            }
            default: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(view);
                MyFragment fragment = (MyFragment) pageOneFragment;
                // The intent is built from the fragment's context, and startActivity is called
                // through the fragment itself rather than through its activity.
                Context context = fragment.getContext();
                fragment.startActivity(new Intent(context, AppManagerActivity.class));
                tracker.afterClick(view);
                return;
            }
        }
    }
}
