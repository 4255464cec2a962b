package com.jalronor.udbwebview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds no behaviour; both constructors pass straight to JalroNorBridgeWebView.
 */
public class HuyaAuthWebView extends JalroNorBridgeWebView {

    public HuyaAuthWebView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public HuyaAuthWebView(Context context) {
        super(context);
    }
}
