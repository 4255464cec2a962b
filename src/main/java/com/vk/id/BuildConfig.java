package com.vk.id;

/** @noinspection RedundantSuppression, MagicNumber */
public final class BuildConfig {
    public static final Long VKID_BUILD_TIME = 1774957034282L;
    public static final Integer CI_BUILD_NUMBER = 22;
}
