package com.brilatia.aegon.main.activity

import com.brilatia.aegon.download.FileDownloader

/** Logs the end of an open-screen image download; the image is used on a later launch. */
class SplashImageDownloadCallback : FileDownloader.DownloadListener2 {
    override fun onFailed() {
        SplashConfigStore.logger.info("splash image download failed")
    }

    override fun onProgress() {
    }

    override fun onSuccess() {
        SplashConfigStore.logger.info("splash image downloaded")
    }
}
