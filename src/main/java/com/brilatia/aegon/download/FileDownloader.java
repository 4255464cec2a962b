/*
 * Lazily created singleton that owns one OkHttpClient and starts asynchronous downloads, handing
 * each response to a FileDownloadCallback that writes the file and drives the listener.
 */
package com.brilatia.aegon.download;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class FileDownloader {
  public static FileDownloader instance;
  public final OkHttpClient httpClient = new OkHttpClient();

  public static FileDownloader getInstance() {
    if (instance == null) {
      instance = new FileDownloader();
    }
    return instance;
  }

  public final void download(
          String url, String savePath, String fileName, DownloadListener2 downloadListener) {
    Request request;
    try {
      // A malformed URL makes the builder throw; the listener then gets onFailed on the calling
      // thread and no request is queued.
      request = new Request.Builder().url(url).build();
    } catch (Exception e) {
      downloadListener.onFailed();
      return;
    }
    httpClient
            .newCall(request)
            .enqueue(new FileDownloadCallback(this, downloadListener, savePath, fileName, url));
  }

  public interface DownloadListener2 {
    void onFailed();

    void onProgress();

    void onSuccess();
  }
}
