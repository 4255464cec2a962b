package sg.bigo.ads.p;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/*
 * Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: an ad SDK is not rebuilt,
 * so no ad is ever shown. The SDK's linear container view, which the app's cards lay out into.
 */
public class a_2 extends LinearLayout {
    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
