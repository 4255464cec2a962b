/*
 * Accepts a TLS hostname only if it equals the host of one of four URLs (one fixed, three supplied
 * at runtime); only then is the platform's default verifier asked to confirm the session.
 */
package app.net2

import app.nettrace.AppContext
import com.tencent.bugly.proguard.d2_2
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class TraceHostnameVerifier:HostnameVerifier {
    override fun verify(hostname:String,session:SSLSession):Boolean{
        return try {
            val apk_url = URL(d2_2.b())
            val trace_url = URL("https://h.trace.qq.com/kv")
            val config = AppContext.config
            val nettrace_url = URL(config.primaryUrl)
            val nettrace_url1 = URL(config.secondaryUrl)
            (hostname == apk_url.host || hostname == trace_url.host ||
                hostname == nettrace_url.host || hostname == nettrace_url1.host) &&
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }catch(e:MalformedURLException) {
            // A malformed URL from any source rejects every host instead of throwing.
            false
        }
    }
}
