/*
 * Reacts to scrolling of the scanning page's collapsing app bar. The toolbar is shown once the bar
 * is fully collapsed and hidden otherwise. On every change, the same offset is passed to the
 * garbage size view to rescale its text.
 */
package app.garbage;

import android.view.View;

import com.brilatia.aegon.garbage.activity.GarbageScanningPage;
import com.brilatia.aegon.garbage.view.GarbageSizeView;
import com.google.android.material.appbar.AppBarLayout;

public final class ScanPageOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final GarbageScanningPage page;

    public ScanPageOffsetListener(GarbageScanningPage page) {
        this.page = page;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        GarbageScanningPage page = this.page;
        // verticalOffset runs from 0 when expanded down to minus the total scroll range when
        // collapsed. For example, with a range of 300, an offset of -300 shows the toolbar and
        // -299 hides it.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            View view = page.getToolbar();
            if (view != null) {
                // View.INVISIBLE (not GONE) below lets the hidden toolbar keep its layout space.
                view.setVisibility(View.VISIBLE);
            }
        } else {
            View view2 = page.getToolbar();
            if (view2 != null) {
                view2.setVisibility(View.INVISIBLE);
            }
        }
        GarbageScanningPage.logger.info("onOffsetChanged verticalOffset[" + verticalOffset + "]");
        // The toolbar and the size view may both be absent, so each is null-checked before use.
        GarbageSizeView garbageSizeView = page.getGarbageSizeView();
        if (garbageSizeView != null) {
            garbageSizeView.setScaleText(verticalOffset);
        }
    }
}
