/* Stand-in for AgentWeb (com.just.agentweb), which no registry serves: what an AgentWeb was built
 * on, its web view and the layout that holds it. */
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {
    WebView getWebView();

    FrameLayout getWebParentLayout();
}
