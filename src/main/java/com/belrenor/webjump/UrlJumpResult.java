/*
 * Result record for a URL jump: its type, whether it succeeded, whether the URL is a deeplink, the
 * target URL and a flag to block deeplinks.
 */
package com.belrenor.webjump;

public final class UrlJumpResult {
    public int jumpType;
    public boolean isSuccess;
    public boolean isDeeplinkUrl;
    public String targetUrl;
    public boolean blockDeeplink;


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label reads WebViewUrlJumpResult, and blockDeeplink is printed inside quotes
        // like a string value.
        sb.append("WebViewUrlJumpResult{");
        sb.append("jumpType=").append(jumpType);
        sb.append(", isSuccess=").append(isSuccess);
        sb.append(", isDeeplinkUrl=").append(isDeeplinkUrl);
        sb.append(", targetUrl='").append(targetUrl).append('\'');
        sb.append(", blockDeeplink='").append(blockDeeplink).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
