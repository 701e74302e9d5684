package app.channel

import okhttp3.OkHttpClient
import okhttp3.RetrofitBaseUrlIntercept
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit for every service. Its client sends each call to the base URL registered for the
 * call's service interface (see RetrofitBaseUrlIntercept).
 */
class RetrofitClientMgr private constructor() {
    private val baseUrls = HashMap<String, String>()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("http://api.example/")
        .client(OkHttpClient.Builder().addInterceptor(RetrofitBaseUrlIntercept()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Synchronized
    fun setBaseUrl(service: Class<*>, baseUrl: String) {
        baseUrls[service.canonicalName] = baseUrl
    }

    @Synchronized
    fun hasBaseUrl(name: String?): Boolean = baseUrls.containsKey(name)

    @Synchronized
    fun getBaseUrl(name: String?): String = baseUrls[name]!!

    companion object {
        private val instance = RetrofitClientMgr()

        fun getInstance(): RetrofitClientMgr = instance

        fun getRetrofit(): Retrofit = instance.retrofit
    }
}
