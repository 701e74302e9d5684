/*
 * Process-wide holder for the API service, common parameters and a context. The service is created
 * from the shared Retrofit instance on first request and then cached. Common parameters come from
 * setCommonParams or are parsed from a stored JSON preference and then cached. uploadUsage wraps
 * the service call so that failures return a result object instead of throwing.
 */
package com.elrivo.webb.net

import android.content.Context

import app.channel.ApiResult
import app.channel.Logger
import app.channel.PreferenceStore
import app.channel.JsonSerializer
import app.channel.RetrofitClientMgr
import app.channel.UploadResponse
import app.channel.UsageRecord
import app.channel.WebbApi

import com.elrivo.webb.data.CommonParams

object WebbApiHolder {
    private var apiService: WebbApi? = null

    private var commonParams: CommonParams? = null

    private var context: Context? = null

    fun setContext(context: Context?){
        this.context = context
    }

    fun setCommonParams(commonParams: CommonParams?){
        this.commonParams = commonParams
    }


    fun getApiService(): WebbApi {
        if(apiService == null){
            apiService = RetrofitClientMgr.getRetrofit().create(WebbApi::class.java)
        }
        return apiService!!
    }

    fun getCommonParams(): CommonParams? {
        if(commonParams == null){
            val json = PreferenceStore.getString("key_common_params")
            // Returns null without caching, so a later call reads the preference again.
            if(json == null || json.isEmpty()){
                return null
            }

            commonParams = JsonSerializer.fromJson(json, CommonParams::class.java)
        }
        return commonParams
    }

    fun getContext(): Context? {
        return context
    }

    suspend fun uploadUsage(info: UsageRecord?): ApiResult<UploadResponse?>? {
        return try {
            val resp = getApiService().uploadUsage(info)
            Logger.log("uploadUsage-response_errorCode:" + resp!!.code + "_data:" + resp.data)
            resp
        } catch (th: Throwable) {
            th.printStackTrace()
            // Code -2 with the exception message marks a local failure, including a null response
            // that hits the !! above.
            ApiResult(null, -2, th.message)
        }
    }

}
