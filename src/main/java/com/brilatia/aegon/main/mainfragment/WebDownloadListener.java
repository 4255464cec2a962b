/*
 * Serves two unrelated roles for a hooked fragment. As a web-view download listener, its host must
 * be a WebPageFragment: each qualifying URL is reported with its download metadata, then
 * custom-scheme links are routed in-app and web links are opened through AppNavigator. As an
 * RxJava subscribe source, its host must be a MyFragment and the stored context object must be a
 * String URL, which is fetched with NetworkApi.get's cache flag set.
 */
package com.brilatia.aegon.main.mainfragment;

import android.content.Context;

import com.brilatia.aegon.app.client.P2PConfigHandler;
import com.brilatia.aegon.main.launcher.DeepLinkHandler;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.pages.WebPageFragment;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AppNavigator;

import fentatia.HookedFragment;

import logging.Logger2;

import java.util.HashMap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class WebDownloadListener
        implements ObservableOnSubscribe<Object>,
        com.tencent.smtt.sdk.DownloadListener {

  /**
   * Typed as Object because its meaning depends on the role: onDownloadStart casts it to Context
   * and subscribe casts it to String. The wrong type throws ClassCastException.
   */
  public final Object context;
  public final HookedFragment host;

  public WebDownloadListener(HookedFragment host, Object context) {
    this.host = host;
    this.context = context;
  }

  @Override
  public void onDownloadStart(
          String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    // Unchecked cast; a host that is not a WebPageFragment throws ClassCastException here.
    final WebPageFragment fragment = (WebPageFragment) host;

    // Only promo pages react, and only for URLs starting with "http" or "apkpure://"; everything
    // else is ignored without reporting.
    if (!fragment.isPromoPage || !(url.startsWith("http") || url.startsWith("apkpure://"))) {
      return;
    }

    final HashMap datongParams = P2PConfigHandler.buildMap(
            "url", url,
            "contentDisposition", contentDisposition
    );
    datongParams.put("mimetype", mimeType);
    datongParams.put("contentLength", contentLength);
    // requireView throws if the fragment has no view when the download starts.
    DatongTracker.reportEvent("App_h5_load_download_video", fragment.requireView(), datongParams, null);

    WebPageFragment.LOG.getClass();
    // Custom-scheme URLs go to the in-app deep-link handler using the fragment's own context. The
    // "http" prefix also matches "https", and those URLs open with the stored context instead.
    if (url.startsWith("apkpure://")) {
      final DeepLinkHandler.LinkRequest request = new DeepLinkHandler.LinkRequest(url);
      final Context viewContext = fragment.getContext();
      DeepLinkHandler.jumpToPage(viewContext, request, Boolean.FALSE);

    } else {
      AppNavigator.openViewUri((Context) context, url);
    }
  }

  @Override
  public void subscribe(ObservableEmitter<Object> emitter) {
    Logger2 log = MyFragment.LOG;

    // The host must be a MyFragment here. The response is forwarded to the emitter through
    // UserInfoResponseCallback.
    MyFragment frag = (MyFragment) host;

    NetworkApi.get(
            true,
            frag.appContext,
            (String) context,
            new UserInfoResponseCallback(frag, emitter)
    );
  }
}
