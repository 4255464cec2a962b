/*
 * Runs as a no-argument task that reads a pushed route envelope from Varioqub and applies it
 * through BusinessRouteResolver. When a config comes back, it records the host of the preferred
 * main API endpoint in VarioqubRouteConfig.routeHost. At the end of every run, the shared
 * completed flag and the callback go to VarioqubRouteConfig.notifyOnce, with applied true only
 * when the resolver returned a config. Any exception during reading or applying is logged and
 * reported as not applied.
 */
package com.brilatia.aegon.network.bootstrap;

import com.brilatia.aegon.network.server.HostUtils;
import com.brilatia.aegon.utils.AppLogger;
import com.yandex.varioqub.config.Varioqub;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.text.transform.StringUtils;

public final class VarioqubRouteTask implements Function0 {
    public final Function1 $callback;
    public final AtomicBoolean $completed;
    public final String $source;

    public VarioqubRouteTask(String str, AtomicBoolean atomicBoolean, Function1 function1) {
        this.$source = str;
        this.$completed = atomicBoolean;
        this.$callback = function1;
    }

    @Override
    public final Object invoke() {
        String source = this.$source;
        AtomicBoolean completed = this.$completed;
        Function1 callback = this.$callback;
        boolean applied = false;
        try {
            // An absent key reads as the empty default, so a missing envelope and a blank one both
            // take the no-config branch and report false.
            String envelope = StringUtils.trim(Varioqub.getString("bootstrap_route_envelope", "")).toString();
            if (envelope.length() == 0) {
                AppLogger.d("VarioqubRouteConfig", "No route config published, source=" + source);
            } else {
                BootstrapRouteOrigin sourceInfo = new BootstrapRouteOrigin(BootstrapRouteSource.VARIOQUAB, source);
                BootstrapRouteConfig routeEnvelope = BusinessRouteResolver.INSTANCE.applyPushedConfig(envelope, sourceInfo);
                if (routeEnvelope != null) {
                    // The service key depends on the region; a missing key gives a null list,
                    // which leads to an empty routeHost.
                    List<BootstrapRoute> endpoints = (List) routeEnvelope.getServices().get(HostUtils.isRuRegion() ? "main_api_ru" : "main_api");
                    String host = null;
                    if (endpoints != null) {
                        // pick the endpoint with the lowest priority value
                        Iterator iterator = ((Iterable) endpoints).iterator();
                        Object best;
                        if (!iterator.hasNext()) {
                            best = null;
                        } else {
                            best = iterator.next();
                            if (iterator.hasNext()) {
                                // The strict comparison keeps the earliest of equal priorities:
                                // for priorities 3, 1, 1 the second route wins.
                                int bestPriority = ((BootstrapRoute) best).getPriority();
                                do {
                                    Object next = iterator.next();
                                    int priority = ((BootstrapRoute) next).getPriority();
                                    if (bestPriority > priority) {
                                        best = next;
                                        bestPriority = priority;
                                    }
                                } while (iterator.hasNext());
                            }
                        }
                        BootstrapRoute endpoint = (BootstrapRoute) best;
                        if (endpoint != null) {
                            String url = endpoint.getBaseUrl();
                            if (url != null) {
                                String parsedHost;
                                try {
                                    // A base URL that fails to parse, or that has no host, yields
                                    // an empty host rather than null.
                                    String uriHost = new URI(url).getHost();
                                    parsedHost = uriHost == null ? "" : uriHost;
                                } catch (Throwable e) {
                                    parsedHost = "";
                                }
                                host = parsedHost;
                            }
                        }
                    }
                    // routeHost is overwritten whenever a config was applied, so an empty list, a
                    // null base URL or an unparsable URL clears it to the empty string.
                    VarioqubRouteConfig.routeHost = host != null ? host : "";
                }
                AppLogger.d("VarioqubRouteConfig", "Route config processed, applied=" + (routeEnvelope != null) + ", source=" + source);
                if (routeEnvelope != null) {
                    applied = true;
                }
            }
        } catch (Throwable e) {
            AppLogger.e("VarioqubRouteConfig", "Apply Varioqub route config failed: " + e.getMessage());
        }
        // Reached on the success, no-config and failure paths alike, so every run, failed ones
        // included, passes its result to notifyOnce.
        VarioqubRouteConfig.notifyOnce(completed, callback, applied);
        return Unit.INSTANCE;
    }
}
