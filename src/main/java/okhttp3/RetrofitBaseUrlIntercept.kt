/*
 * Rewrites each outgoing request's scheme, host and port to the base url that RetrofitClientMgr
 * registers for the interface declaring the called Retrofit method. When no request tag carries
 * such a method, a fixed default is used.
 */
package okhttp3

import android.util.Log
import app.channel.RetrofitClientMgr
import retrofit2.Invocation
import java.io.IOException

class RetrofitBaseUrlIntercept : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val build = request.newBuilder()
        val tags = request.tags
        // Used unchanged when no Invocation tag has a registered base url.
        var baseurl = "http://api.example"
        // Use the base url registered for the service interface that declared the called method.
        run breaking@ {
            tags.forEach { it ->
                if (it.value !is Invocation) return@forEach
                val method = (it.value as Invocation).method()
                if (RetrofitClientMgr.getInstance().hasBaseUrl(method.declaringClass.canonicalName)) {
                    baseurl = RetrofitClientMgr.getInstance().getBaseUrl(method.declaringClass.canonicalName)
                    // Leaves the whole run block, so the first matching tag wins.
                    return@breaking
                }
            }
        }
        Log.e("RetrofitBaseUrlIntercep", "baseurl:$baseurl")
        val httpUrl = HttpUrl.parse(baseurl)
        // Only scheme, host and port change; the request's own path and query are kept, so any
        // path in the base url is not applied.
        val url = request.url().newBuilder().scheme(httpUrl?.scheme()!!)
                .host(httpUrl.host()!!).port(httpUrl.port()).build()

        return chain.proceed(build.url(url).build())
    }

}
