/*
 * isSuccessful is true only for code 0, so code 200, for instance, gives false.
 */
package components

import okhttp3.Headers

class NetResponse<T> constructor(
      val request: NetRequest,
      val body: T,
      val code: Int,
      val message: String,
      val headers: Headers
) {
    val isSuccessful get() = code == 0
}
