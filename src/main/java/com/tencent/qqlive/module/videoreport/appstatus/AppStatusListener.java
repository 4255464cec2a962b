/*
 * Callback for an integer status, the element type of AppStatusManager's listener list.
 */
package com.tencent.qqlive.module.videoreport.appstatus;

public interface AppStatusListener {
    void onAppStatusChanged(int status);
}
