/*
 * Holds two unrelated helpers: a static showToast gated by a build-type check, and
 * getSplashAdFileUrl, which reads the splash ad file URL from a hex-encoded AdConfig kept in
 * shared preferences. getSplashAdFileUrl passes the application field to
 * ClientConfigManager.getInstance on every call and uses the context that manager exposes.
 */
package com.brilatia.aegon.download;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilatia.aegon.app.client.ClientConfigManager;
import com.brilatia.aegon.utils.MediaUtils;
import com.brilatia.proto.nano.ConfigBaseProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import app.listeners.DeferredTask;

public final class DownloadToastHelper
{
    public Application application;

    /**
     * Both literals are equal, so notRelease is always false and the method returns before posting anything
     * to the main looper.
     */
    public static void showToast(DownloadToastHelper owner, String s)
    {
        boolean notRelease = !TextUtils.equals("release", "release");
        if (notRelease == false)
        {
            return;
        }
        (new Handler(Looper.getMainLooper())).post(new DeferredTask(1, owner, s));
    }

    public final String getSplashAdFileUrl()
    {
        Context context = ClientConfigManager.getInstance(this.application).context;
        ConfigBaseProtos.AdConfig configObj = null;
        if (context != null)
        {
            // A missing preference gives null, which TextUtils.isEmpty treats like an empty
            // string, so no decoding or parsing is attempted.
            String hexConfig = context.getSharedPreferences("splash_base_config", Context.MODE_PRIVATE).getString("base_config", null);
            if (TextUtils.isEmpty(hexConfig) != true)
            {
                byte bytes[] = MediaUtils.hexToBytes(hexConfig);
                try
                {
                    // A parse failure is printed and leaves configObj null, which falls through to
                    // the empty result.
                    configObj = ConfigBaseProtos.AdConfig.parseFrom(bytes);
                }
                catch (InvalidProtocolBufferNanoException e)
                {
                    e.printStackTrace();
                }
            }
        }
        if (configObj != null)
        {
            String url = configObj.adSplashFileUrl;
            if (url != null)
            {
                return url;
            }
        }
        // Returns "" rather than null when there is no context, no stored config, unparsable bytes
        // or no URL field.
        return "";
    }
}
