/*
 * A Retrofit endpoint that posts one usage record as the JSON-converted request body to api/usage.
 */
package app.channel

import retrofit2.http.Body
import retrofit2.http.POST

interface WebbApi {
    @POST("api/usage")
    suspend fun uploadUsage(@Body record: UsageRecord?): ApiResult<UploadResponse?>?
}
