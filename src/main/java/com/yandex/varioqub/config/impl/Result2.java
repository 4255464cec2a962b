/*
 * Empty abstract base for the result variants: bytes, code, empty and error.
 */
package com.yandex.varioqub.config.impl;

public abstract class Result2 {}
