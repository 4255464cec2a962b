/*
 * Integer resource ID constants for the captcha module's two layout resources.
 */
package com.vk.id.captcha;

/** @noinspection RedundantSuppression, MagicNumber */
public final class R$layout {
    public static final int vk_captcha_no_internet_fragment = 2131559904;
    public static final int vkcaptcha_activity = 2131559905;
}
