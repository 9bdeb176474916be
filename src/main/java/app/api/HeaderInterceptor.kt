/*
 * Adds fixed version, code, channel and package headers to every outgoing request before passing
 * it down the OkHttp chain.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        val requestBuilder = original.newBuilder()
        requestBuilder.apply {
            // header() replaces any value already set under that name instead of adding a second
            // one.
            header("version", "1.3.30")
            header("code", "30")
            header("channel", "google")
            header("packId", "com.example.reader")
        }
        return chain.proceed(requestBuilder.build())
    }
}
