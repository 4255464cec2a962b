/*
 * Integer ID constants for five views of the captcha module; each value is an opaque resource
 * identifier, not a count or index.
 */
package com.vk.id.captcha;

/** @noinspection RedundantSuppression, MagicNumber */
public final class R$id {
    public static final int antenna = 2131361997;
    public static final int progress_bar = 2131364937;
    public static final int retry_btn = 2131365193;
    public static final int vkid_logo = 2131366744;
    public static final int webview = 2131366775;
}
