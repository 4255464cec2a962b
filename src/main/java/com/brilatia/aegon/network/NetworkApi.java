/*
 * Static entry points for server calls. The get, post and postBytes variants all delegate to
 * ServerRequests.startRequest. They differ only in the cache flag, the post flag, and whether an
 * object or raw bytes form the body. buildUrl appends query parameters to an API URL.
 * postMultipart builds and enqueues its own OkHttp upload with long timeouts and records the call
 * in ServerRequests.activeCall.
 */
package com.brilatia.aegon.network;

import android.content.Context;
import android.net.Uri;

import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.network.server.ServerRequest;
import com.brilatia.aegon.network.server.ServerRequests;
import com.brilatia.aegon.network.server.ServerUtils2;
import com.brilatia.aegon.network.server.WrapperCallback;
import com.brilatia.aegon.utils.NetworkUtils;
import com.brilatia.proto.nano.ResultResponseProtos;
import com.community.application.CommunityApplicationLike;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import collection.ParamMap;

public final class NetworkApi {

  public static void get(
          Context context, String url, ResponseCallback callback) {
    // Same as the four-argument get with the cache flag false.
    ServerRequests.startRequest(false, false, context, url, null, null, callback);
  }

  public static void get(
          boolean cache, Context context, String url, ResponseCallback callback) {
    ServerRequests.startRequest(cache, false, context, url, null, null, callback);
  }

  /**
   * Parameters are appended in the map's index order, and a null map returns the base URL
   * unchanged. For example, entries a=1 and b=2 on a base without a query give a URL ending in
   * ?a=1&b=2.
   */
  public static String buildUrl(String pathname, String url, ParamMap<String, String> params) {
    Uri.Builder builder = ServerUtils2.buildApiUrlBuilder(pathname, url);
    if (params != null) {
      for (int i = 0; i < params.size; i++) {
        builder.appendQueryParameter(params.keyAt(i), params.valueAt(i));
      }
    }
    return builder.build().toString();
  }

  public static <T> void post(Context context, T body, String url, ResponseCallback callback) {
    // The object body goes in the fifth argument and the byte body stays null; postBytes swaps
    // these two.
    ServerRequests.startRequest(false, true, context, url, body, null, callback);
  }

  public static void postBytes(Context context, byte[] body, String url,
                               ResponseCallback callback) {
    ServerRequests.startRequest(false, true, context, url, null, body, callback);
  }

  public static void postMultipart(String pathname, Object obj, ArrayList<File> files,
                                   ServerRequests.ResponseCallback callback) {
    Logger2 log = ServerRequests.LOG;

    MultipartBody.Builder builder = new MultipartBody.Builder();

    // With a null obj only files are sent. Otherwise obj is wrapped in a ServerRequest and sent as
    // JSON in the req_obj form part.
    if (obj != null) {
      ServerRequest sr = ServerRequest.create(obj);
      String json = JsonUtils.toJsonWithExpose(sr);
      builder.addFormDataPart("req_obj", json);
    }

    // files must not be null. Missing files are skipped without notice, and each present file is
    // sent under the same part name "file" with the image media type.
    for (File file : files) {
      if (file.exists()) {
        String filename = file.getName();
        RequestBody fileBody = RequestBody.create(ServerUtils2.IMAGE_MEDIA_TYPE, file);
        builder.addFormDataPart("file", filename, fileBody);
      }
    }

    Uri.Builder ub = ServerUtils2.buildApiUrlBuilder(pathname, null);
    String url = ub.toString();

    MultipartBody requestBody = builder.setType(MultipartBody.FORM).build();
    Request.Builder rb = ServerUtils2.buildRequest(url, false);
    Request request = rb.post(requestBody).build();

    Context context = CommunityApplicationLike.Companion.getContext();
    // Built from the shared client so its settings carry over. Connect timeout is raised to 2
    // minutes, and read and write timeouts to 5 minutes, for large uploads.
    OkHttpClient.Builder hb = NetworkUtils.getHttpClient(context).newBuilder();
    OkHttpClient client = hb
            .connectTimeout(2, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .build();

    Call call = client.newCall(request);
    // Kept so other code can reach the latest call; each later multipart upload overwrites it.
    ServerRequests.activeCall = call;
    call.enqueue(new WrapperCallback(callback));
  }

  /**
   * Callback for get, post and postBytes: onSuccess receives the parsed response wrapper, and
   * onFailure receives an error code and message.
   */
  public interface ResponseCallback {
    void onSuccess(ResultResponseProtos.ResponseWrapper result);

    void onFailure(String code, String message);
  }
}
