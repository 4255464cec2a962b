/*
 * Network callback for the splash config request. On success it stores the ad config from the base
 * config response as a hex string in the splash_base_config preferences, then reports success to
 * the optional result callback. On failure it reports only SPLASH_FAILURE errors that carry a
 * message.
 */
package com.brilatia.aegon.app.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brilatia.aegon.main.activity.RecommendStatusListener;
import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.utils.MediaUtils;
import com.brilatia.proto.nano.ConfigBaseProtos;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.google.protobuf.nano.MessageNano;

public final class SplashConfigCallback implements NetworkApi.ResponseCallback {
  public final ClientConfigManager helper;
  public final ClientConfigManager.ResultCallback callback;

  public SplashConfigCallback(ClientConfigManager clientConfigManager, RecommendStatusListener recommendStatusListener) {
    this.helper = clientConfigManager;
    this.callback = recommendStatusListener;
  }

  @Override
  public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
    // payload must be non-null. A missing configBaseResponse or adConfig skips storage but still
    // reports success.
    ConfigBaseProtos.ConfigBaseResponse configBaseResponse = responseWrapper.payload.configBaseResponse;
    ClientConfigManager clientConfigManager = this.helper;
    clientConfigManager.getClass();
    if (!(configBaseResponse == null || configBaseResponse.adConfig == null)) {
      SharedPreferences sharedPreferences = clientConfigManager.context.getSharedPreferences("splash_base_config", Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = sharedPreferences.edit();
      // The ad config is serialized to protobuf bytes and hex-encoded, so it can be kept as a
      // String preference under base_config.
      edit.putString("base_config", MediaUtils.bytesToHex(MessageNano.toByteArray(configBaseResponse.adConfig)));
      // apply writes to disk asynchronously, so the result callback may run before the write is
      // persisted.
      edit.apply();
    }
    ClientConfigManager.ResultCallback resultCallback = this.callback;
    if (resultCallback != null) {
      // The error is null and TextUtils.isEmpty(null) is true, so success is reported as (null,
      // true).
      resultCallback.onResult(null, TextUtils.isEmpty(null));
    }
  }

  @Override
  public final void onFailure(String code, String message) {
    // Other codes, or a null message, invoke no callback. An empty message with SPLASH_FAILURE is
    // reported as ("", true).
    if (message != null && TextUtils.equals("SPLASH_FAILURE", code)) {
      ClientConfigManager.ResultCallback resultCallback = this.callback;
      if (resultCallback != null) {
        resultCallback.onResult(message, TextUtils.isEmpty(message));
      }
    }
  }
}
