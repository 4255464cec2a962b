/*
 * Holds what the HTTP layer needs: an executor, a logger and a configured OkHttpClient, along with
 * a started flag and a base URL that starts empty.
 */
package com.yandex.varioqub.config.impl;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class NetworkClient {

    public final Executor executor;
    public final Logger2 logger;
    public final OkHttpClient client;
    public final AtomicBoolean started;
    public String baseUrl;

    public NetworkClient(Executor configExecutor,
                         Logger2 logger,
                         SSLSocketFactory sslSocketFactory,
                         X509TrustManager trustManager) {
        this.executor = configExecutor;
        this.logger = logger;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Custom TLS is used only when both the socket factory and the trust manager are given. If
        // either is null, OkHttp's default platform TLS setup is used.
        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }

        this.client = builder.build();
        // Starts false; because it is atomic, compareAndSet can let exactly one caller move it to
        // true.
        this.started = new AtomicBoolean(false);
        this.baseUrl = "";
    }
}
