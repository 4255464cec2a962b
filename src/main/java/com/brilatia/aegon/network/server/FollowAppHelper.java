/*
 * Follows or unfollows an app for the current user. It posts the package name to
 * comment/follow_app or comment/cancel_follow_app, chosen by the follow flag, and the caller's
 * callback gets the outcome straight from NetworkApi.post without any adaptation.
 */
package com.brilatia.aegon.network.server;

import android.content.Context;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.person.model.PackageNameBody;

public final class FollowAppHelper {
    public static void followApp(boolean follow, Context context,
                                 String packageName,
                                 NetworkApi.ResponseCallback callback) {
        if (follow) {
            NetworkApi.post(context, new PackageNameBody(packageName), NetworkApi.buildUrl("comment/follow_app", null, null), callback);
        } else {
            NetworkApi.post(context, new PackageNameBody(packageName), NetworkApi.buildUrl("comment/cancel_follow_app", null, null), callback);
        }
    }
}
