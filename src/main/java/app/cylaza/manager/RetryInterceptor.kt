/*
 * Retries a request after an IOException with a blocking delay of 5 s times the number of failures
 * so far. maxAttempts counts every try, so a value of 3 waits 5 s and then 10 s before the third
 * IOException is rethrown.
 */
package app.cylaza.manager

import java.io.IOException

class RetryInterceptor(val maxAttempts: Int) :
    okhttp3.Interceptor {

    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        var attempts = 0

        while (true) {
            if (attempts > 0) {
                val delay = attempts * 5000L
                app.log.LogUtils.logInfo("cylaza.retry", "retry $attempts for ${request.url} in ${delay}ms")
                Thread.sleep(delay)
            }

            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                attempts += 1
                // A maxAttempts of 1 or less rethrows the first failure, and exceptions other than
                // IOException pass straight through.
                if (attempts >= maxAttempts) {
                    throw e
                }
            }
        }
    }
}
