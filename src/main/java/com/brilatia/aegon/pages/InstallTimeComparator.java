package com.brilatia.aegon.pages;

import com.brilatia.aegon.app.appmanager.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by first install time, oldest first. Long.compare avoids the overflow that
 * subtracting the times could cause.
 */
public final class InstallTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appInfo = (AppInfo) obj;
        AppInfo appInfo2 = (AppInfo) obj2;
        return Long.compare(appInfo.firstInstallTime, appInfo2.firstInstallTime);
    }
}
