/*
 * Orders AppInfo objects by lastUpdateTime ascending, oldest first, using Long.compare; as a raw
 * Comparator it throws ClassCastException for non-AppInfo arguments.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.app.appmanager.AppInfo;

import java.util.Comparator;

public final class AppUpdateTimeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        AppInfo appInfo = (AppInfo) o1;
        AppInfo appInfo2 = (AppInfo) o2;
        return Long.compare(appInfo.lastUpdateTime,appInfo2.lastUpdateTime);
    }
}
