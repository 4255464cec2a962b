package webview;

/**
 * Told when a web view of SwitchableWebView scrolls (the views accept it but keep no reference).
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int left, int top, int oldLeft, int oldTop);
}
