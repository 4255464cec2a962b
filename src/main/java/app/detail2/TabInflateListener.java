/*
 * Inflate listener that marks the info tab as having content once its ViewStub has been replaced
 * by the inflated view.
 */
package app.detail2;

import android.view.View;
import android.view.ViewStub;

import com.brilatia.aegon.v2.app.detail.AppInfoTabView;

public final class TabInflateListener implements ViewStub.OnInflateListener {
    public final AppInfoTabView tabView;

    public TabInflateListener(AppInfoTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onInflate(ViewStub stub, View view) {
        this.tabView.hasContent = true;
    }
}
