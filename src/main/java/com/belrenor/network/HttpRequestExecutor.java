/*
 * Sends a Request2 through an HttpConnector and turns the outcome into either an HttpResult or a
 * NetworkException. execute sets fixed Charset and Connection headers, calls stack.execute, lets
 * the request parse the body with the DeliveryConfig, and accepts statuses 200 to 399. When the
 * request carries a retry policy with a positive maxAttempts, the attempt runs in a loop and each
 * failure goes through retryOrThrow, which counts the attempt on the request's RetryPolicy and
 * either throws or lets the loop try again. Otherwise one attempt is made and each failure is
 * thrown directly. Each exception type maps to its own NetworkException code.
 */
package com.belrenor.network;

import android.os.SystemClock;

import com.belrenor.error.NetworkException;
import com.belrenor.header.HttpHeader;
import com.belrenor.http.HttpConnector;
import com.belrenor.log.LogTags;
import com.belrenor.request.DeliveryConfig;
import com.belrenor.request.ListenerNotifyTask;
import com.belrenor.request.Request2;
import com.belrenor.request.ResponseListener;
import com.belrenor.request.RetryPolicy;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import javax.net.ssl.SSLProtocolException;

import org.apache.http.conn.ConnectTimeoutException;

public final class HttpRequestExecutor {
    /**
     * Passed to request.parseBody on every attempt; its listener, when set, is notified each time
     * retryOrThrow allows another attempt.
     */
    public final DeliveryConfig delivery;

    /**
     * Performs each network exchange; the IOException subtypes it throws select which
     * NetworkException code is used.
     */
    public final HttpConnector stack;

    public HttpRequestExecutor(HttpConnector stack, DeliveryConfig delivery) {
        this.stack = stack;
        this.delivery = delivery;
    }

    /**
     * Returns null for a null request instead of throwing. The retry loop below ends only by
     * returning a result or by an exception, so the single-attempt path after it runs only when no
     * usable retry policy is set.
     */
    public final HttpResult execute(Request2 request) throws NetworkException {
        if (request == null) {
            return null;
        }

        // Start of the time budget: each failure measures elapsed time from here, so the budget
        // covers all attempts together rather than each one.
        long startTime = SystemClock.elapsedRealtime();

        if (request.retryPolicy != null
                && request.retryPolicy.maxAttempts > 0) {
            while (true) {
                HttpResponse2 response = null;
                byte[] bytes = null;
                try {
                    // Headers are reset before every attempt, so each retry sends Charset UTF-8
                    // and Connection close whatever the request held before.
                    request.headers.remove("Charset");
                    request.headers.put("Charset", "UTF-8");
                    request.headers.remove("Connection");
                    request.headers.put("Connection", "close");
                    response = this.stack.execute(request);
                    int statusCode = response.statusCode;

                    // If parseBody throws an IOException, bytes stays null and the handler below
                    // reports code 15 rather than a status error.
                    bytes = request.parseBody(response, this.delivery);
                    SystemClock.elapsedRealtime();
                    String tag = LogTags.TAG;

                    // Statuses outside 200 to 399 are routed into the IOException handler with
                    // response and bytes already set, so they reach the status mapping there; a
                    // 404, for example, ends in code 6.
                    if (statusCode < 200 || statusCode > 399) {
                        throw new IOException();
                    }
                    return new HttpResult(statusCode, bytes,
                            Collections.unmodifiableList(response.headers));

                } catch (SocketTimeoutException exception) {
                    // Elapsed time since the first attempt began, checked against the policy's
                    // maxElapsedMs.
                    long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
                    exception.getMessage();
                    String tag = LogTags.TAG;
                    retryOrThrow(request, new NetworkException(10), elapsedRealtime);

                } catch (ConnectTimeoutException exception) {
                    long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
                    exception.getMessage();
                    String tag = LogTags.TAG;
                    retryOrThrow(request, new NetworkException(3), elapsedRealtime);

                } catch (ConnectException exception) {
                    long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
                    exception.getMessage();
                    String tag = LogTags.TAG;
                    retryOrThrow(request, new NetworkException(12), elapsedRealtime);

                } catch (SSLProtocolException exception) {
                    long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
                    exception.getMessage();
                    String tag = LogTags.TAG;
                    retryOrThrow(request, new NetworkException(11), elapsedRealtime);

                } catch (MalformedURLException exception) {
                    long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
                    exception.getMessage();
                    String tag = LogTags.TAG;
                    retryOrThrow(request, new NetworkException(4), elapsedRealtime);

                } catch (UnknownHostException exception) {
                    long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
                    exception.getMessage();
                    String tag = LogTags.TAG;
                    retryOrThrow(request, new NetworkException(9), elapsedRealtime);

                } catch (IOException ex) {
                    long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
                    ex.getMessage();
                    String tag = LogTags.TAG;

                    // A null response means stack.execute itself failed, so there is no status to
                    // classify; continue starts the next attempt once retryOrThrow returns,
                    // instead of reading response.statusCode.
                    if (response == null) {
                        retryOrThrow(request, new NetworkException(14), elapsedRealtime);
                        continue;
                    }
                    int statusCode = response.statusCode;

                    // The response arrived but its body could not be read.
                    if (bytes == null) {
                        retryOrThrow(request, new NetworkException(15), elapsedRealtime);
                        continue;
                    }

                    // Builds a case-insensitive header map; the result is not used.
                    List unmodifiableHeaders = Collections.unmodifiableList(response.headers);
                    if (unmodifiableHeaders != null) {
                        if (unmodifiableHeaders.isEmpty()) {
                            Collections.emptyMap();
                        } else {
                            TreeMap treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                            for (HttpHeader header : (List<HttpHeader>) unmodifiableHeaders) {
                                treeMap.put(header.name, header.value);
                            }
                        }
                    }
                    if (unmodifiableHeaders != null) {
                        Collections.unmodifiableList(unmodifiableHeaders);
                    }

                    // Reaching here means the status is outside 200 to 399. 4xx statuses count as
                    // a retryable attempt, 5xx throws code 7 at once without touching the retry
                    // policy, and anything else, such as 100 or 600, is retried with code 2.
                    if (statusCode >= 400 && statusCode <= 499) {
                        retryOrThrow(request, new NetworkException(6), elapsedRealtime);
                    } else if (statusCode >= 500 && statusCode <= 599) {
                        throw new NetworkException(7);
                    } else {
                        retryOrThrow(request, new NetworkException(2), elapsedRealtime);
                    }
                }
            }
        }

        // Single-attempt path: the same checks and code mapping as the loop, but every failure is
        // thrown at once and no attempt is counted.
        HttpResponse2 response = null;
        byte[] bytes = null;
        try {
            request.headers.remove("Charset");
            request.headers.put("Charset", "UTF-8");
            request.headers.remove("Connection");
            request.headers.put("Connection", "close");
            response = this.stack.execute(request);
            int statusCode = response.statusCode;
            bytes = request.parseBody(response, this.delivery);
            SystemClock.elapsedRealtime();
            String tag = LogTags.TAG;
            if (statusCode < 200 || statusCode > 399) {
                throw new IOException();
            }
            return new HttpResult(statusCode, bytes, Collections.unmodifiableList(response.headers));
        } catch (SocketTimeoutException ex) {
            SystemClock.elapsedRealtime();
            ex.getMessage();
            String tag = LogTags.TAG;
            throw new NetworkException(10);
        } catch (ConnectTimeoutException ex2) {
            SystemClock.elapsedRealtime();
            ex2.getMessage();
            String tag = LogTags.TAG;
            throw new NetworkException(3);
        } catch (ConnectException ex3) {
            SystemClock.elapsedRealtime();
            ex3.getMessage();
            String tag = LogTags.TAG;
            throw new NetworkException(12);
        } catch (SSLProtocolException ex4) {
            SystemClock.elapsedRealtime();
            ex4.getMessage();
            String tag = LogTags.TAG;
            throw new NetworkException(11);
        } catch (MalformedURLException ex5) {
            SystemClock.elapsedRealtime();
            ex5.getMessage();
            String tag = LogTags.TAG;
            throw new NetworkException(4);
        } catch (UnknownHostException ex6) {
            SystemClock.elapsedRealtime();
            ex6.getMessage();
            String tag = LogTags.TAG;
            throw new NetworkException(9);
        } catch (IOException ex7) {
            SystemClock.elapsedRealtime();
            ex7.getMessage();
            String tag = LogTags.TAG;
            if (response == null) {
                throw new NetworkException(14);
            }

            int statusCode = response.statusCode;

            if (bytes == null) {
                throw new NetworkException(15);
            }

            // Builds a case-insensitive header map; the result is not used.
            List unmodifiableHeaders = Collections.unmodifiableList(response.headers);
            if (unmodifiableHeaders != null) {
                if (unmodifiableHeaders.isEmpty()) {
                    Collections.emptyMap();
                } else {
                    TreeMap treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

                    for (HttpHeader header : (List<HttpHeader>) unmodifiableHeaders) {
                        treeMap.put(header.name, header.value);
                    }
                }
            }
            if (unmodifiableHeaders != null) {
                Collections.unmodifiableList(unmodifiableHeaders);
            }
            // Same status classes as the loop, with 4xx, 5xx and other statuses each thrown
            // directly.
            if (statusCode >= 400 && statusCode <= 499) {
                throw new NetworkException(6);
            } else if (statusCode >= 500 && statusCode <= 599) {
                throw new NetworkException(7);
            } else {
                throw new NetworkException(2);
            }
        }
    }

