/*
 * Success side of the Firebase token request. It logs the received token and then starts the
 * client config update with that token and the stored listener.
 */
package com.brilatia.aegon.app.client;

import com.brilatia.aegon.main.activity.RecommendStatusListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.log.LogUtils;

public final class FirebaseTokenSuccessListener implements OnSuccessListener {
  public final ClientConfigManager helper;
  public final ClientConfigManager.ResultCallback callback;

  public FirebaseTokenSuccessListener(ClientConfigManager clientConfigManager, RecommendStatusListener recommendStatusListener) {
    this.helper = clientConfigManager;
    this.callback = recommendStatusListener;
  }

  @Override
  public final void onSuccess(Object obj) {
    // The task result must be a String, or this cast fails.
    String token = (String) obj;
    this.helper.getClass();
    LogUtils.logInfo("回调获取firebase token", " = "+token);
    this.helper.updateClientConfigAsync(token, (RecommendStatusListener) this.callback);
  }
}
