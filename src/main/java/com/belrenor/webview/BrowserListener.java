/*
 * Marker interface with no methods in the webview package.
 */
package com.belrenor.webview;

public interface BrowserListener {
}
