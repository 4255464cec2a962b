package webview;

/**
 * Told when a web view of SwitchableWebView is scrolled past its edge (the views accept it but
 * keep no reference).
 */
public interface OnScrollByListener {
    void onScrollBy(int deltaX, int deltaY, boolean clampedX, boolean clampedY);
}