    // Counts the attempt against the request's retry policy and throws the given exception
    // once no policy is set or the attempts or the time budget are used up.
    public final void retryOrThrow(Request2 request,
                                   NetworkException throwable, long elapsedTime) throws NetworkException {
        // A null request can't carry a policy, so it fails at once with code 4 and the passed
        // exception is dropped.
        if (request == null) {
            throw new NetworkException(4);
        }

        boolean canRetry = false;
        try {
            RetryPolicy retryPolicy = request.retryPolicy;

            if (retryPolicy != null) {
                long maxElapsedTimeMillis = retryPolicy.maxElapsedMs;
                // The increment stays on the request's RetryPolicy, so attempts accumulate across
                // every call for the same request. Example: maxAttempts 3, maxElapsedMs 5000,
                // attempts 2 before the call: it becomes 3, 3 > 3 is false and 1200 ms < 5000, so
                // one more attempt runs; the next failure makes 4 > 3 and throws.
                retryPolicy.attempts++;

                // Reaching the time budget exactly, with elapsedTime equal to maxElapsedMs,
                // already counts as exhausted.
                boolean exhausted = retryPolicy.attempts > retryPolicy.maxAttempts
                        || elapsedTime >= maxElapsedTimeMillis;
                canRetry = !exhausted;
            }
        } catch (Exception e) {
            // Any exception while reading or updating the policy is treated as exhausted, so the
            // caller's exception is thrown.
            canRetry = false;
        }

        if (!canRetry) {
            throw throwable;
        }

        // Only reached on a retry: a ListenerNotifyTask for the request is posted to the
        // listener's handler before control returns to the loop.
        ResponseListener listener = this.delivery.listener;
        if (listener != null) {
            ListenerNotifyTask listenerNotifyTask = new ListenerNotifyTask(request);
            listener.handler.post(listenerNotifyTask);
        }
    }

}
