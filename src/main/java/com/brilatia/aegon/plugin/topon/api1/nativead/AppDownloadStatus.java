/*
 * Lists the states of an advertised app download, from the initial download prompt through
 * downloading, pause, failure and installation.
 */
package com.brilatia.aegon.plugin.topon.api1.nativead;

public enum AppDownloadStatus {
    /**
     * 去下载
     **/
    DOWNLOAD,
    /**
     * 等待下载
     **/
    WAITING,
    /**
     * 下载中
     **/
    DOWNLOADING,
    /**
     * 暂停下载
     **/
    PAUSE,
    /**
     * 重新继续下载
     **/
    RESUME,
    DOWNLOADED,
    /**
     * 下载失败
     **/
    DOWNLOADFAILED,
    INSTALLING,
    INSTALL,
    INSTALLED
}
