/*
 * Records the timing and outcome of each hop of an HTTP call from OkHttp event callbacks, in
 * sparse arrays keyed by callIndex. Each dnsStart opens a new index. The connect, request and
 * response callbacks then fill that index's DNS, connect and header-delay timings, host, status
 * code, headers and size estimate. responseHeadersEnd finalizes a successful index, while
 * callFailed finalizes a failed one and pads any arrays the failure left without an entry. The
 * scalar fields hold the current hop's start times and are shared across hops, so log and
 * resultCode build up over the whole call.
 */
package app.net3

import android.os.SystemClock
import android.util.SparseArray
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class HttpEventListener() : EventListener() {

    /**
     * Stays -1 until the first dnsStart and only dnsStart advances it, so a hop that skips DNS
     * writes into the previous index's slots.
     */
    var callIndex = -1
    /**
     * Set only at the first dnsStart, so later hops measure total time from the first lookup:
     * first DNS at 1000 ms and redirect-hop headers at 1800 ms give 800 for that hop.
     */
    var callStartTime: Long = 0
    /**
     * 0 on success, -1 after a call failure, -2 after a connect failure; it is never reset, so a
     * -2 carries into later hops.
     */
    var resultCode: Int = 0
    /**
     * Accumulates failure messages across hops, so each logs entry stores all text gathered up to
     * that point.
     */
    var log: String = ""

    // Timing data
    var dnsStartTime: Long = 0
    val dnsDurations = SparseArray<Long>()
    var connectStartTime: Long = 0
    val connectDurations = SparseArray<Long>()
    var requestHeadersStartTime: Long = 0
    val responseHeadersDelays = SparseArray<Long>()

    val totalDurations = SparseArray<Long>()

    val responseBodySizes = SparseArray<Long>()
    val resultCodes = SparseArray<Int>()
    val httpCodes = SparseArray<Int>()
    val logs = SparseArray<String>()
    val hosts = SparseArray<String>()
    val headers = SparseArray<String>()

    /**
     * Records nothing; the call's start time is taken at the first dnsStart instead.
     */
    override fun callStart(call: Call) {
        super.callStart(call)
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        if (callIndex < 0)
            callStartTime = SystemClock.elapsedRealtime()
        dnsStartTime = SystemClock.elapsedRealtime()
        // Every DNS lookup (including redirects) starts a new index
        callIndex++
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        dnsDurations[callIndex] = SystemClock.elapsedRealtime() - dnsStartTime
        if (inetAddressList.isNotEmpty()) {
            // Keeps the first resolved address; an empty list or a null hostAddress falls back to
            // the domain name.
            hosts[callIndex] = inetAddressList[0].hostAddress ?: domainName
        } else
            hosts[callIndex] = domainName
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        connectStartTime = SystemClock.elapsedRealtime()
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        connectDurations[callIndex] = SystemClock.elapsedRealtime() - connectStartTime
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        log += "\nconnectFailed: $ioe"
        resultCode = -2
        connectDurations[callIndex] = SystemClock.elapsedRealtime() - connectStartTime
        resultCodes[callIndex] = resultCode
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        // The response for the current index was already recorded
        if (httpCodes.size() == callIndex + 1)
            // Returns when responseHeadersEnd already finalized this index, such as a failure
            // after the headers arrived, so the recorded values stay as they are.
            return
        log += "\ncallFailed: $ioe"
        // Keeps the -2 from connectFailed so a connect failure is not reported as the general -1.
        if (resultCode != -2)
            resultCode = -1
        totalDurations[callIndex] = SystemClock.elapsedRealtime() - callStartTime
        // Fill in the entries that were not reached before the failure
        if (dnsDurations.size() <= logs.size()) {
            // The DNS duration then runs to the failure time, and the host falls back to the
            // request URL's host.
            dnsDurations[callIndex] = SystemClock.elapsedRealtime() - dnsStartTime
            hosts[callIndex] = call.request().url.host
        }
        if (connectDurations.size() <= logs.size())
            connectDurations[callIndex] = 0L
        if (responseHeadersDelays.size() <= logs.size())
            responseHeadersDelays[callIndex] = 0L
        if (httpCodes.size() <= logs.size())
            httpCodes[callIndex] = 0
        if (headers.size() <= logs.size())
            headers[callIndex] = ""
        if (responseBodySizes.size() <= logs.size())
            responseBodySizes[callIndex] = 0L
        resultCodes[callIndex] = resultCode
        logs[callIndex] = log
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        requestHeadersStartTime = SystemClock.elapsedRealtime()
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        // Delay from the start of the request headers to the start of the response headers for
        // this hop.
        responseHeadersDelays[callIndex] = SystemClock.elapsedRealtime() - requestHeadersStartTime
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        // Finalizes a successful hop here rather than in callEnd, storing total time and the
        // current resultCode and log.
        totalDurations[callIndex] = SystemClock.elapsedRealtime() - callStartTime
        resultCodes[callIndex] = resultCode
        logs[callIndex] = log

        httpCodes[callIndex] = response.code
        headers[callIndex] =  response.headers.toString()
        // Size estimate: header text length plus the declared body length
        responseBodySizes[callIndex] = headers[callIndex].length.toLong() + (if (response.body == null) 0L else response.body!!.contentLength())
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
    }

    /**
     * TLS time is not recorded separately; it falls inside the connect duration, because OkHttp
     * raises the secure-connect events between connectStart and connectEnd.
     */
    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
    }
}
