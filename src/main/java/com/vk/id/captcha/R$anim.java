/*
 * Integer resource ID constants for the captcha module's two animation resources.
 */
package com.vk.id.captcha;

/** @noinspection RedundantSuppression, MagicNumber */
public final class R$anim {
    public static final int fade_in = 2130772010;
    public static final int fade_out = 2130772011;
}
