/*
 * A weak reference to a WebView, so it does not keep the view alive.
 */
package app.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference<WebView> {

  public WebViewRef(WebView referent) {
    super(referent);
  }
}
