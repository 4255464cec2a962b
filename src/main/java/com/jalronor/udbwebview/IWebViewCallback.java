/*
 * Receives a result code and a data string from a web view.
 */
package com.jalronor.udbwebview;

public interface IWebViewCallback {
    void resposneCallback(int code, String data);
}
