/*
 * A Result2 variant with no data, reachable through the shared INSTANCE constant.
 */
package com.yandex.varioqub.config.impl;

public final class EmptyResult extends Result2 {

    public static final EmptyResult INSTANCE = new EmptyResult();

}
