/*
 * Runs one of two startup jobs for the main tab activity, chosen by splashMode. Without splash
 * mode it builds a non-cancelable notice dialog that holds the HTML what's-new text, unless the
 * dynamic popup manager reports state 2. In splash mode it reads the splash ad zip URL, and on
 * Wi-Fi compares the remote file name with the zip already in the cache "splash" folder. When they
 * differ, it wipes the folder and passes the URL to the shared FileDownloader, with a callback
 * adapter that gets the target folder and file name.
 */
package com.brilatia.aegon.main.activity;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.brilatia.aegon.download.DownloadCallbackAdapter;
import com.brilatia.aegon.download.DownloadToastHelper;
import com.brilatia.aegon.download.FileDownloader;
import com.brilatia.aegon.popups.dynamic.DynamicPopupManager;
import com.brilatia.aegon.utils.HtmlStringUtils;
import com.brilatia.aegon.utils.NetworkUtils;
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

import app.file.utils.FileSystemUtils;
import app.globals.AppBootstrap;
import log.Logger2;

import java.io.File;

import kotlin.Lazy;

public final class SplashPreloadTask implements Runnable {
    public final MainTabActivity activity;
    public final boolean splashMode;
    /**
     * HTML text used as the dialog message when splashMode is false; splash mode ignores it.
     */
    public final String whatsNewInfoText;

    public SplashPreloadTask(MainTabActivity mainTabActivity, boolean splashMode, String whatsNewInfoText) {
        this.activity = mainTabActivity;
        this.splashMode = splashMode;
        this.whatsNewInfoText = whatsNewInfoText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean shouldDownload = true;
        int listenerMode = 0;
        Logger2 logger = MainTabActivity.logger;
        Context context = this.activity;
        // Throws NullPointerException if the activity is null.
        context.getClass();
        if (!this.splashMode) {
            // State 2 skips the dialog entirely; any other state builds it.
            if (DynamicPopupManager.InstanceProvider.getInstance().state != 2) {
                ModalAlertDialogBuilder modalAlertDialogBuilder = new ModalAlertDialogBuilder(context);
                String string = context.getString(R.string.msg_all_read_notice);
                modalAlertDialogBuilder.setTitle(string);
                modalAlertDialogBuilder.setMessage(HtmlStringUtils.fromHtmlCompat("" + this.whatsNewInfoText));
                modalAlertDialogBuilder.setCancelable(false);
                int positiveTextRes = R.string.auto_service_ensure__material_;
                MainTabDialogClickListener mainTabDialogClickListener = new MainTabDialogClickListener(context, listenerMode);
                modalAlertDialogBuilder.setPositiveButtonRes(positiveTextRes, mainTabDialogClickListener);
                modalAlertDialogBuilder.i();
                return;
            }
            return;
        }
        int initState = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        Application application = CommunityApplicationLike.Companion.getApplication();
        DownloadToastHelper downloadToastHelper = new DownloadToastHelper();
        downloadToastHelper.application = application;
        String splashFileName = null;
        if (!TextUtils.isEmpty(downloadToastHelper.getSplashAdFileUrl())) {
            FileDownloader fileDownloader = FileDownloader.getInstance();
            String splashAdFileUrl = downloadToastHelper.getSplashAdFileUrl();
            fileDownloader.getClass();
            // Keeps the part after the last slash, so "ads/splash_7.zip" gives "splash_7.zip"; a
            // URL with no slash gives the whole string, since lastIndexOf returns -1.
            splashFileName = splashAdFileUrl.substring(splashAdFileUrl.lastIndexOf("/") + 1);
        }
        // Without Wi-Fi or without a URL nothing is downloaded; on Wi-Fi the cached zip decides.
        if (!NetworkUtils.isWifiConnected(application) || TextUtils.isEmpty(downloadToastHelper.getSplashAdFileUrl())) {
            shouldDownload = false;
        } else {
            String splashDir = downloadToastHelper.application.getCacheDir() + "/" + "splash";
            if (!TextUtils.isEmpty(splashDir)) {
                File[] listFiles = new File(splashDir).listFiles();
                // A missing or empty folder leaves shouldDownload true, so the file is fetched.
                if (listFiles != null && listFiles.length != 0) {
                    String localZipName = "";
                    // The loop runs only with two or more entries. With a single entry
                    // localZipName stays empty, never equals a non-empty remote name, and a
                    // download follows. If several zips are present, the last one listed sets the
                    // name.
                    if (listFiles.length > 1) {
                        for (File file : listFiles) {
                            if (file.getAbsolutePath().endsWith(".zip")) {
                                FileDownloader fileDownloader = FileDownloader.getInstance();
                                String absolutePath = file.getAbsolutePath();
                                fileDownloader.getClass();
                                localZipName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
                            }
                        }
                    }
                    String remoteFileName = null;
                    if (!TextUtils.isEmpty(downloadToastHelper.getSplashAdFileUrl())) {
                        FileDownloader fileDownloader = FileDownloader.getInstance();
                        String splashAdFileUrl2 = downloadToastHelper.getSplashAdFileUrl();
                        fileDownloader.getClass();
                        remoteFileName = splashAdFileUrl2.substring(splashAdFileUrl2.lastIndexOf("/") + 1);
                    }
                    // Equal names mean the cached zip already matches the URL, so the download is
                    // skipped; for example, "splash_7.zip" in both places.
                    shouldDownload = !TextUtils.equals(localZipName, remoteFileName);
                }
            }
        }
        // An empty file name, such as one from a URL ending in a slash, also stops here.
        if (!shouldDownload || TextUtils.isEmpty(splashFileName)) {
            return;
        }
        String splashAdFileUrl3 = downloadToastHelper.getSplashAdFileUrl();
        if (TextUtils.isEmpty(splashAdFileUrl3)) {
            return;
        }
        String targetDir = downloadToastHelper.application.getCacheDir() + "/" + "splash";
        // Clearing the folder first leaves only the new zip, which the name comparison above
        // depends on next time.
        FileSystemUtils.deleteRecursive(new File(targetDir));
        DownloadCallbackAdapter downloadCallbackAdapter = new DownloadCallbackAdapter(downloadToastHelper, targetDir, splashFileName);
        FileDownloader.getInstance().download(splashAdFileUrl3, "splash", null, downloadCallbackAdapter);
    }
}
