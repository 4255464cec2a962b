/*
 * Posts a byte body to a URL on a new thread, retrying on failure and then reporting through
 * IHttpCallBack. post makes up to three attempts and stops at the first 200 whose body reads
 * fully. The result is delivered on another fresh thread, so the callback never runs on the
 * caller's thread.
 */
package com.dallevex.udb.loginsdk.utils;

import com.dallevex.udb.loginsdk.http.IHttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    //定义HTTP连接超时
    private static final int CONNECT_TIMEOUT_MS = 5000;
    //定义HTTP读超时
    private static final int READ_TIMEOUT_MS = 5000;
    //定义MAX_RETRY_COUNT重试次数
    private static final int MAX_RETRY_COUNT = 2;

    //发异步请求,回调在子线程，由用户自行处理UI相关操作
    public void sendRequestPost(final String strUrl, final byte[] reqBinData, final boolean isJsonType, final IHttpCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(strUrl,reqBinData,isJsonType,callBack);
            }
        }).start();
    }

    /**
     * On failure the callback gets an empty body, the last HTTP code (or -1 if the last attempt
     * threw) and the latest exception's name, or "MaxRetryExceeded" if none was thrown. For
     * example, two timeouts followed by a 500 report 500 with "SocketTimeoutException".
     */
    private void post(String strUrl, byte[] reqBinData, boolean isJsonType, IHttpCallBack callBack) {
        String contentType = "application/x-wup";
        if (isJsonType) {
            contentType = "application/json";
        }

        byte[] resByte = {};
        int retryCount = 0;
        int responseCode = 0;
        String desc = "";
        // retryCount runs 0, 1 and 2, so a MAX_RETRY_COUNT of 2 means three attempts in all.
        while (retryCount <= MAX_RETRY_COUNT) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(strUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                urlConnection.setReadTimeout(READ_TIMEOUT_MS);
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);
                //设置请求方式
                urlConnection.setRequestMethod("POST");
                //设置自动执行重定向
                urlConnection.setInstanceFollowRedirects(true);//是否允许HTTP重定向
                urlConnection.setRequestProperty("Content-Type", contentType);
                urlConnection.addRequestProperty("Connection", "Keep-Alive");
                //建立连接
                urlConnection.connect();

                //获取输出流
                DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
                out.write(reqBinData);
                out.flush();
                out.close();
                responseCode = urlConnection.getResponseCode();
                //当前是200才去解析,否则多次重试
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // streamToString returns null on read failure, which is retried like an exception.
                    byte[] body = streamToString(urlConnection.getInputStream());
                    if (body == null) {
                        throw new IOException("read failed");
                    }
                    resByte = body;
                    // Success reports code 200 with an empty description.
                    responseAsync(callBack, resByte, responseCode, desc);
                    return;
                }
            } catch (Exception ex) {
                // -1 marks a thrown failure. A later attempt that gets an HTTP response overwrites
                // it with the real code.
                responseCode = -1;//自定义错误码
                desc = ex.getClass().getSimpleName();
            } finally {
                if (urlConnection != null) {
                    // Disconnect runs on every path, including the early return after success.
                    urlConnection.disconnect();
                }
            }
            ++retryCount;
        }
        if(desc.isEmpty()){
            desc = "MaxRetryExceeded";
        }
        responseAsync(callBack, resByte, responseCode, desc);
    }
    /**
     * Each delivery starts a new thread, so callBack runs concurrently with whatever the posting
     * thread does next.
     */
    private void responseAsync(IHttpCallBack iHttpCallBack, byte[] resByte, int responseCode, String desc) {
        new Thread(() -> {
            iHttpCallBack.onResponse(resByte, responseCode, desc);
        }).start();
    }

    /**
     * 流读取
     */
    public byte[] streamToString(InputStream inputStream) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            inputStream.close();
            byte[] byteArray = baos.toByteArray();
            return byteArray;
        } catch (Exception e) {
            return null;
        }
    }

}
