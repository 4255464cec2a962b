/* Stand-in for the TopOn ads SDK (com.brilano.sdk), which no registry serves: an ad service is not
 * rebuilt here; no ad is ever loaded or shown, and every request ends in a no-fill error.
 * The container a third-party banner is put in. */
package com.brilano.sdk.core.common.inner.ui.thirdparty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThirdPartyBannerATView extends FrameLayout {
    public ThirdPartyBannerATView(Context context) {
        super(context);
    }

    public ThirdPartyBannerATView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
