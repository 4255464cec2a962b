/*
 * Integer resource ID constant for one raw resource of the network module.
 */
package com.vk.id.network;

/** @noinspection RedundantSuppression, MagicNumber */
public final class R$raw {
    public static final int vkid_cacerts_pins = 2131951629;
}
