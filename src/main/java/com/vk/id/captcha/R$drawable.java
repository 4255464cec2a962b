/*
 * Integer resource ID constants for two drawables of the captcha module.
 */
package com.vk.id.captcha;

/** @noinspection RedundantSuppression, MagicNumber */
public final class R$drawable {
    public static final int antenna = 2131231109;
    public static final int logo_vkid = 2131232379;
}
