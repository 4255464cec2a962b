/*
 * Keeps a single Android Context in a public static field shared by the whole process.
 */
package com.yandex.varioqub.config.impl;

import android.content.Context;

public abstract class AppContextHolder {

    public static Context appContext;

}
